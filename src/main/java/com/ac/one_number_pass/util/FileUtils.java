/*
 * Reads a whole asset into memory in 8 KB chunks and decodes it as UTF-8, returning an empty
 * string when the asset can't be opened or read.
 */
package com.ac.one_number_pass.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    //读取assets中的文本文件，失败时返回""
    public static String getAssetsFile(Context context, String name) {
        // try-with-resources closes the asset stream whether reading succeeds or fails.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
