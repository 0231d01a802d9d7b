/*
 * Hosts the main screen: four tabs (contacts, keypad, call log, account) in a pager, and serves as
 * the callback view for several models. onCreate registers a connectivity receiver, creates the
 * models and fragments, binds the VOIP service and starts a version check. Network changes toggle
 * the error bar and the service's reachability flag. Tab clicks clear every tab's highlight and
 * then select one; selecting the account tab also refreshes account info, rates and login. Model
 * callbacks store balance and validity values in the application's key-value store and post
 * account data on EventBus.
 */
package com.ac.one_number_pass.view.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.CheckAppVersionEntity;
import com.ac.one_number_pass.data.entity.CountryCodeEntity;
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.data.entity.QueryRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.model.AccountLoginModel;
import com.ac.one_number_pass.model.LinphoneCallModel;
import com.ac.one_number_pass.model.MainModel;
import com.ac.one_number_pass.model.RateModel;
import com.ac.one_number_pass.model.SelectCountryModel;
import com.ac.one_number_pass.presenter.AccountLoginPresenter;
import com.ac.one_number_pass.presenter.LinphoneCallPresenter;
import com.ac.one_number_pass.presenter.MainPresenter;
import com.ac.one_number_pass.presenter.RatePresenter;
import com.ac.one_number_pass.presenter.SelectCountryPresenter;
import com.ac.one_number_pass.receiver.NetBroadcastReceiver;
import com.ac.one_number_pass.service.JPushService;
import com.ac.one_number_pass.service.LinphoneService;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.LinphoneUtil;
import com.ac.one_number_pass.util.NetUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.TipCallAdapter;
import com.ac.one_number_pass.view.fragment.CallFragment;
import com.ac.one_number_pass.view.fragment.CallRecordFragment;
import com.ac.one_number_pass.view.fragment.CenterFragment;
import com.ac.one_number_pass.view.fragment.ContactsFragment;
import com.ac.one_number_pass.view.myview.CustomViewPager;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements NetBroadcastReceiver.NetChangeListener, MainPresenter,
        RatePresenter, LinphoneCallPresenter, SelectCountryPresenter, AccountLoginPresenter {

    private ContactsFragment contactsFragment;// 拨号通讯录
    private CallFragment callFragment;// 拨号键盘
    private CallRecordFragment callRecordFragment;// 通话记录
    private CenterFragment centerFragment;// 我的账户
    private FragmentPagerAdapter pagerAdapter;
    LinearLayout ll_network_error;
    CustomViewPager customViewPager;
    /**
     * Unselected icons, indexed by tab position; tabImageView_p holds the selected icons in the
     * same order as textViews.
     */
    int[] tabImageView = {R.mipmap.contacts1, R.mipmap.keyboard, R.mipmap.callrecord1,R.mipmap.center1, };
    int[] tabImageView_p = {R.mipmap.contacts2, R.mipmap.keybroadout, R.mipmap.callrecord2,R.mipmap.center2, };
    /**
     * resetTab uses only index 0 for unselected text. selectTab sets the blue color directly.
     */
    int[] textColors = {R.color.grey_text_color, R.color.icon_blue};
    List<TextView> textViews;
    /**
     * The order sets pager positions and must match textViews. resetTab loops over this list's
     * size while indexing textViews, so both lists need four entries.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Static hook set to the current activity in initReceiver.
     */
    public static NetBroadcastReceiver.NetChangeListener netChangeListener;
    private NetBroadcastReceiver receiver;
    private RateModel rateModel;
    private MainModel mainModel;
    /**
     * Returned by isUpdate; nothing in this class changes it from false.
     */
    private boolean isUpdata = false;
    private MyApplication app;
    private AccountLoginModel accountLoginModel;

    /**
     * Null until onServiceConnected runs and again after a disconnect, so every use below checks
     * for null first.
     */
    private LinphoneService linphoneService;// VOIP服务
    /**
     * On connect, it takes the service from the binder, starts it, installs a status listener that
     * forwards to the keypad fragment, and only then calls registerLinphone. That order lets the
     * first registration status reach the keypad.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            linphoneService = ((LinphoneService.MyBind) iBinder).getLinphoneService();
            LinphoneUtil.startLinphoneServiceForce(MainActivity.this);
            linphoneService.setLinphoneRegisterStatusListener(new LinphoneService.LinphoneRegisterStatusListener() {
                @Override
                public void registerOk(String fromUri) {
                    // Each callback checks callFragment for null, because the service can report
                    // before or after the fragment exists.
                    if (callFragment != null) {
                        callFragment.setRegisterStatusOk();
                    }
                }

                @Override
                public void registerError() {
                    if (callFragment != null) {
                        callFragment.setRegisterStatusError();
                    }
                }

                @Override
                public void registerProgress() {
                    if (callFragment != null) {
                        callFragment.setRegisterStatusProgress();
                    }
                }
            });
            linphoneService.registerLinphone();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            linphoneService = null;
        }
    };
    /**
     * Holds the result of the most recent start call that was given serviceConnection; onDestroy
     * unbinds only when it is true.
     */
    private boolean isBind;
    /**
     * Created in the field initializer, before onCreate runs, with this activity as both context
     * and callback.
     */
    private SelectCountryModel selectCountryModel = new SelectCountryModel(this,this);
    private LinphoneCallModel linphoneCallModel;
    /**
     * ButterKnife.bind must come before initView, because initView uses customViewPager and
     * selectTab uses textViews. init must come after initView, because mainModel is created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app);
        ButterKnife.bind(this);
        initReceiver();
        initView();
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Request codes route results to the fragment that asked: 1000 goes to contacts, 2000
        // or 3000 go to the keypad, and 5000 goes to the call log.
        if (requestCode == ContactsFragment.CONTACT_PERMISSION_REQUEST_CODE) {
            // The fragment fields are set in initView, so they are non-null whenever a permission
            // result arrives.
            contactsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }else if (requestCode == CallFragment.CALL_PERMISSION_REQUEST_CODE||requestCode == TipCallAdapter.TIPCALL_ADAPTER_PERMISSION_REQUEST_CODE) {
            callFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }else if (requestCode == CallRecordFragment.CALLRECORD_PERMISSION_REQUEST_CODE) {
            callRecordFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        boolean allow = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allow = false;
                break;
            }
        }

    }

    /**
     * Starts the version check through mainModel, which exists only after initView has run.
     */
    private void init() {
        mainModel.checkVersion();
    }

    /**
     * 检查位置权限获取
     */
    public void checkGetLocationPermissioin() {
        // Does nothing below API 23 or when either location permission is missing; it never
        // requests them. When both are granted, userInfoUpdate runs 20000 ms (20 s) later on this
        // thread's looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkPermissionAllGranted(new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            })){
                //延迟获取
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainModel.userInfoUpdate();
                    }
                },20000);
            }
        }
    }

    /**
     * 检查获取所有权限
     *
     * @param permissions
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first denied permission. An empty array returns true.
        boolean isAllGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        return isAllGranted;
    }

    private void initReceiver() {
        // The receiver registered here listens for connectivity changes and is unregistered in
        // onDestroy.
        netChangeListener = this;
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    private void initView() {
        app = MyApplication.getInstance();
        rateModel = new RateModel(this,this);
        mainModel = new MainModel(this,this);
        accountLoginModel = new AccountLoginModel(this,this);
        linphoneCallModel = new LinphoneCallModel(this,this);
        // Creates all models before the fragments and tabs, because selectTab(1) and the service
        // callbacks use them.
        isBind = LinphoneUtil.startLinphoneServiceForce(this, serviceConnection);
        contactsFragment = new ContactsFragment();
        callFragment = new CallFragment();
        callRecordFragment = new CallRecordFragment();
        centerFragment = new CenterFragment();

        mFragments.add(contactsFragment);
        mFragments.add(callFragment);
        mFragments.add(callRecordFragment);
        mFragments.add(centerFragment);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        // A limit of 4 keeps all four pages retained, so switching tabs does not destroy a
        // fragment and its state.
        customViewPager.setOffscreenPageLimit(4);
        customViewPager.setAdapter(pagerAdapter);
        customViewPager.setPagingEnabled(false);
        // The keypad (index 1) is the starting tab.
        selectTab(1);

        // Runs after the default tab is set, so a notification launch can move to the account tab
        // instead.
        handleNotification();
    }

    private void handleNotification() {
        // Any non-null value of this extra opens the account tab; the value itself is ignored.
        String noti_key = getIntent().getStringExtra("jpushreceriver_notification_type_extra_key");
        if (noti_key != null) {
            selectTab(3);
        }
    }

    /**
     * Highlights tab i and moves the pager to it; it does not clear other tabs, so callers run
     * resetTab first. i must be 0 to 3, or textViews.get throws. Selecting tab 3 refreshes account
     * data, tab 0 and tab 2 ask their fragments to check permissions, and tab 1 has no side
     * effect.
     */
    private void selectTab(int i) {
        textViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                .getDrawable(tabImageView_p[i]), null, null);
        textViews.get(i).setTextColor(getResources().getColor(R.color.icon_blue));
        customViewPager.setCurrentItem(i);
        if (i == 3) {
            //账户总览界面的时候更新费率
            linphoneCallModel.getAccountInfoAfterCall();
            // Account info always refreshes. The rate query and login run only when a dial-country
            // abbreviation has been stored.
            if (app.getValue("dialcountryabbr") != null) {
                DebugUtil.debug(app.getValue("dialcountryabbr"));
                DebugUtil.debug(app.getValue("dialcountryabbr") + "查询呼入国家");
                selectCountryModel.getRate(app.getValue("dialcountryabbr"), false, "1");
                accountLoginModel.useAccountLogin();
            }
        } else if (i == 0) {
            contactsFragment.checkPermission();
        } else if (i == 2) {
            callRecordFragment.checkPermission();
        }
    }

    /**
     * Sets every tab back to its unselected icon and grey text.
     */
    private void resetTab() {
        for (int i = 0; i < mFragments.size(); i++) {
            textViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable
                    (tabImageView[i]), null, null);
            textViews.get(i).setTextColor(getResources().getColor(textColors[0]));
        }
    }

    /**
     * An unknown id leaves every tab unhighlighted and the page unchanged, because resetTab has
     * already run.
     */
    public void click(View v) {
        resetTab();
        switch (v.getId()) {
            case R.id.contact:
                selectTab(0);
                break;
            case R.id.keybroad:
                selectTab(1);
                break;
            case R.id.callrecord:
                selectTab(2);
                break;
            case R.id.center:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        // 1: WiFi, 0: 移动数据, 其他: 无网络
        if (netMobile == NetUtil.NETWORK_WIFI) {
            DebugUtil.debug("使用网络：WiFi");
            // WiFi and mobile data take the same path; only the log text differs.
            toNetworkStateOk();
        } else if (netMobile == NetUtil.NETWORK_MOBILE) {
            toNetworkStateOk();
            DebugUtil.debug("使用网络："+"移动数据");
        } else {
            toNetworkStateError();
            DebugUtil.debug("无网络");
        }

    }

    /**
     * 网络正常
     */
    private void toNetworkStateOk() {
        // Stores the device address as "ip:" followed by the address under the key "ip".
        app.setValue("ip", "ip:"+CustomTools.getIpAdress());
        ll_network_error.setVisibility(View.GONE);
        // Starts or binds the service again on every change to a working network, and replaces
        // isBind with this call's result.
        isBind = LinphoneUtil.startLinphoneService(this, serviceConnection);
        if (linphoneService != null) {
            linphoneService.setLinphoneNetworkReachable(true);
        }

        // The push service starts only when no running service matches this class-name string, so
        // the string must equal JPushService's full name.
        if (!CustomTools.isServiceRunning(this, "com.ac.one_number_pass.service.JPushService")) {
            startService(new Intent(this, JPushService.class));
        }

        if (callFragment != null) {

        }

    }


    /**
     * 网络异常
     */
    private void toNetworkStateError() {
        // Shows the error bar and tells a connected service that the network is unreachable.
        ll_network_error.setVisibility(View.VISIBLE);
        if (linphoneService != null) {
            linphoneService.setLinphoneNetworkReachable(false);
        }
    }

    /**
     * Time in ms of the last back press that showed the exit prompt. Starting at 0 makes the first
     * press always prompt.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms prompts; a press at 11500 ms (1500 ms later) exits the
            // process; a press at 12500 ms (2500 ms later) would prompt again.
            if (secondTime - firstTime > 2000) {
                showMsg("再按一次退出应用");
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showMsg(String msg) {
        // The wrong-credentials message opens DialogActivity instead of a toast; any other message
        // becomes a toast. msg must not be null.
        if (msg.equals("用户名或密码错误")) {
            startActivity(new Intent(MainActivity.this, DialogActivity.class));
            return;
        }
        showToast(msg);
    }

    @Override
    public void getLoadMoreRateList(List<RateEntity.DataBean> dataBeanList, List<RateEntity.DataBean> callInRateAllEntityList) {

    }

    @Override
    public void getSearchRateByLetter(List<RateEntity.DataBean> letterRateList) {

    }

    @Override
    public void queryRateSuccess(QueryRateEntity.DataBean dialCountry) {
        // Passes the queried dial-country rate to the account tab.
        centerFragment.setDialCountry(dialCountry);
    }

    @Override
    public void refreshCallInRate(List<RateEntity.DataBean> dataBeanList) {

    }

    @Override
    public void refreshCallOutRate(List<RateEntity.DataBean> dataBeanList) {

    }

    @Override
    public void separateRate(List rateList) {

    }

    @Override
    public void setCountryCode(List<CountryCodeEntity.DataEntity> countryCodes) {

    }

    @Override
    public String getVersionCode() {
        // Returns the integer versionCode as a string, or "" if the package lookup fails.
        String versionCode = "";
        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(),
                            0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void appUpdate(CheckAppVersionEntity.DataBean data) {
        // Download-only update: the download dialog is hidden, progress appears as a notification,
        // and excuteMission starts the flow from this activity.
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(data.getApkHttpURL()).
                                setContent("建议立即更新使用\n" + "更新内容：" + "\n\t" + data.getApkRemark()).setTitle("发现新版本"))
                .setShowDownloadingDialog(false)
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.logo)
                        .setTicker("开始下载")
                        .setContentTitle("版本更新")
                        .setContentText("一号通新版本下载")
                ).excuteMission(this);
    }

    @Override
    public boolean isUpdate() {
        return isUpdata;
    }

    @Override
    public void networkError() {
        // Model-side network failures show the same error bar as lost connectivity.
        toNetworkStateError();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        if (msg.equals("用户名或密码错误")) {
            startActivity(new Intent(MainActivity.this,DialogActivity.class));
        } else {
            CustomTools.showToast(MainActivity.this,msg);
        }
    }

    @Override
    public void setAccountInfo(AccountInfoEntity.DataBean data) {
        // Adds balance and gift amount as BigDecimal, for example 10.5 + 2.25 = "12.75". A total
        // that parses as zero or less (such as "0.00" or "-3") is stored as "0".
        BigDecimal bigBalance = new BigDecimal(data.getBalance());
        BigDecimal bigGiftAmount =
                new BigDecimal(data.getGiftAmount());
        String total = (bigBalance.add(bigGiftAmount)).toString();
        app.setValue("balance", Float.parseFloat(total)>0?total:"0");
        DebugUtil.debug("余额",app.getValue("balance"));
        app.setValue("No1MobileValidityNo", "" + CustomTools.formatSurplusDay(data.getNextRentTime(), 1));// 一号通有效期
        app.setValue("AccountValidityNo", "" + CustomTools.formatSurplusDay(data.getExpireTime(), 1));// 账户有效期
        // Subscribers to AccountInfoEntity.DataBean receive the fresh account data after the
        // values above are stored.
        EventBus.getDefault().post(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes account info every time the screen returns to the foreground, for example
        // after a call.
        linphoneCallModel.getAccountInfoAfterCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when the last start call reported a binding. The receiver from initReceiver
        // is always unregistered.
        if (isBind) {
            unbindService(serviceConnection);
        }
        unregisterReceiver(receiver);
    }

    @Subscribe
    public void onMessageEvent(String type) {
        // "0" switches to the account tab with the others reset; "checkRate" silently refreshes
        // the cached call-out rates.
        if (type.equals("0")) {
            resetTab();
            selectTab(3);
        } else if (type.equals("checkRate")) {
            rateModel.getCallOutRate(true, false, 1);
        }

    }

    @Override
    public void checkAccountInfo(LoginEntity entity) {
        LoginEntity.DataBean data = entity.getData();
        // Opens DialogActivity when the server's first phone number, or its ShowNo1Mobile flag
        // (compared as a string), differs from the stored value.
        if (!data.getFirstPhoneNum().equals(app.getValue("FirstPhoneNum"))) {
            startActivity(new Intent(MainActivity.this,DialogActivity.class));
        } else if (!app.getValue("ShowNo1Mobile").equals(""+data.getShowNo1Mobile())) {
            startActivity(new Intent(MainActivity.this,DialogActivity.class));
        }
    }

}
