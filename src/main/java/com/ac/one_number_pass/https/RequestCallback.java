/*
 * Reports request outcomes on the main thread: onSuccess for a 2xx response, onFailed for any
 * other status or no response, and onLoaddingDialogFinish when the loading dialog is cancelled.
 */
package com.ac.one_number_pass.https;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface RequestCallback {
    /**
     * Http返回成功
     * @param response
     */
    void onSuccess(Response<ResponseBody> response);

    /**
     * 返回失败，请检查网络
     */
    void onFailed();
    /*
   加载弹框取消，停止上报
    */
    void onLoaddingDialogFinish();

}
