/*
 * Stores string values as one UTF-8 file per key under a folder in the app cache directory, and
 * reads them back as strings or bitmaps. All access goes through one shared instance from get, and
 * every method is synchronized on that instance.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ac.one_number_pass.data.entity.ACacheKey;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 磁盘缓存：每个key一个文件，保存在应用缓存目录下，重启后仍可读取
 */
public class ACache {
    /**
     * Shared by every caller and replaced when get computes a different folder.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), ACacheKey.ENVIROMENT_DIR_SAVE_PATH);
        // Comparing folders means a Context whose cache directory differs gets a fresh instance
        // pointed at its own folder.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    //value为null时删除该key
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Creates the folder on first write; reads need no folder, because a missing file just
        // returns null.
        dir.mkdirs();
        // The key is used as the file name as is, and opening truncates the old file, so the new
        // value replaces it completely. IOException is printed and swallowed, so callers get no
        // sign of a failed write.
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //不存在时返回null
    public synchronized String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        // Sized from the file length cast to int, and readFully needs exactly that many bytes or
        // it throws, which returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            new DataInputStream(in).readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the file is missing, and also when BitmapFactory cannot decode it.
     */
    public synchronized Bitmap getAsBitmap(String key) {
        File file = new File(dir, key);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public synchronized boolean remove(String key) {
        // Returns false when the key has no file.
        return new File(dir, key).delete();
    }

    public synchronized void clear() {
        // listFiles returns null when the folder was never created, so the check makes clear() a
        // no-op then.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
