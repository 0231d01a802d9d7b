/*
 * Runs a payment screen that charges a number-selection fee plus a chosen rent package, or the
 * rent package alone, through Alipay, WeChat Pay or deduction from the stored balance. The rent
 * options come from GetRentAmountListModel into a grid. Each pick reaches getSelectMoney, which
 * recomputes the total and, by comparing it with the stored balance, shows either the deduction
 * button or the payment-method panel. When action is 0, confirming first locks the number through
 * SelectPhoneModel, and lockPhoneSuccess then deducts or recharges. Payment results arrive on
 * mHandler from the Alipay thread, or as an EventBus string for WeChat. They may lead to a
 * show-number update, then an account refresh that rewrites stored balance and validity, and
 * finally finish(). The activity is also the callback for four models and hands them request
 * fields through its getters.
 */
package com.ac.one_number_pass.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.PayResultEntity;
import com.ac.one_number_pass.data.entity.RentAmountEntity;
import com.ac.one_number_pass.model.GetRentAmountListModel;
import com.ac.one_number_pass.model.RechargeModel;
import com.ac.one_number_pass.model.SelectPhoneModel;
import com.ac.one_number_pass.model.ShowMobileModel;
import com.ac.one_number_pass.presenter.GetRentAmountListPresenter;
import com.ac.one_number_pass.presenter.RechargePresenter;
import com.ac.one_number_pass.presenter.SelectPhonePresenter;
import com.ac.one_number_pass.presenter.ShowMobilePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.RentAmountAdapter;
import com.ac.one_number_pass.view.myview.SwitchView;
import com.ac.one_number_pass.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 选号费充值界面
 */

