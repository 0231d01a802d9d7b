/*
 * Collects an optional custom layout, tap action, sound and extra flags on a reusable instance,
 * then builds and posts a notification with them. The setters only store values, so they must run
 * before sendNotification. The stored values stay for later sends from the same instance. On
 * Android 8.0 and later every send goes through the single channel created here.
 */
package com.ac.one_number_pass.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

//通知工具类：链式设置后sendNotification发送
public class NotificationUtils {
    private static final String CHANNEL_ID = "one_number_pass";
    private static final String CHANNEL_NAME = "一号通";
    private final Context context;
    private RemoteViews content;
    private PendingIntent contentIntent;
    private Uri sound;
    /**
     * Extra Notification flag bits ORed in after build; the default 0 adds nothing.
     */
    private int flags;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public NotificationUtils setContent(RemoteViews content) {
        this.content = content;
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationUtils setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public void sendNotification(int id, String title, String text, int smallIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists only updates its name, so the sound and
            // importance from the first creation stay in force on later sends.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (sound != null) {
                channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            }
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title).setContentText(text).setSmallIcon(smallIcon).setAutoCancel(true);
        if (content != null) {
            builder.setContent(content);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        Notification notification = builder.build();
        // Done after build() so these bits are added to the ones the builder set, such as
        // FLAG_AUTO_CANCEL, instead of replacing them.
        notification.flags |= flags;
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, notification);
    }
}
