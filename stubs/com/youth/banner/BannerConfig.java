// Stand-in for the youth Banner library written for this project from its callers: style constants.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int CENTER = 6;
}
