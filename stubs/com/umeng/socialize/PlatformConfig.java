// Stand-in for UMeng share written for this project from its callers: keeps the WeChat appId for WXCallbackActivity.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
