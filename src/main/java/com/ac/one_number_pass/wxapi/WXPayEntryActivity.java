/*
 * Receives WeChat SDK callbacks and turns each payment result into a toast, an EventBus message
 * and a closed activity. setAppid must be called before the activity starts, because onCreate
 * builds the API object from the static APP_ID and hands it the launching intent. onNewIntent
 * passes later intents to the same object. Payment responses are routed by error code, and other
 * response types go to WXCallbackActivity.
 */
package com.ac.one_number_pass.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.util.DebugUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 * 
 */
public class WXPayEntryActivity extends WXCallbackActivity implements
		IWXAPIEventHandler {

	private static final String TAG = WXPayEntryActivity.class.getSimpleName();

	private IWXAPI api;

	private static final int WRONG = -1;
	private static final int CANCEL = -2;
	private static final int SUCCESS = 0;
	private static String APP_ID = null;

	public static void setAppid(String appid) {
		APP_ID = appid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes getIntent() return the latest callback rather than the one
		// that created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Callbacks that use the older com.tencent.mm.sdk.openapi types are ignored.
	 */
	@Override
	public void onReq(com.tencent.mm.sdk.openapi.BaseReq arg0) {
	}

	@Override
	public void onResp(com.tencent.mm.sdk.openapi.BaseResp resp) {
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的响应类型
		if (resp.getType() == 5) {
			switch (resp.errCode) {
			case WRONG:
				wrong();
				break;
			case CANCEL:
				cancel();
				break;
			case SUCCESS:
				success();
				break;
			// Any other error code shows nothing, posts nothing and leaves the activity open.
			default:
				break;
			}
		} else {
			super.onResp(resp);
		}
	}

	private void success() {
		DebugUtil.debug("微信支付成功");
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		// Subscribers receive the plain string "success"; cancel() and wrong() post "fail".
		EventBus.getDefault().post("success");
		finish();
	}

	private void wrong() {
		Toast.makeText(this, "WXPayEntryActivity支付失败", Toast.LENGTH_SHORT)
				.show();
		EventBus.getDefault().post("fail");
		finish();
	}

	private void cancel() {
		DebugUtil.debug("取消支付");
		Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
		EventBus.getDefault().post("fail");
		finish();
	}

}
