package com.ac.one_number_pass.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信授权回调
 * 
 */
public class WXEntryActivity extends WXCallbackActivity {

}
