// Stand-in for the old WeChat SDK written for this project from its callers: its API handles no intent (the opensdk one does).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> false;
    }
}
