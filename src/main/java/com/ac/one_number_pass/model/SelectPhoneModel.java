package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.DeblockEntity;
import com.ac.one_number_pass.data.entity.LockNO1MobileEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.SelectPhonePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Locks or unlocks the number the user picked, read from presenter.getShortMobile(), and reports
 * the result to SelectPhonePresenter. The method field set by each call tells onSuccess whether to
 * parse a lock or an unlock reply. A server refusal shows the server's own message, while a
 * network failure shows a fixed toast.
 */
public class SelectPhoneModel implements RequestCallback {
    private Context context;
    private final MyApplication app;
    /**
     * Id of the request started last; any value other than METHOD_LOCK is read as an unlock reply.
     */
    private int method;
    private static final int METHOD_LOCK = 0;
    private static final int METHOD_UNLOCK = 1;
    private SelectPhonePresenter presenter;

    public SelectPhoneModel(Context context, SelectPhonePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        app =  MyApplication.getInstance();
    }

    /**
     * Locks the number so it can be chosen. Only the number is sent, not the account, and the task
     * keeps its default loading-dialog setting.
     */
    public void checkPhoneIsSelect(){
        method =METHOD_LOCK;
        Map<String,String> map =new HashMap<>();
        DebugUtil.debug(presenter.getShortMobile());
        map.put("NO1Mobile",presenter.getShortMobile());
        new NetPostTask<>(context,"WebAPIAccount/LockNO1Mobile",this).execute(map);
    }

    /**
     * Releases the lock without showing a loading dialog.
     */
    public void deblockPhone(){
        method =METHOD_UNLOCK;
        Map<String,String> map =new HashMap<>();
        DebugUtil.debug(presenter.getShortMobile());
        map.put("NO1Mobile",presenter.getShortMobile());
        NetPostTask task =new NetPostTask<>(context,"WebAPIAccount/UnLockNO1Mobile",this);
        task.setIsShowLoaddingDialog(false);
        task.execute(map);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            String data = response.body().string();
            if(method ==METHOD_LOCK){
                Gson gson =new Gson();
                LockNO1MobileEntity lockNO1MobileEntity = gson.fromJson(data,LockNO1MobileEntity.class);
                if(lockNO1MobileEntity.isSuccess()){
                    DebugUtil.debug("lockphoensuccess","锁定一号通号码成功");
                    presenter.lockPhoneSuccess();
                } else{
                    presenter.showToast(lockNO1MobileEntity.getMsg());
                }
            }else{//解除号码锁定
                Gson gson =new Gson();
                DeblockEntity deblockEntity =gson.fromJson(data,DeblockEntity.class);
                if(deblockEntity.isSuccess()){
                    DebugUtil.debug("unLockSuccess","解锁一号通号码成功");
                    presenter.unLockSuccess();
                }else{
                    presenter.showToast(deblockEntity.getMsg());
                }
            }
        } catch (IOException e) {
            // A failed body read is only printed, so neither success nor a toast reaches the
            // presenter.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        presenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
