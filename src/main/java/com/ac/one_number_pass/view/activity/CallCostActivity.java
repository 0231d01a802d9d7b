/*
 * Lets the user recharge call credit: it shows the cached balance and validity, loads the
 * available amounts into a grid, and tracks the chosen amount and one of two payment options
 * (rechargeType 2 or 3). Tapping finish calls RechargeModel.recharge, and the activity, given to
 * that model as its RechargePresenter, supplies the payment fields through its getters and
 * receives an order in zfbRecharge or wxRecharge to hand to the Alipay or WeChat SDK. The Alipay
 * result comes back from a worker thread through mHandler, and a WeChat success arrives as the
 * EventBus string "success". Either success schedules GETACCOUNTINFO two seconds later, and
 * getAccountInfo then caches the new balance and validity, posts the bean and closes the screen.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.CallChargeListEntity;
import com.ac.one_number_pass.data.entity.PayResultEntity;
import com.ac.one_number_pass.model.GetCallChargeListModel;
import com.ac.one_number_pass.model.RechargeModel;
import com.ac.one_number_pass.presenter.GetCallChargeListPresenter;
import com.ac.one_number_pass.presenter.RechargePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.MoneyAdapter;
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
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CallCostActivity extends BaseActivity implements RechargePresenter,
        GetCallChargeListPresenter, MoneyAdapter.SelectMoneyListener {
    TextView title;
    ImageView back;
    TextView tvBalance;
    TextView tvDate;
    ImageView ivZFB;
    ImageView ivWX;
    GridView gvMoney;

    private static final int SDK_PAY_FLAG = 1;//支付宝支付标识
    private static final int GETACCOUNTINFO = 2;//获取个人信息标识

    private MyApplication app;
    private PayReq mPayReq;
    private IWXAPI api;
    private MoneyAdapter adapter;

    private RechargeModel rechargeModel;
    private List<CallChargeListEntity.DataBean> date;
    private GetCallChargeListModel getCallChargeListModel;

    /**
     * 2 or 3, set in onClick together with the ivZFB and ivWX icons and returned by getPayType.
     */
    private int rechargeType;
    /**
     * Filled from the chosen grid item by getSelectMoney and null until an item is picked;
     * totalamount and phonefareamout always hold the same value.
     */
    private String totalamount, phonefareamout, phonefaredays;

    private boolean isPay = false; //针对微信支付，判断是否点击了支付的button

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_cost);
        // Views must be bound before initView uses them, and initData must run first because
        // initView reads app and getCallChargeListModel.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        app = MyApplication.getInstance();

        // Both models get this activity for both constructor arguments; the activity implements
        // RechargePresenter and GetCallChargeListPresenter.
        rechargeModel = new RechargeModel(this,this);
        getCallChargeListModel = new GetCallChargeListModel(this,this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);

        title.setText("话费充值");
        // Balance and validity come from values cached in MyApplication, which getAccountInfo
        // rewrites after a payment.
        tvBalance.setText(app.getValue("balance"));
        tvDate.setText(app.getValue("AccountValidityNo"));

        adapter = new MoneyAdapter(this);
        adapter.setSelectMoneyListener(this);
        gvMoney.setAdapter(adapter);

        // The amounts arrive later through setCallChargeList; until then date stays null and the
        // finish button only shows a toast.
        getCallChargeListModel.getChargeList();

        // Option 2 is the default, with the ivZFB icon shown as selected.
        ivZFB.setImageResource(R.mipmap.recharge_select);
        ivWX.setImageResource(R.mipmap.recharge_notselect);

        rechargeType = 2;
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.lin1:
                ivZFB.setImageResource(R.mipmap.recharge_select);
                ivWX.setImageResource(R.mipmap.recharge_notselect);
                rechargeType = 2;
                break;

            case R.id.lin2:
                ivZFB.setImageResource(R.mipmap.recharge_notselect);
                ivWX.setImageResource(R.mipmap.recharge_select);
                rechargeType = 3;
                break;

            case R.id.finish:
                isPay = true; //点击了充值按钮
                // date is set only by setCallChargeList, so null here means the amount list never
                // arrived, and no recharge is started.
                if (date == null){
                    showToast("网络错误");
                    return;
                }
                rechargeModel.recharge();
                break;

            case R.id.toolBar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getPayType() {
        return rechargeType;
    }

    @Override
    public String getTotalMount() {
        return totalamount;
    }

    /**
     * This screen has no values for the number, rent and rent-month fields, so these three getters
     * return null.
     */
    @Override
    public String getPhoneNumAmount() {
        return null;
    }

    @Override
    public String getRentAmount() {
        return null;
    }

    @Override
    public String getRentMonth() {
        return null;
    }

    @Override
    public String getPhoneFareAmount() {
        return phonefareamout;
    }

    @Override
    public String getPhoneFareDays() {
        return phonefaredays;
    }

    @Override
    public String getChoosePhoneNum() {
        // The number to recharge is the "phone" value cached in MyApplication.
        return app.getValue("phone");
    }



    /**
     * @param bean
     * 获取账户信息的结果回调
     */
    @Override
    public void getAccountInfo(AccountInfoEntity.DataBean bean) {
        // Adds the gift amount to the cash balance with BigDecimal; for example a balance of 10
        // and a gift of 2 store "12".
        BigDecimal balance = new BigDecimal(bean.getBalance()).add(new BigDecimal(bean.getGiftAmount()));
        app.setValue("balance",balance.toString());
        app.setValue("No1MobileValidityNo",""+ CustomTools.formatSurplusDay(bean.getNextRentTime(),1));
        app.setValue("AccountValidityNo",""+ CustomTools.formatSurplusDay(bean.getExpireTime(),1));

        //发送个人信息的EventBus
        EventBus.getDefault().post(bean);
        // The screen closes only after the cached values are written and the bean is posted.
        finish();
    }

    @Override
    public void deductSuccess() {

    }

    public String getPhone() {
        return app.getValue("FirstPhoneNum");
    }

    @Override
    public void showToast(String Msg) {
        CustomTools.showToast(this,Msg);
    }

    /**
     * @param list
     * 获取话费充值面额的回调
     */
    @Override
    public void setCallChargeList(List<CallChargeListEntity.DataBean> list) {
        // list.size() is read for logging, so a null list throws here before anything is stored.
        DebugUtil.debug("setCallChargeList"+list.size());
        // Storing the list in date is what lets the finish button start a recharge.
        date = list;
        adapter.setMoneyList(list);
    }

    /**
     * 获取到支付宝订单，开始调起支付宝支付
     */
    @Override
    public void zfbRecharge(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
        // raw result string to mHandler as an SDK_PAY_FLAG message, handled on the handler's
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(CallCostActivity.this);
                String result = payTask.pay(orderInfo, false);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * @param wxOrder
     * 解析微信订单XML，调起微信支付
     */
    @Override
    public void wxRecharge(String wxOrder) {
        try {
            DebugUtil.error("PaySelectNumberFeeActivity", "wxRecharge ：" + wxOrder);
            // Escapes every ampersand so raw & characters in the order text do not break XML
            // parsing.
            wxOrder = wxOrder.replace("&", "&amp;");

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // 禁止DOCTYPE声明，防止外部实体注入
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 当前平台的解析器不支持该特性
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(wxOrder)));// 创建一个Document类
            // 获得XML的根节点
            Element root = doc.getDocumentElement();
            // Each value is taken from the first element with that tag anywhere under the root.
            NodeList appidlist = root.getElementsByTagName("appid");
            NodeList noncestrlist = root.getElementsByTagName("noncestr");
            NodeList packagelist = root.getElementsByTagName("package");
            NodeList partneridlist = root.getElementsByTagName("partnerid");
            NodeList prepayidlist = root.getElementsByTagName("prepayid");
            NodeList signlist = root.getElementsByTagName("sign");
            NodeList timestamplist = root.getElementsByTagName("timestamp");
            String appID = appidlist.item(0).getTextContent();
            String noncestr = noncestrlist.item(0).getTextContent();
            String packageName = packagelist.item(0).getTextContent();
            String partnerid = partneridlist.item(0).getTextContent();
            String prepayid = prepayidlist.item(0).getTextContent();
            String sign = signlist.item(0).getTextContent();
            String timestamp = timestamplist.item(0).getTextContent();

            // The app id comes from the order itself, and the SDK handle is created and registered
            // anew on each call.
            api = WXAPIFactory.createWXAPI(this, appID, false);
            // 将该app注册到微信
            api.registerApp(appID);
            mPayReq = new PayReq();

            mPayReq.appId = appID;
            mPayReq.partnerId = partnerid;
            mPayReq.prepayId = prepayid;
            mPayReq.packageValue = packageName;
            mPayReq.nonceStr = noncestr;
            mPayReq.timeStamp = timestamp;
            mPayReq.sign = sign;
            mPayReq.extData = "app data"; // optional
            WXPayEntryActivity.setAppid(appID);
            // 检测是否已经安装微信
            if (!api.isWXAppInstalled()) {
                CustomTools.showToast(this, "没有安装微信");
            } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                // 检测当前微信是否支持微信支付
                CustomTools.showToast(this, "当前版本不支持支付功能");
            }

            // 发送支付请求
            api.sendReq(mPayReq);

        } catch (ParserConfigurationException e) {
            // A parse or read failure is only printed, and no payment request is sent.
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

    @Subscribe
    public void onMessageEvent(String event){
        // isPay is set when the recharge button is tapped, so a "success" posted before any tap is
        // ignored; any other string does nothing.
        if (isPay){
            if (event.equals("success")){
                DebugUtil.debug("CallCostActivity收到微信支付成功回调，获取个人信息");
                // Waits two seconds, as on the Alipay path, before asking RechargeModel for the
                // account info.
                mHandler.sendEmptyMessageDelayed(GETACCOUNTINFO,2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles Alipay results and delayed account refreshes: SDK_PAY_FLAG messages come from the
     * payment thread, and GETACCOUNTINFO is scheduled by both success paths.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResultEntity payResult = new PayResultEntity((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only result status "9000" counts as success; any other status, null
                    // included, shows the failure toast and logs the result.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CallCostActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        DebugUtil.debug("获取账户余额信息");
                        mHandler.sendEmptyMessageDelayed(GETACCOUNTINFO,2000);
                    } else {
                        Toast.makeText(CallCostActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Log.d("支付失败", "" + payResult);
                    }
                    break;
                }
                case GETACCOUNTINFO:
                    // Requests fresh account data; getAccountInfo is the presenter callback that
                    // stores it and finishes the activity.
                    rechargeModel.getAccountInfo();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void getSelectMoney(CallChargeListEntity.DataBean money) {
        // The adapter's selection listener, registered in initView: the item's amount fills both
        // the total and the phone-fare amount, and its added days fill phonefaredays.
        totalamount = money.getAmount();
        phonefareamout = money.getAmount();
        phonefaredays = money.getAddDays();
    }
}
