// Stand-in for CheckVersionLib written for this project from its callers: asks with a dialog, then downloads the APK into app storage with a notification.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadBuilder {
    private static final int NOTIFY_ID = 0x7e57;
    private final UIData uiData;
    private NotificationBuilder notification = new NotificationBuilder();

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    // No in-app progress dialog is ever shown.
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notification) {
        this.notification = notification;
        return this;
    }

    public void excuteMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setPositiveButton("下载", (dialog, which) -> download(context.getApplicationContext()))
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("update", notification.contentTitle, NotificationManager.IMPORTANCE_DEFAULT));
            nb = new Notification.Builder(context, "update");
        } else {
            nb = new Notification.Builder(context);
        }
        nb.setSmallIcon(notification.icon).setTicker(notification.ticker).setContentTitle(notification.contentTitle)
                .setContentText(notification.contentText).setProgress(0, 0, true).setOnlyAlertOnce(true);
        if (notification.ringtone) {
            nb.setDefaults(Notification.DEFAULT_SOUND);
        }
        nm.notify(NOTIFY_ID, nb.build());
        new Thread(() -> {
            File dir = context.getExternalFilesDir(null);
            File apk = new File(dir != null ? dir : context.getFilesDir(), "update.apk");
            String result = "下载完成";
            try (InputStream in = new URL(uiData.downloadUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                result = "下载失败";
            }
            // Unlike CheckVersionLib, which opens the Android package installer once the download
            // finishes, this stub only saves update.apk and changes the notification text; nothing
            // is installed.
            nm.notify(NOTIFY_ID, nb.setProgress(0, 0, false).setContentText(result).build());
        }).start();
    }
}
