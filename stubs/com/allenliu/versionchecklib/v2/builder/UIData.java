// Stand-in for CheckVersionLib written for this project from its callers: the texts and URL of the update prompt.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    String downloadUrl;
    String content;
    String title;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }
}