public class PaySelectNumberFeeActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, RechargePresenter,
        SelectPhonePresenter, ShowMobilePresenter, GetRentAmountListPresenter,
        RentAmountAdapter.SelectMoneyListener {
    /**
     * Filled by PaySelectNumberFeeActivity$$ViewBinder inside ButterKnife.bind. They are null
     * before onCreate reaches that call.
     */
    ImageView back;
    TextView title;
    TextView phone;
    TextView selectNumberFee;
    TextView rentCost;
    TextView totalCost;
    ImageView ivZFB;
    ImageView ivWX;
    RadioGroup rgShowPhoen;
    SwitchView svDeduction;
    TextView balance;
    LinearLayout llValidityDate;
    LinearLayout llCostSelect;
    LinearLayout llPayWay;
    Button btDeduction;
    TextView tvDeduction;
    TextView tvDate;
    GridView gvMoney;
    List<RadioButton> rbShowPhoneList;

    /**
     * Read from the intent with a default of -1. The value 0 means selecting a new number (lock
     * first, unlock on failure, clear the stored phone on leaving). onClick and getPhoneNumAmount
     * treat every other value as renewal. getSelectMoney, however, only takes its renewal branch
     * for exactly 1.
     */
    private int action;
    /**
     * Number-selection fee as numeric text. It is parsed with Float.parseFloat in getSelectMoney
     * and sent as the phone-number amount when action is 0.
     */
    private String type;
    private String phoneStr;
    private MyApplication app;
    private String shortMobile;
    private String rentMonths;
    /**
     * Amount and month count of the rent option picked last. Both stay null until the grid reports
     * a selection through getSelectMoney.
     */
    private String rentAmouth;

    /**
     * Call-fee part of the recharge request. Nothing in this class changes it, so it always
     * reports "0".
     */
    private String callCost = "0";

    private RechargeModel rechargeModel;
    private SelectPhoneModel selectPhoneModel;
    private ShowMobileModel showMobileModel;
    private GetRentAmountListModel getRentAmountListModel;
    private RentAmountAdapter adapter;

    private int rechargeType;  //充值方式   0支付宝     1微信
    /**
     * what codes for mHandler. SDK_PAY_FLAG carries the Alipay result string, and GETACCOUNTINFO
     * triggers an account refresh.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int GETACCOUNTINFO = 2;

    /**
     * Last switch state read after a user tap. initSvDeduct uses it once firstIn is false, so that
     * a new rent pick keeps the user's on or off choice.
     */
    private boolean deDuctState;
    private boolean isDeduct;  //是否勾选了话费抵扣
    private String totalCostStr;  //总费用cost
    private String isShowNo1Mobile;
    private boolean isPay = false;  //是否唤醒微信界面,微信支付需要
    /**
     * Stays true until the user taps the deduction switch while the balance covers the total.
     * Until then, each rent pick forces deduction on whenever the balance is enough.
     */
    private boolean firstIn = true;
    /**
     * Null until the rent list loads. A renewal confirm with it still null stops with a network
     * error toast instead of recharging.
     */
    private List<RentAmountEntity.DataBean> dataBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payselectnumberfee);
        // Must run before init, because init reads and writes the bound views.
        ButterKnife.bind(this);
        init();

    }

    /**
     * Created on the main thread without a Looper argument, so it binds to the main looper. That
     * lets the Alipay worker thread hand its result back for toasts and model calls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResultEntity payResult = new PayResultEntity((String) msg.obj);
                    // The string from PayTask is parsed by PayResultEntity. Only resultStatus
                    // decides the branch: "9000" counts as success and any other value, null
                    // included, counts as failure.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaySelectNumberFeeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //设置是否显示一号通号码，只有当上次保存的状态和当前选择的不一样时才提交
                        if (!app.getValue("ShowNo1Mobile").equals(isShowNo1Mobile)) {
                            showMobileModel.showPhone();
                        } else {
                            // The show-number setting is unchanged, so the only step left is the
                            // account refresh, posted 2000 ms later through GETACCOUNTINFO.
                            mHandler.sendEmptyMessageDelayed(GETACCOUNTINFO, 2000);
                        }
                    } else {
                        Log.d("支付失败", "" + payResult);
                        showToast("支付失败");
                        // Only in select-number mode is there a locked number, so failure releases
                        // it through deblockPhone. A renewal failure only shows the toast.
                        if (action == 0) {
                            selectPhoneModel.deblockPhone();
                        }
                    }
                    break;
                case GETACCOUNTINFO:
                    rechargeModel.getAccountInfo();
                    break;
            }
        }

    };


    /**
     * Wires the four models with this activity as both context and callback. It then fills the
     * header and stored values, and starts the rent-list request. The total and deduction state
     * stay unset until the first getSelectMoney.
     */
    private void init() {
        app = MyApplication.getInstance();
        rechargeModel = new RechargeModel(this, this);
        selectPhoneModel = new SelectPhoneModel(this, this);
        showMobileModel = new ShowMobileModel(this, this);
        getRentAmountListModel = new GetRentAmountListModel(this, this);
        back.setVisibility(View.VISIBLE);
        title.setText("充值");
        // The caller passes type, action, phone and shortMobile as extras. phone is shown as-is
        // and later saved on a successful lock.
        type = getIntent().getStringExtra("type");
        action = getIntent().getIntExtra("action", -1);
        phoneStr = getIntent().getStringExtra("phone");
        shortMobile = getIntent().getStringExtra("shortMobile");
        phone.setText(phoneStr);
        balance.setText(app.getValue("balance"));
        tvDate.setText(app.getValue("No1MobileValidityNo"));
        adapter = new RentAmountAdapter(this);
        adapter.setSelectMoneyListener(this);
        gvMoney.setAdapter(adapter);

        getRentAmountListModel.getRentAmount();
        isShowNo1Mobile = app.getValue("ShowNo1Mobile");
        // The stored flag "1" checks the first radio button (rb_onephone). Any other stored value
        // checks the second. A missing value would throw here, because equals is called on it.
        if (app.getValue("ShowNo1Mobile").equals("1")) {
            rbShowPhoneList.get(0).setChecked(true);
        } else {
            rbShowPhoneList.get(1).setChecked(true);
        }
        // Set after the initial check, so restoring the saved state does not go through
        // onCheckedChanged. isShowNo1Mobile already holds the stored value at this point.
        rgShowPhoen.setOnCheckedChangeListener(this);
        ivZFB.setImageResource(R.mipmap.recharge_select);
        ivWX.setImageResource(R.mipmap.recharge_notselect);
        // Alipay is the default method. It matches the lin1 icon state and getPayType returning 0.
        rechargeType = 0;

    }



    //初始化SwitchView
    private void initSvDeduct() {
        // Assumes totalCostStr has been set by getSelectMoney. A null value, or a stored balance
        // that is not numeric, makes the parseFloat calls below throw.
        if (deDuctState){
            DebugUtil.debug("true");
        }else {
            DebugUtil.debug("false");
        }


        // Example: balance "100" and total "80.0" switch deduction on. Balance "50" turns it off
        // and makes it unclickable. In that case the visibility of the payment panel is left as
        // getSelectMoney set it.
        if (Float.parseFloat(app.getValue("balance")) >= Float.parseFloat(totalCostStr)) {

            /**只在首次进入时设置初始值**/
            if (firstIn) {
                svDeduction.setSwitchViewOn(true);
                isDeduct = true;
                svDeduction.setClickble(true);
                llPayWay.setVisibility(View.INVISIBLE);
                btDeduction.setVisibility(View.VISIBLE);
            } else {
                if (deDuctState){  //如果选择了抵扣了
                    DebugUtil.debug("话费余额足以抵扣");
                    svDeduction.setSwitchViewOn(true);
                    isDeduct = true;
                    svDeduction.setClickble(true);
                    llPayWay.setVisibility(View.INVISIBLE);
                    btDeduction.setVisibility(View.VISIBLE);
                }else {  //如果没有选择抵扣
                    isDeduct = false;
                    svDeduction.setSwitchViewOn(false);
                    llPayWay.setVisibility(View.VISIBLE);
                    btDeduction.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            isDeduct = false;
            svDeduction.setSwitchViewOn(false);
            svDeduction.setClickble(false);
        }

        // A new listener is set on every rent pick. It recomputes affordability against the
        // current totalCostStr, so a tap is judged against the latest total.
        svDeduction.setSwitchViewOnClickListener(new SwitchView.SwitchViewOnClickListener() {

            @Override
            public void onClick(boolean isOn, boolean canSwitch) {
                if (canSwitch) {

                    // A tap while the balance covers the total clears firstIn. From then on, later
                    // rent picks restore the user's choice instead of forcing deduction on.
                    if (Float.parseFloat(app.getValue("balance")) >= Float.parseFloat(totalCostStr)) {
                        firstIn = false;
                        DebugUtil.debug("话费足够");
                        svDeduction.setClickble(true);
                        isDeduct = true;
                    } else {
                        CustomTools.showToast(PaySelectNumberFeeActivity.this, "余额不足以抵扣");
                        svDeduction.setClickble(false);
                        isDeduct = false;
                    }

                    if (isOn) {
                        llPayWay.setVisibility(View.INVISIBLE);
                        btDeduction.setVisibility(View.VISIBLE);
                    } else {
                        llPayWay.setVisibility(View.VISIBLE);
                        btDeduction.setVisibility(View.INVISIBLE);
                    }
                } else {
                    showToast("余额不足以抵扣");
                }
                // Read back from the view after the tap, so deDuctState matches what the switch
                // shows even when the tap was refused.
                deDuctState = svDeduction.getSelectState();
                if (deDuctState){
                    DebugUtil.debug("true11");
                }else {
                    DebugUtil.debug("false111");
                }
            }
        });


    }

    /**
     * Single click entry for every view bound to onClick. Ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                if (action == 0) {
                    app.remove("phone");
                    app.remove("phoneType");
                }
                onBackPressed();
                break;
            case R.id.finish:
                // Marks that this screen started a payment, so onMessageEvent reacts to WeChat
                // result events only after this confirm.
                isPay = true;
                if (action == 0) {  //选号
                    // Select mode locks the number first. The payment itself starts in
                    // lockPhoneSuccess once the lock succeeds.
                    selectPhoneModel.checkPhoneIsSelect();
                } else {  //续费
                    if(dataBeen==null) {
                        showToast("网络出错");
                        return;
                    }
                    rechargeModel.recharge();
                }
                break;
            case R.id.lin1:   //支付宝
                ivZFB.setImageResource(R.mipmap.recharge_select);
                ivWX.setImageResource(R.mipmap.recharge_notselect);
                rechargeType = 0;
                break;
            case R.id.lin2:  //微信
                ivZFB.setImageResource(R.mipmap.recharge_notselect);
                ivWX.setImageResource(R.mipmap.recharge_select);
                rechargeType = 1;
                break;

            // A confirmation dialog guards balance deduction. In select mode it goes through the
            // same lock step as confirm, and lockPhoneSuccess then sees the switch on and deducts.
            case R.id.bt_deduction: {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否用话费余额抵扣？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (action == 0) {
                                    selectPhoneModel.checkPhoneIsSelect();
                                } else {
                                    rechargeModel.deduct();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Filters by group id so that only the show-number radio group updates the flag. Any
        // button other than rb_onephone maps to "0".
        switch (group.getId()) {
            case R.id.rg_show_phone:
                switch (checkedId) {
                    case R.id.rb_onephone:
                        isShowNo1Mobile = "1";
                        break;
                    default:
                        isShowNo1Mobile = "0";
                        break;
                }
                break;
        }
    }

    /**
     * 充值支付方式  0支付宝  1微信
     *
     * @return 0支付宝  1微信
     */
    @Override
    public int getPayType() {
        return rechargeType;
    }

    @Override
    public String getTotalMount() {
        // Reads the total back from the displayed text, which carries a "元" suffix, and leaves the
        // conversion to CustomTools.getAmout2Str.
        return CustomTools.getAmout2Str(totalCost.getText().toString());
    }

    @Override
    public String getPhoneNumAmount() {

        // The number fee is charged only when action is 0. Renewal sends "0".
        return action == 0 ? type : "0";
    }

    @Override
    public String getRentAmount() {
        return rentAmouth;
    }

    @Override
    public String getRentMonth() {
        return rentMonths;
    }

    @Override
    public String getShortMobile() {
        return shortMobile;
    }

    @Override
    public String getPhoneFareAmount() {
        return callCost;
    }

    /**
     * 所购买的号码
     *
     * @return 购买的手机号
     */
    @Override
    public String getChoosePhoneNum() {
        return phoneStr;
    }

    @Override
    public void getAccountInfo(AccountInfoEntity.DataBean dataBean) {
        // Stored balance is cash plus gift amount, added with BigDecimal to avoid float rounding.
        // For example, "10.50" plus "2.00" stores "12.50".
        app.setValue("balance",
                new BigDecimal(dataBean.getBalance()).add(new BigDecimal(dataBean.getGiftAmount())).toString());
        app.setValue("No1MobileValidityNo", CustomTools.formatSurplusDay(dataBean.getNextRentTime(), 1) + "");
        app.setValue("AccountValidityNo", CustomTools.formatSurplusDay(dataBean.getExpireTime(), 1) + "");
        // Posts the fresh account data on EventBus before this screen closes.
        EventBus.getDefault().post(dataBean);
        // After a successful select-number payment, SwitchPhoneActivity opens with action 0 and
        // this screen finishes. Renewal only finishes.
        if (action == 0) {
            Intent intent = new Intent(this, SwitchPhoneActivity.class);
            intent.putExtra("action", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void deductSuccess() {
        showToast("话费抵扣成功");
        // Same follow-up as a payment success. The show-number choice is submitted first if it
        // differs from the stored one, otherwise the account is refreshed right away.
        if (!app.getValue("ShowNo1Mobile").equals(isShowNo1Mobile)) {
            showMobileModel.showPhone();
        } else {
            rechargeModel.getAccountInfo();
        }
    }

    /**
     * 锁号成功该回调
     */
    @Override
    public void lockPhoneSuccess() {
        // Stores the locked number and its fee. The back arrow and onKeyDown remove them again if
        // the user leaves in select mode.
        app.setValue("phone", phoneStr);
        app.setValue("phoneType", type);
        // The switch state, not isDeduct, picks the method, so the choice shown on screen is what
        // gets charged.
        if (svDeduction.getSelectState()) {
            rechargeModel.deduct();
        } else {
            rechargeModel.recharge();
        }
    }

    /**
     * 解除锁号成功回调
     */
    @Override
    public void unLockSuccess() {
        DebugUtil.debug("一号通号码解锁成功");
    }

    /**
     * 是否显示第一号码成功
     */
    @Override
    public void showPhoneSuccess() {
        // Saves the submitted choice locally only after the server accepted it. The later
        // comparisons then see no change.
        app.setValue("ShowNo1Mobile", isShowNo1Mobile);
        // Goes through mHandler so the account refresh happens 1000 ms later instead of inside
        // this callback.
        mHandler.sendEmptyMessageDelayed(GETACCOUNTINFO, 1000);
    }

    /**
     * 用户账号
     *
     * @return 账号
     */
    @Override
    public String getAccout() {
        return app.getValue("account");
    }

    @Override
    public String getIsShowNo1Mobile() {
        return isShowNo1Mobile;
    }

    @Override
    public String getPhoneFareDays() {
        return null;
    }

    @Override
    public void showToast(String text) {
        CustomTools.showToast(PaySelectNumberFeeActivity.this, text);
    }

    @Override
    public void setRentAmountList(List<RentAmountEntity.DataBean> rentAmountList) {
        // Kept so that renewal confirm can tell whether the list ever loaded.
        dataBeen = rentAmountList;
        adapter.setMoneyList(rentAmountList);
    }

    @Override
    public void zfbRecharge(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own thread. The
        // false argument asks it not to show its loading view.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaySelectNumberFeeActivity.this);
                String result = alipay.pay(orderInfo, false);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result string to the main-thread handler, where SDK_PAY_FLAG
                // parses it.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private IWXAPI api;
    private PayReq mPayReq;

    @Override
    public void wxRecharge(String orderStr) {

        try {
            // Raw ampersands inside values are not valid XML and would make parse fail. Escaping
            // them lets the parser read each one back as a single "&".
            orderStr = orderStr.replace("&", "&amp;");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE声明，防止外部实体注入
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持该特性时保持默认设置
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Any of the seven tags below that is absent makes item(0) return null, and
            // getTextContent then throws a NullPointerException. The catch blocks below do not
            // handle that exception.
            Document doc = db.parse(new InputSource(new StringReader(orderStr)));
            Element rootElement = doc.getDocumentElement();
            String appid = rootElement.getElementsByTagName("appid").item(0).getTextContent();
            String noncestr = rootElement.getElementsByTagName("noncestr").item(0).getTextContent();
            String packages = rootElement.getElementsByTagName("package").item(0).getTextContent();
            String partnerid = rootElement.getElementsByTagName("partnerid").item(0).getTextContent();
            String prepayid = rootElement.getElementsByTagName("prepayid").item(0).getTextContent();
            String sign = rootElement.getElementsByTagName("sign").item(0).getTextContent();
            String timestamp = rootElement.getElementsByTagName("timestamp").item(0).getTextContent();
            Log.d("AAA", "packageValue : " + packages);

            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this, appid, false);

            // 将该app注册到微信
            api.registerApp(appid);

            mPayReq = new PayReq();

            mPayReq.appId = appid;
            mPayReq.partnerId = partnerid;
            mPayReq.prepayId = prepayid;
            mPayReq.packageValue = packages;
            mPayReq.nonceStr = noncestr;
            mPayReq.timeStamp = timestamp;
            mPayReq.sign = sign;
            // Fills the PayReq fields from the server order, copying values without changing them.
            mPayReq.extData = "app data"; // optional

            // Hands the appid to WXPayEntryActivity before the request is sent.
            WXPayEntryActivity.setAppid(appid);

            // These checks only show a toast. sendReq below runs in every case.
            if (!api.isWXAppInstalled()) {
                CustomTools.showToast(this, "没有安装微信");
            } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                CustomTools.showToast(this, "当前版本不支持支付功能");
            }

            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(mPayReq);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Subscribe  //订阅事件
    public void onMessageEvent(String s) {
        // Only handles results after this screen's confirm set isPay. "success" follows the same
        // path as deductSuccess, and "fail" unlocks the number only in select mode. Any other
        // string is ignored.
        if (isPay) {
            if (s.equals("success")) {
                DebugUtil.debug("PaySelectNumberFeeActivity收到微信支付成功回调，获取个人信息");
                //设置是否显示一号通号码，只有当上次保存的状态和当前选择的不一样时才提交
                if (!app.getValue("ShowNo1Mobile").equals(isShowNo1Mobile)) {
                    showMobileModel.showPhone();
                } else {
                    rechargeModel.getAccountInfo();
                }
            } else if (s.equals("fail") && action==0){
                selectPhoneModel.deblockPhone();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before the activity is gone, so events stop reaching it after
        // destruction.
        EventBus.getDefault().unregister(this);//取消订阅者
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press in select mode clears the stored phone and fee before the default key
        // handling runs.
        if (action == 0) {
            app.remove("phone");
            app.remove("phoneType");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getSelectMoney(RentAmountEntity.DataBean dataBean) {
        // Runs on each grid pick. It records the option, rebuilds the total, sets the deduction
        // state and the panels, then lets initSvDeduct apply firstIn and the saved switch choice.
        rentAmouth = dataBean.getAmount();
        rentMonths = dataBean.getMonths();
        if (action == 1) {
            totalCost.setText(rentAmouth + "元");
            totalCostStr = rentAmouth;
        } else {
            rentCost.setText(rentAmouth + "元");
            // Example: type "50" and amount "30" give 80.0 as a float. Concatenation then shows
            // "80.0元" and stores "80.0" as the total.
            totalCost.setText(Float.parseFloat(type)+Float.parseFloat(rentAmouth) + "元");
            totalCostStr = (Float.parseFloat(type)+Float.parseFloat(rentAmouth)) + "";
        }

        // Balance and total are compared as floats. A total above the balance turns the switch off
        // and locks it.
        if (Float.parseFloat(app.getValue("balance")) >= Float.parseFloat(totalCostStr)) {
            svDeduction.setSwitchViewOn(true);
            isDeduct = true;
            svDeduction.setClickble(true);
            llPayWay.setVisibility(View.INVISIBLE);
            btDeduction.setVisibility(View.VISIBLE);
        } else {
            isDeduct = false;
            svDeduction.setSwitchViewOn(false);
            svDeduction.setClickble(false);
        }

        // Panels follow the switch's own state. The payment-method panel is shown only when
        // deduction is off.
        if (svDeduction.getSelectState()){
            llPayWay.setVisibility(View.INVISIBLE);
            btDeduction.setVisibility(View.VISIBLE);
        }else {
            llPayWay.setVisibility(View.VISIBLE);
            btDeduction.setVisibility(View.INVISIBLE);
        }

        // Renewal hides the fee breakdown and charges the rent amount alone. Select mode hides the
        // validity row and shows fee plus rent.
        rentCost.setText(rentAmouth + "元");
        if (action == 1) {
            llCostSelect.setVisibility(View.GONE);
            totalCostStr = rentAmouth;
            totalCost.setText(rentAmouth + "元");
        } else {
            llValidityDate.setVisibility(View.GONE);
            selectNumberFee.setText(type + "元");
            totalCostStr = (Float.parseFloat(type) + Float.parseFloat(rentAmouth)) + "";
            totalCost.setText(totalCostStr + "元");
        }
        // Called last, once totalCostStr holds the final total, because initSvDeduct compares the
        // balance with it.
        initSvDeduct();
        // The button label carries the same total that deduction will charge, for example "使用话费抵扣
        // ¥80.0".
        tvDeduction.setText("使用话费抵扣 ¥" + totalCostStr);
    }
}
