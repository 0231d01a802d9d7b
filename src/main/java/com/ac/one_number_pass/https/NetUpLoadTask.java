/*
 * Uploads one multipart request off the main thread and reports to a RequestCallback. It shows an
 * optional cancellable loading dialog before the call and dismisses it afterwards. doInBackground
 * builds its own OkHttpClient with explicit timeouts, attaches it to a Retrofit client, and
 * synchronously executes upLoad with the stored path and a map of RequestBody parts. onPostExecute
 * sends a 2xx response to onSuccess and any other status, or a null result from an IOException, to
 * onFailed. The context must be an Activity, and the setters only work before execute.
 */
package com.ac.one_number_pass.https;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.ac.one_number_pass.view.myview.LoaddingDialog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetUpLoadTask<I,P,O> extends AsyncTask<I,P,O> {

    private Context context;
    private String path ;
    /**
     * Set only when showLoaddingDialog creates one, so it stays null when the dialog is disabled
     * or the activity is finishing.
     */
    private LoaddingDialog dialog;
    private RequestCallback requestCallback;
    /**
     * When false, the show and dismiss helpers do nothing and cancel notifications cannot happen.
     */
    private boolean isShowLoaddingDialog = true;


    public NetUpLoadTask(Context context,String path,RequestCallback requestCallback) {
        this.context = context;
        this.path = path;
        this.requestCallback = requestCallback;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void showLoaddingDialog(){
        // A finishing activity cannot show a window, so the dialog is skipped.
        if(((Activity)context).isFinishing()){
            return;
        }

        if (isShowLoaddingDialog){
            dialog = new LoaddingDialog(context);
            // Cancelling tells the callback but leaves the upload running, so a result callback
            // still arrives later.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    requestCallback.onLoaddingDialogFinish();

                }
            });
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }

    public void dismissLoaddingDialog(){
        if(((Activity)context).isFinishing()){
            return;
        }
        if (isShowLoaddingDialog){
            if(dialog!=null && dialog.isShowing()){//如果为true
                dialog.dismiss();
            }
        }
    }

    public void setIsShowLoaddingDialog(boolean isShowLoaddingDialog){
        this.isShowLoaddingDialog = isShowLoaddingDialog;
    }


    @Override
    protected void onPreExecute() {
        showLoaddingDialog();
        super.onPreExecute();
    }


    @Override
    protected O doInBackground(I... params) {

        // Connect and read wait up to 15 seconds each. A single write that stalls more than 2
        // seconds throws an IOException, so the run ends in onFailed.
        OkHttpClient client = new OkHttpClient.Builder()
                //设置超时时间为15s
                .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(15, TimeUnit.SECONDS)//设置请求超时时间
                .writeTimeout(2, TimeUnit.SECONDS)//设置写入超时时间
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetUrls.API_URL) // // 设置 网络请求 Url,baseurl必须以 /(斜线) 结束
                .addConverterFactory(GsonConverterFactory.create()) //设置使用Gson解析(记得加入依赖)
                .client(client)
                .build();
        //创建 网络请求接口实例
        final NetRequstApi requstApi = retrofit.create(NetRequstApi.class);
        // params[0] must be a Map<String,RequestBody>, cast unchecked. Each key names a multipart
        // part.
        Call<ResponseBody> call = requstApi.upLoad(path,(Map<String, RequestBody>) params[0]);
        try {
            // O must be a Response type, since onPostExecute casts the result back to Response.
            return (O) call.execute();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null here means an IOException, including a timeout from the client settings above.
        return null;
    }

    @Override
    protected void onProgressUpdate(P... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(O o) {
        super.onPostExecute(o);
        // The dialog is non-null only if it was shown, so nothing is dismissed when it was
        // disabled.
        if(dialog!=null && dialog.isShowing()){//如果为true
            dismissLoaddingDialog();
        }
        if (o!=null ) {
            Response response = (Response) o;
            // Codes 200–299 reach onSuccess, and any other code reaches onFailed without its body.
            if (response.isSuccessful()){
                requestCallback.onSuccess((Response<ResponseBody>) o);
            }else{
                requestCallback.onFailed();
            }
        }else {
            requestCallback.onFailed();
        }
    }
}
