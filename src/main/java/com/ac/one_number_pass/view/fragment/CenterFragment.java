/*
 * Drives the member-centre screen: balance, remaining validity days, the one-number line and its
 * expiry, the call-in country rate and a red or black status tip, with each row opening its screen
 * on click. Initial values are strings read from MyApplication in initView, once the views are
 * bound. EventBus events then refresh them: an AccountInfoEntity.DataBean recomputes balance, days
 * and expiry, and a JPushEventbusMessageEntity shows the message dot. A country picked in another
 * screen returns through onActivityResult and is written back to MyApplication so the next
 * initView shows it. GetCallInfoModel receives this fragment as its callback and reports rates to
 * setCallInfo.
 */
package com.ac.one_number_pass.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.CallInfoEntity;
import com.ac.one_number_pass.data.entity.JPushEventbusMessageEntity;
import com.ac.one_number_pass.data.entity.QueryRateEntity;
import com.ac.one_number_pass.model.GetCallInfoModel;
import com.ac.one_number_pass.presenter.GetCallInfoPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.AccountSettingsActivity;
import com.ac.one_number_pass.view.activity.BalanceActivity;
import com.ac.one_number_pass.view.activity.CallCostActivity;
import com.ac.one_number_pass.view.activity.CommonRateActivity;
import com.ac.one_number_pass.view.activity.ExitActivity;
import com.ac.one_number_pass.view.activity.FriendActivity;
import com.ac.one_number_pass.view.activity.PaySelectNumberFeeActivity;
import com.ac.one_number_pass.view.activity.RateActivity;
import com.ac.one_number_pass.view.activity.SelectCountryActivity;
import com.ac.one_number_pass.view.activity.SelectPhoneNumActivity;
import com.ac.one_number_pass.view.activity.SettingActivity;
import com.ac.one_number_pass.view.activity.TicketActivity;
import com.ac.one_number_pass.view.fragment.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：会员中心Fragment
 */
public class CenterFragment extends BaseFragment implements GetCallInfoPresenter {

    /**
     * A single request code serves both the call-in row (center_rel6) and the call-out row
     * (center_rel7). onActivityResult therefore cannot tell them apart, and both results write the
     * same callincome keys.
     */
    public static final int SELECTCOUNTRY = 1;
    /**
     * These view fields are not private because CenterFragment$$ViewBinder.bind, in the same
     * package, assigns them. They are null before binding and after unbind.
     */
    TextView toolbarTitle;
    ImageView setting;
    TextView recommendNum;
    TextView date;
    TextView tvBalance;
    TextView phone;
    TextView oneNoPhone;
    TextView tvExpireTip;
    LinearLayout llOntPhone;
    TextView tvRenewal; //一号通号码 续期／开通
    LinearLayout llOnenumRent; //一号通租赁
    ImageView bg;
    ImageView ivAvatar;
    TextView tvDialCountry; //拨号国家费率
    LinearLayout llPhoneInfo;
    TextView no1MoblieDate;
    ImageView ivTipsPoint; //系统消息小红点
    RelativeLayout reldialIn; //呼入
    TextView tvCallIncome; //呼入的国家或地区
    RelativeLayout reldialOut; //呼出
    TextView tvCallIn; //落地国家
    TextView tvTip;
    /**
     * This string store is read with getValue and written with setValue. This class treats a null
     * result as "not stored".
     */
    MyApplication app;
    private GetCallInfoModel getCallInfoModel;
    private View dialogView;
    private AlertDialog dialog;
    /**
     * Cached once in initView. onMessageEvent tests this copy instead of rereading "phone", so a
     * number stored later is not noticed until the view is created again.
     */
    private String oneNumber;

    /**
     * Registers with EventBus here, once for the fragment, and unregisters in onDestroy.
     * ButterKnife.bind must run before initView, because initView reads every bound field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    /**
     * Must run before initView, which dereferences app on its first lookup.
     */
    private void initData() {
        app = MyApplication.getInstance();
        // Passing this registers the fragment as the model's presenter, which is how setCallInfo
        // and showToast get called.
        getCallInfoModel = new GetCallInfoModel(getActivity(), this);
    }

