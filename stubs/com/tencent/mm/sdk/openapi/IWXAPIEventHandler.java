// Stand-in for the old WeChat SDK written for this project from its callers: the handler its IWXAPI would call.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
