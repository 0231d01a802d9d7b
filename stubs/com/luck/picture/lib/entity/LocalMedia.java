// Stand-in for PictureSelector written for this project from its callers: one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    // The path is already a copy in app storage, so there is no separate Android Q copy.
    public String getAndroidQToPath() {
        return null;
    }
}