    private void initView() {
        toolbarTitle.setText("会员中心");
        setting.setImageResource(R.mipmap.ic_setting);
        setting.setVisibility(View.VISIBLE);
        // The null check comes first because equals on a key that was never stored would throw.
        // initView only ever turns the dot on; onResume also turns it off.
        if (app.getValue("newsystemmessage") != null) { //刚进系统，处理消息小红点
            if (app.getValue("newsystemmessage").equals("true")) {
                ivTipsPoint.setVisibility(View.VISIBLE);
            }
        }
        // The avatar always shows the app logo, cropped to a circle by CircleCrop.
        Glide.with(getActivity()).load(R.mipmap.logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
        //判断是否有一号通号码？
        oneNumber = app.getValue("phone");
        // Both null and "" count as having no one-number line.
        if (oneNumber != null && !oneNumber.equals("")) { // 一号通号不为空
            tvRenewal.setText("一号通号码续期");
            oneNoPhone.setText(oneNumber);
            //表示到期日剩余天数
            String surplusDay = app.getValue("No1MobileValidityNo");
            // Shows the stored days minus one, floored at zero: "5" shows 4, while "1" or "0"
            // shows 0. No1MobileValidityNo must hold an integer string whenever phone is set.
            no1MoblieDate.setText(Integer.parseInt(surplusDay) - 1 <= 0 ? "0" : "" + (Integer.parseInt(surplusDay) - 1));
            // With a one-number line, its row is shown and the plain phone text is hidden. The
            // else branch does the reverse.
            phone.setVisibility(View.GONE);
        } else {
            llOntPhone.setVisibility(View.GONE);
            tvRenewal.setText("开通一号通");
            no1MoblieDate.setText("0");
        }
        String callincome_country = app.getValue("callincome_country");
        // With no stored country, the text falls back to a fixed Hong Kong rate. After
        // onActivityResult stores a choice, this branch shows the stored name and rate instead.
        if (callincome_country != null) {
            String callincome_country_rate = app.getValue("callincome_country_rate");
            tvCallIncome.setText(callincome_country + "号码 费率：" + callincome_country_rate + "元/分钟");
        } else {
            tvCallIncome.setText("香港号码 费率：0.35元/分钟");
        }
        phone.setText(app.getValue("FirstPhoneNum"));
        recommendNum.setText(app.getValue("recommend"));
        String balance = "0";
        // A stored balance is shown only when it is above zero. A null, empty, zero or negative
        // value such as "-2.5" shows "0".
        if (!TextUtils.isEmpty(app.getValue("balance")) && !(Float.parseFloat(app.getValue("balance")) <= 0)) {
            balance = app.getValue("balance");
        }
        tvBalance.setText(balance);
        DebugUtil.debug(app.getValue("balance") + "--");
        // AccountValidityNo is shown as text and is also parsed as a number below, so it must be
        // numeric.
        String accountValidityNo = app.getValue("AccountValidityNo");
        date.setText(accountValidityNo);
        // balance was already floored to "0" above, so the first test holds only when no positive
        // balance is stored. For example, balance "12.5" with validity "0" still gives the red
        // warning.
        if (Float.parseFloat(balance) <= 0 || Float.parseFloat(accountValidityNo) <= 0) {
            tvTip.setText("余额不足/金额有效期过期会导致呼出失败，一号通不能正常使用,请及时充值!");
            tvTip.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvTip.setText("                         你的账号余额充足，可以放心使用                         ");
            tvTip.setTextColor(getResources().getColor(R.color.black));
        }
        // The call-out row is hidden every time the view is built, although its click listener
        // stays bound.
        reldialOut.setVisibility(View.GONE);
    }

    /**
     * A single handler serves every view the binder wired, and it branches on the clicked view's
     * id.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_phoneinfo:
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
            case R.id.iv_avatar:
                startActivity(new Intent(getActivity(), AccountSettingsActivity.class));
                break;
            case R.id.center_rel1:
                // With a one-number line stored, this opens renewal (action 1) with the number and
                // its phoneType. Without one, it opens number selection (action 2).
                if (app.getValue("phone") != null && !app.getValue("phone").equals("")) {
                    intent = new Intent(getActivity(), PaySelectNumberFeeActivity.class);
                    intent.putExtra("action", 1);
                    intent.putExtra("phone", app.getValue("phone"));
                    intent.putExtra("type", app.getValue("phoneType"));
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), SelectPhoneNumActivity.class);
                    intent.putExtra("action", 2);
                    startActivity(intent);
                }
                break;
            case R.id.center_rel2:
                startActivity(new Intent(getActivity(), CallCostActivity.class));
                break;
            case R.id.center_rel3:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            case R.id.center_rel4:
                startActivity(new Intent(getActivity(), TicketActivity.class));
                break;
            case R.id.center_rel5:
                startActivity(new Intent(getActivity(), RateActivity.class));
                break;
            case R.id.center_rel6:
                // Both rate screens are started for a result with SELECTCOUNTRY, and the reply is
                // handled in onActivityResult.
                intent = new Intent(getActivity(), CommonRateActivity.class);
                intent.putExtra("action", 3);
                startActivityForResult(intent, SELECTCOUNTRY);
                break;
            case R.id.center_rel7:
                intent = new Intent(getActivity(), SelectCountryActivity.class);
                intent.putExtra("action", 1);
                startActivityForResult(intent, SELECTCOUNTRY);
                break;
            case R.id.center_rel8:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.toolBar_iv:
                startActivity(new Intent(getActivity(), ExitActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply that carries an Intent is applied. A return with
        // no data leaves the stored country unchanged.
        if (requestCode == SELECTCOUNTRY && data != null) {
            String name = data.getStringExtra("selectCountry");
            String rate = data.getStringExtra("rate");
            tvCallIncome.setVisibility(View.VISIBLE);
            // Persisting the choice lets initView show the same country and rate the next time the
            // view is built.
            app.setValue("callincome_country", name);
            app.setValue("callincome_country_rate", rate);
            tvCallIncome.setText(name + "号码 费率：" + rate + "元/分钟");
        }
    }


    /**
     * Unlike initView, this both shows and hides the dot, so a flag cleared on another screen
     * removes the dot when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        //处理系统消息小红点
        if (app.getValue("newsystemmessage") != null && app.getValue("newsystemmessage").equals("true")) {
            ivTipsPoint.setVisibility(View.VISIBLE);
        } else {
            ivTipsPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Text sent by the presenter is discarded, and nothing is shown.
     */
    @Override
    public void showToast(String text) {

    }

    /**
     * EventBus's default posting mode runs this on the poster's thread. Because it writes to
     * views, such events must be posted from the main thread.
     */
    @Subscribe
    public void onMessageEvent(AccountInfoEntity.DataBean bean) {
        //余额和赠送金额之和，即为账号可用余额
        BigDecimal b = new BigDecimal(bean.getBalance());
        BigDecimal g = new BigDecimal(bean.getGiftAmount());
        String amount = b.add(g).toString();
        tvBalance.setText(Float.parseFloat(amount) <= 0 ? "0" : amount);
        // The validity days are shown as returned. The one-number count below subtracts one from
        // its own day value.
        String day = CustomTools.formatSurplusDay(bean.getExpireTime(), 1) + "";
        date.setText(day);
        // Same rule as initView, but here the raw sum is tested: either a non-positive number of
        // days or a non-positive amount turns the tip red.
        if (Float.parseFloat(day) <= 0 || Float.parseFloat(amount) <= 0) {
            tvTip.setText("余额不足/金额有效期过期会导致呼出失败，一号通不能正常使用,请及时充值!");
            tvTip.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvTip.setText("                         你的账号余额充足，可以放心使用                         ");
            tvTip.setTextColor(getResources().getColor(R.color.black));
        }
        String num = "0";
        if (oneNumber != null && !oneNumber.equals("")) { // 一号通号不为空
            // 一号通到期日
            if (CustomTools.formatSurplusDay(bean.getNextRentTime(), 1) - 1 > 0) {
                num = "" + (CustomTools.formatSurplusDay(bean.getNextRentTime(), 1) - 1);
            }
            no1MoblieDate.setText(num);
            if (Integer.parseInt(num) <= 0) {
                tvExpireTip.setVisibility(View.VISIBLE);
            } else {
                tvExpireTip.setVisibility(View.GONE);
            }
        } else {
            no1MoblieDate.setText("0");
        }
    }

    @Subscribe
    public void onSystemMessageEvent(JPushEventbusMessageEntity entity) {
        // Only a message text of "jpush" lights the dot. Any other message is ignored.
        if (entity.getMsg().equals("jpush")) {
            DebugUtil.debug("接收到极光推送的messagEvent");
            ivTipsPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This pairs with the isRegistered check in onCreateView, which stops a recreated view from
     * registering the same fragment twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * The call-info model calls this back. The fee is shown in the dial-country row and also
     * stored under "chinarate".
     */
    @Override
    public void setCallInfo(CallInfoEntity.DataBean dataBean) {
        tvDialCountry.setText(dataBean.getCountryName() + " 费率：" + dataBean.getFeeMoney() + "元/分钟");
        app.setValue("chinarate", dataBean.getFeeMoney());
    }

    /**
     * This is public and can be reached before the views are bound. In that case tvDialCountry is
     * still null, and the update is dropped.
     */
    public void setDialCountry(QueryRateEntity.DataBean dataBean) {
        if (tvDialCountry != null) {
            String rate = CustomTools.dataReserve2(dataBean.getNextMoney());
            tvDialCountry.setText(dataBean.getChineseName() + " 费率：" + rate + "元/分钟");
        }
    }
}
