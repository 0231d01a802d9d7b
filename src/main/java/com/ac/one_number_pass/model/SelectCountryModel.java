/*
 * Fetches the country and region list and looks up the rate for given fee names, passing results
 * to SelectCountryPresenter. The method field, set at the start of each call, tells onSuccess
 * which entity to parse. Replies marked unsuccessful are dropped silently.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CountryCodeEntity;
import com.ac.one_number_pass.data.entity.QueryRateEntity;
import com.ac.one_number_pass.https.NetGetTask;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.SelectCountryPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SelectCountryModel implements RequestCallback{
  private Context context;
  private  MyApplication app;
  private SelectCountryPresenter selectCountryPresenter;
  private int method;
  private static final int METHOD_GETCOUNTRY =0;
  private static final int METHOD_GETRATE =1;

  public SelectCountryModel(Context context, SelectCountryPresenter selectCountryPresenter) {
    this.context = context;
    this.selectCountryPresenter = selectCountryPresenter;
    app =  MyApplication.getInstance();
  }

  /**
   * Uses a GET with an empty parameter map, so no account is sent.
   */
  public void loadCountryCode() {
    method = METHOD_GETCOUNTRY;
    Map<String ,String > map =new HashMap<>();
    new NetGetTask<>(context, "WebApiAccount/GetCountriesAndRegions",this).execute(map);
  }

  /**
   * Asks for one row only, page 1 with limit 1. The type and feeNames strings are passed to the
   * server unchanged, and isShowDialog controls the loading dialog.
   */
  public void getRate(String feeNames,boolean isShowDialog,String type){
    method = METHOD_GETRATE;
    Map<String,String > map = new HashMap<>();
    map.put("account", app.getValue("account"));
    map.put("type",type);
    map.put("FeeNames",feeNames);
    DebugUtil.debug(feeNames);
    map.put("limit","1");
    map.put("currpageindex","1");
    NetPostTask task = new NetPostTask<>(context,"WebAPIAccount/GetFeeRateByName",this);
    task.setIsShowLoaddingDialog(isShowDialog);
    task.execute(map);
  }

  @Override
  public void onSuccess(Response<ResponseBody> response) {
    try {
      String data = response.body().string();
      if(method==METHOD_GETCOUNTRY){
        Gson gson = new Gson();
        CountryCodeEntity countryNameEntity = gson.fromJson(data,CountryCodeEntity.class);
        if(countryNameEntity.isSuccess()){
          selectCountryPresenter.setCountryCode(countryNameEntity.getData());
        }
      }else{
        Gson gson = new Gson();
        QueryRateEntity queryRateEntity =gson.fromJson(data,QueryRateEntity.class);
        // Both the success flag and the size are checked, so an empty data list does not reach
        // get(0) and gives no callback.
        if(queryRateEntity.isSuccess() && queryRateEntity.getData().size() > 0){
          selectCountryPresenter.queryRateSuccess(queryRateEntity.getData().get(0));
        }
      }
    } catch (IOException e) {
      // A failed body read is only printed; the presenter is not told.
      e.printStackTrace();
    }
  }

  @Override
  public void onFailed() {
    selectCountryPresenter.showMsg("网络出错");
  }

  @Override
  public void onLoaddingDialogFinish(){

  }
}
