/*
 * Starts payment requests for a recharge screen, pulling every amount from RechargePresenter: a
 * balance deduction, an Alipay or WeChat order for a plan or phone-fare top-up, and an account
 * balance lookup. Each call sets method first. onSuccess then parses the reply with Gson according
 * to that value and passes an order string, a request string or an account record back to the
 * presenter. For recharge, the reply type is chosen again from presenter.getPayType() when the
 * reply arrives, so the pay type must stay the same while a request is pending.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.DeductEntity;
import com.ac.one_number_pass.data.entity.WXRechargeEntity;
import com.ac.one_number_pass.data.entity.ZFBRechargeEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.RechargePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RechargeModel implements RequestCallback {

    private  MyApplication app;
    private Context context;
    /**
     * Id of the request started last; onSuccess treats any value other than deduct or recharge as
     * the balance lookup.
     */
    private int method;
    private static final int METHOD_DEDUCT = 0;
    private static final int METHOD_RECHARGE = 1;
    private static final int METHOD_GETACCOUNTINFO = 2;
    private RechargePresenter presenter;

    public RechargeModel(Context context, RechargePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        app =  MyApplication.getInstance();
    }

    /**
     * Pays with the account balance. It posts the same amount fields as a plan recharge but no
     * subject or body, and it shows a loading dialog.
     */
    public void deduct() {
        method = METHOD_DEDUCT;
        Map<String,String> map = new HashMap<>();
        map.put("account", app.getValue("account"));
        map.put("totalamount",presenter.getTotalMount());
        map.put("phonenumamount",presenter.getPhoneNumAmount());
        map.put("choosephonenum",presenter.getChoosePhoneNum());
        map.put("rentamount",presenter.getRentAmount());
        map.put("rentmonths",presenter.getRentMonth());
        NetPostTask task = new NetPostTask<>(context,"WebAPIAccount/RechareByPhoneFare",this);
        task.setIsShowLoaddingDialog(true);
        task.execute(map);
    }

    public void recharge(){
        method = METHOD_RECHARGE;
        Map<String ,String> map =new HashMap<>();
        map.put("account",app.getValue("account"));
        String url = null;
        // 支付类型 0:支付宝 1:微信 2:话费支付宝 3:话费微信
        switch (presenter.getPayType()){
            // The plan cases, 0 and 1, send the chosen number, its price and the rent fields.
            case 0:
                DebugUtil.debug(presenter.getTotalMount());
                map.put("totalamount",presenter.getTotalMount());
                map.put("phonenumamount",presenter.getPhoneNumAmount());
                DebugUtil.debug("选号费"+presenter.getPhoneNumAmount());
                map.put("rentamount",presenter.getRentAmount());
                map.put("rentmonths",presenter.getRentMonth());
                map.put("choosephonenum",presenter.getChoosePhoneNum());
                map.put("subject","一号通金额"+presenter.getTotalMount()+"元充值");
                map.put("body","一号通充值");
                url = "WebAPIAccount/RechargeingAlipay";
                break;
            case 1:
                map.put("totalamount",presenter.getTotalMount());
                map.put("phonenumamount",presenter.getPhoneNumAmount());
                map.put("rentamount",presenter.getRentAmount());
                map.put("rentmonths",presenter.getRentMonth());
                map.put("choosephonenum",presenter.getChoosePhoneNum());
                map.put("subject","一号通金额"+presenter.getTotalMount()+"元充值");
                map.put("body","一号通充值");
                url = "WebAPIAccount/RechargeingWeiXin";
                break;
            // The fare cases, 2 and 3, send the fare amount and number of days instead of the
            // number and rent fields.
            case 2:
                map.put("totalamount",presenter.getTotalMount());
                map.put("phonefareamount",presenter.getPhoneFareAmount());
                map.put("phonefaredays",presenter.getPhoneFareDays());
                map.put("subject","一号通话费"+presenter.getTotalMount()+"元充值");
                map.put("body","一号通充值");
                url = "WebAPIAccount/RechargeingAlipayForFare";
                break;
            case 3:
                map.put("totalamount",presenter.getTotalMount());
                map.put("phonefareamount",presenter.getPhoneFareAmount());
                map.put("phonefaredays",presenter.getPhoneFareDays());
                map.put("subject","一号通话费"+presenter.getTotalMount()+"元充值");
                // Only the WeChat fare case puts the fare amount, not the total, in the body text.
                map.put("body","一号通话费"+presenter.getPhoneFareAmount()+"元充值");
                url = "WebAPIAccount/RechargeingWeiXinForFare";
                break;
        }
        // Endpoint and fields depend on the pay type, but all four types share this callback.
        new NetPostTask<>(context,url,this).execute(map);
    }

    public void getAccountInfo() {
        method = METHOD_GETACCOUNTINFO;
        Map<String, String> map = new HashMap<>();
        map.put("account", app.getValue("account"));
        new NetPostTask<>(context, "Webapiaccount/GetBalance", this)
                .execute(map);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            String data = response.body().string();
            // Deduct success only calls presenter.deductSuccess(); a failed reply shows a fixed
            // toast and not the server message.
            if(method == METHOD_DEDUCT){
                Gson gson = new Gson();
                DeductEntity deductEntity = gson.fromJson(data,DeductEntity.class);
                if(deductEntity.isSuccess()){
                    presenter.deductSuccess();
                } else{
                    presenter.showToast("余额抵扣失败");
                }
            } else if(method == METHOD_RECHARGE){
                // Types 0 and 2 are Alipay, whose reply carries an order string; types 1 and 3 are
                // WeChat, whose reply carries a request string. For example, pay type 2 posts to
                // RechargeingAlipayForFare and is parsed as ZFBRechargeEntity.
                if(presenter.getPayType()==0||presenter.getPayType()==2){
                    Gson gson = new Gson();
                    ZFBRechargeEntity zfbRechargeEntity = gson.fromJson(data,ZFBRechargeEntity.class);
                    if(zfbRechargeEntity.isSuccess()){
                        presenter.zfbRecharge(zfbRechargeEntity.getOrderstring());
                    } else{
                        presenter.showToast(zfbRechargeEntity.getMsg());
                    }
                } else{
                    Gson gson =new Gson();
                    WXRechargeEntity wxRechargeEntity = gson.fromJson(data,WXRechargeEntity.class);
                    if(wxRechargeEntity.isSuccess()){
                        presenter.wxRecharge(wxRechargeEntity.getRequeststring());
                    } else{
                        presenter.showToast(wxRechargeEntity.getMsg());
                    }
                }
            } else {
                // Balance reply: only the first record in data is passed on, and a reply marked
                // unsuccessful is dropped without any message.
                Gson gson = new Gson();
                AccountInfoEntity accountInfoEntity = gson.fromJson(data,AccountInfoEntity.class);
                if(accountInfoEntity.isSuccess()){
                    presenter.getAccountInfo(accountInfoEntity.getData().get(0));
                }
            }
        } catch (IOException e) {
            // A failed body read is only printed, so the user sees no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // Shown for every failed request in this class, including deductions and balance lookups,
        // not just payments.
        presenter.showToast("支付异常");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
