// Stand-in for the old WeChat SDK written for this project from its callers: a type only.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
