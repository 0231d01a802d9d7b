// Stand-in for the youth Banner library written for this project from its callers: page click, 0-based.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
