/*
 * Requests fee-rate lists from the server through NetPostTask and routes each JSON reply in
 * onSuccess by the method field, which is set when a request starts, so each reply is read as
 * belonging to the request started most recently. Call-out rates can start a chain: call-out, then
 * call-in, then common rates, with each raw reply cached in MyApplication values before the common
 * list goes to the presenter. The load-more and letter-search paths instead hand parsed lists
 * straight to RatePresenter. Any failure ends in one toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.RatePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RateModel implements RequestCallback {
    private Context context;
    private  MyApplication app;
    private RatePresenter presenter;
    /**
     * Id of the request started last; onSuccess compares it with the METHOD_ constants to pick the
     * parser and the next step.
     */
    private int method;
    private int METHOD_GETALLRATE =0;
    private int METHOD_GETCUSTOMRATE =2;
    private int METHOD_GETCALLOUTRATE =3;
    private int METHOD_GETCALLINRATE =4;
    private int METHOD_GETRATEBYLETTER =5;
    /**
     * Page size sent by getCustomRate, so the common-rate list holds at most 30 rows.
     */
    private int customCount =30;
    /**
     * Page size for letter searches, so a single page of up to 10000 rows is asked for.
     */
    private int rateCount = 10000;
    /**
     * Set by both call-out and call-in requests; onSuccess reads it to decide whether to cache and
     * continue the chain or to return a load-more page.
     */
    private boolean isOnlyGetThisRate;
    /**
     * Call-out page held until the matching call-in page arrives, so that both lists reach the
     * presenter in one call.
     */
    private List<RateEntity.DataBean> loadMoreCallOutRateList;
    /**
     * Kept as a string so the load-more chain can ask for the call-in page with the same number as
     * the call-out page.
     */
    private String currentPage;
    private boolean isShowDialog;

    public RateModel(Context context, RatePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        app =  MyApplication.getInstance();
    }

    //获取常用费率
    public void getCustomRate(){
        method = METHOD_GETCUSTOMRATE;
        Map<String,String> map = new HashMap<>();
        map.put("account",app.getValue("account"));
        // Only page 1 is requested, so this is a single fetch rather than a paged one.
        map.put("limit",customCount+"");
        map.put("currpageindex","1");
        new NetPostTask<>(context, "WebAPIAccount/GetFeeRateForCommon",this)
                .execute(map);
    }

    //获取全部费率  type：0
    public void getAllRate(String prefix,int currentPage){
        // No branch in onSuccess matches this id, so its reply is only logged.
        method = METHOD_GETALLRATE;
        Map<String ,String> map = new HashMap<>();
        map.put("account",app.getValue("account"));
        map.put("Type","0");
        map.put("FeeName","");
        map.put("Prefix",prefix);
        map.put("Contents","");
        map.put("CurrPageIndex",currentPage+"");
        map.put("limit","200");
        new NetPostTask<>(context,"WebAPIAccount/GetFeeRate",this)
                .execute(map);
    }

    //获取打出费率 type：2
    public void getCallOutRate(boolean isOnlyGetThisRate,boolean isShowDialog,int currentPage){
        DebugUtil.debug("获取打出费率");
        method = METHOD_GETCALLOUTRATE;
        this.isOnlyGetThisRate = isOnlyGetThisRate;
        this.isShowDialog =isShowDialog;
        // Saved for onSuccess, which passes it on unchanged to the follow-up call-in request.
        this.currentPage = currentPage+"";
        Map<String,String> map = new HashMap<>();
        map.put("Account",app.getValue("account"));
        map.put("type","2");
        map.put("feename","");
        map.put("prefix","");
        map.put("contents","");
        map.put("currpageindex",currentPage+"");
        DebugUtil.debug("getCallOutRate---CurrPageIndex--"+currentPage+app.getValue("account"));
        NetPostTask task =new NetPostTask<>(context,"WebAPIAccount/GetFeeRate",this);
        task.setIsShowLoaddingDialog(isShowDialog);
        if(isOnlyGetThisRate&&!isShowDialog){//只获取打出费率且不显示提示框时，limit取大值
            map.put("limit","30000");
        }else{
            DebugUtil.debug("加载更多打出费率");
            // Every other flag pair gets 50 rows. For example, (true, true) or (false, true) asks
            // for 50, and only (true, false) asks for 30000.
            map.put("limit","50");
        }
        task.execute(map);
    }

    //根据首字母查询费率
    public void getRateByInitial(String type,String prefix){
        method=METHOD_GETRATEBYLETTER;
        Map<String,String> map = new HashMap<>();
        map.put("account",app.getValue("account"));
        map.put("Type",type);
        map.put("FeeName","");
        map.put("Prefix",prefix);
        map.put("Contents","");
        map.put("CurrPageIndex","1");
        map.put("limit",rateCount+"");
        new NetPostTask<>(context,"WebAPIAccount/GetFeeRate",this)
                .execute(map);
    }

    //获取打入费率 Type：1
    public void getCallInRate(boolean isOnlyGetThisRate,boolean isShowDialog,String currentPage){
        // Only isOnlyGetThisRate is stored here. isShowDialog keeps the value from the last
        // call-out request, and the call-in branch of onSuccess does not read it.
        method = METHOD_GETCALLINRATE;
        this.isOnlyGetThisRate = isOnlyGetThisRate;
        Map<String,String> map = new HashMap<>();
        map.put("account",app.getValue("account"));
        map.put("Type","1");
        map.put("FeeName","");
        map.put("Prefix","");
        map.put("Contents","");
        map.put("CurrPageIndex",currentPage);
        map.put("limit","50");
        DebugUtil.debug("getCallInRate---CurrPageIndex--"+currentPage);
        NetPostTask task =new NetPostTask<>(context,"WebAPIAccount/GetFeeRate",this);
        task.setIsShowLoaddingDialog(isShowDialog);
        task.execute(map);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            // The body is read once into a string. An IOException here skips all branches and goes
            // to onFailed.
            String data =response.body().string();
            DebugUtil.debug(data);
            if(method == METHOD_GETCALLOUTRATE){
                if(isOnlyGetThisRate){
                    DebugUtil.debug("只获取打出费率");
                } else{
                    DebugUtil.debug("继续获取打入费率1");
                }
                Gson gson =new Gson();
                RateEntity rateEntity =gson.fromJson(data,RateEntity.class);
                DebugUtil.debug(rateEntity.getData().size()+"打出费率数量");
                // Three cases. Without a dialog and with only-this-rate set, the large list is
                // cached under calloutrate and the chain stops. With a dialog and without
                // only-this-rate, the reply is cached under calloutratet and the full chain starts
                // with call-in page 1. The two remaining flag pairs mean load-more.
                if(!isShowDialog&&isOnlyGetThisRate){
                    DebugUtil.debug("1000???");
                    app.setValue("calloutrate",data);
                }else if(!isOnlyGetThisRate&&isShowDialog){
                        DebugUtil.debug("继续获取打入费率2");
                        app.setValue("calloutratet",data);
                        getCallInRate(false,true,"1");
                }else{
                    // Load-more keeps this page and asks for the call-in page with the same
                    // number; for example, call-out page 3 is followed by call-in page 3.
                    loadMoreCallOutRateList =rateEntity.getData();
                    DebugUtil.debug("加载更多打入费率");
                    getCallInRate(true,false,currentPage);
                }
            }else if(method == METHOD_GETCALLINRATE){
                DebugUtil.debug("获取打入费率成功");
                Gson gson = new Gson();
                RateEntity rateEntity =gson.fromJson(data,RateEntity.class);
                List<RateEntity.DataBean> rateEntityList = rateEntity.getData();
                DebugUtil.debug(rateEntityList.size()+"打入费率数量");
                // False means the full chain, so the reply is cached and common rates are fetched
                // next. True means load-more, so both held lists go to the presenter.
                if(!isOnlyGetThisRate){
                    app.setValue("callinrate",data);
                    DebugUtil.debug("继续获取常用费率");
                    getCustomRate();
                }else{
                    DebugUtil.debug("加载更多费率成功");
                    presenter.getLoadMoreRateList(loadMoreCallOutRateList,rateEntityList);
                }
            }else if(method == METHOD_GETCUSTOMRATE){
                // Records when the last full refresh finished, just before the common list is
                // cached; this branch ends the chain.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                app.setValue("lastDate", sdf.format(System.currentTimeMillis()));
                DebugUtil.debug("获取全部费率成功");
                app.setValue("CustomRate",data);
                Gson gson =new Gson();
                CommonRateEntity commonRateEntity =gson.fromJson(data,CommonRateEntity.class);
                presenter.separateRate(commonRateEntity.getData());
            }else if(method==METHOD_GETRATEBYLETTER){
                DebugUtil.debug("根据首字母查询费率");
                Gson gson =new Gson();
                RateEntity rateEntity =gson.fromJson(data,RateEntity.class);
                presenter.getSearchRateByLetter(rateEntity.getData());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed body read is reported like a network failure.
            onFailed();
        }
    }

    @Override
    public void onFailed() {
        presenter.showToast("加载费率失败");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
