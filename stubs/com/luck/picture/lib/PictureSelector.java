// Stand-in for PictureSelector written for this project from its callers: picks images through the system picker and copies them into the app's cache.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    static List<LocalMedia> selected = new ArrayList<>();
    static int maxSelectNum;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public PictureSelectionModel themeStyle(int styleRes) {
        return new PictureSelectionModel(activity);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    /**
     * Unlike PictureSelector, which plays video and audio in its own screens, this stub sends a
     * view intent to whatever app handles the type.
     */
    private void view(String path, String type) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type));
    }

    // The earlier selection plus the newly picked images (up to the maximum), each copied to a file.
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Earlier picks always stay in the result, whereas the library's gallery returns only the
        // items that are still checked.
        List<LocalMedia> result = new ArrayList<>(selected);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = appContext.getContentResolver();
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) {
                break;
            }
            File file = new File(appContext.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + result.size() + ".jpg");
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setMimeType(resolver.getType(uri));
            result.add(media);
        }
        return result;
    }
}
