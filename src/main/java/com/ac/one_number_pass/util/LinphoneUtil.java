/*
 * Copies raw resources into files, and starts, binds or stops LinphoneService. copyIfNotExist
 * keeps an existing file, while copyFromPackage always overwrites one under getFilesDir(); both
 * use the same streaming copy. A service bound with BIND_AUTO_CREATE lives only while bound, so
 * the Force variants also call startService to keep it running until stopLinphoneService.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ac.one_number_pass.service.LinphoneService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LinphoneUtil {

    //目标文件不存在时才从raw资源复制
    public static void copyIfNotExist(Context context, int rawRes, String target) throws IOException {
        File file = new File(target);
        if (!file.exists()) {
            copy(context, rawRes, file);
        }
    }

    //复制raw资源到 getFilesDir()/fileName，每次覆盖
    public static void copyFromPackage(Context context, int rawRes, String fileName) throws IOException {
        copy(context, rawRes, new File(context.getFilesDir(), fileName));
    }

    private static void copy(Context context, int rawRes, File target) throws IOException {
        // FileOutputStream truncates an existing target, and the target's parent directory must
        // already exist or an IOException is thrown.
        try (InputStream in = context.getResources().openRawResource(rawRes);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    //绑定服务，返回是否开始绑定
    public static boolean startLinphoneService(Context context, ServiceConnection connection) {
        // Returns false when the system cannot bind; onServiceConnected arrives later through the
        // connection.
        return context.bindService(new Intent(context, LinphoneService.class), connection, Context.BIND_AUTO_CREATE);
    }

    //启动并绑定服务
    public static boolean startLinphoneServiceForce(Context context, ServiceConnection connection) {
        context.startService(new Intent(context, LinphoneService.class));
        return startLinphoneService(context, connection);
    }

    //只启动服务（在onServiceConnected中调用，不再绑定）
    public static void startLinphoneServiceForce(Context context) {
        context.startService(new Intent(context, LinphoneService.class));
    }

    public static void stopLinphoneService(Context context) {
        // A service that is still bound keeps running after this until every client unbinds.
        context.stopService(new Intent(context, LinphoneService.class));
    }
}
