// Stand-in for PictureSelector written for this project from its callers: media types, selection mode and request code.
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
