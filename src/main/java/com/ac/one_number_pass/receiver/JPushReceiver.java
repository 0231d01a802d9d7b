/*
 * Reacts to JPush broadcasts. Whenever the intent carries a non-empty extra string, it flags a new
 * system message in MyApplication and posts a JPushEventbusMessageEntity, and only then branches
 * on the action, logging most actions. An opened notification goes to open, which posts the
 * RECHARGE string on EventBus when the target screen is already running, or else starts
 * MainActivity or SplashActivity with the type as an extra. The context field is set on each
 * broadcast, and open reads it from there. As a RechargePresenter it only relays account data to
 * EventBus; its other callbacks do nothing or return 0 or null.
 */
package com.ac.one_number_pass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.JPushEventbusMessageEntity;
import com.ac.one_number_pass.data.entity.JPushExtraEntity;
import com.ac.one_number_pass.presenter.RechargePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;
import com.google.gson.Gson;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver implements RechargePresenter {
    //充值成功通知
    public static final String RECHARGE = "0";

    /**
     * Holds the Context of the latest broadcast so that open can check the running process and
     * start activities without taking the context as a parameter.
     */
    private Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Must be assigned before the action dispatch, because the NOTIFICATION_OPENED branch
        // reaches open, which reads this field.
        this.context = context;
        Bundle bundle = intent.getExtras();
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        // The flag and the event fire for any action that carries a non-empty extra, before the
        // action is looked at. A missing or empty extra skips both.
        if (extra != null && !TextUtils.isEmpty(extra)) {
            //设置有新消息
            MyApplication.getInstance().setValue("newsystemmessage", "true");
            //发送广播
            EventBus.getDefault().post(new JPushEventbusMessageEntity("jpush"));
            // Gson throws JsonSyntaxException when the extra is not valid JSON for
            // JPushExtraEntity, and nothing here catches it.
            JPushExtraEntity extraEntity = new Gson().fromJson(extra, JPushExtraEntity.class);
        }
        // Each comparison calls equals on the constant, so a null action matches no branch and
        // falls through to the final else.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            DebugUtil.error("JPushReceiver", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            DebugUtil.error("JPushReceiver", "[JPushReceiver] 接收到推送下来的通知");

            // Bundle.getInt returns 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            DebugUtil.error("JPushReceiver", "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            DebugUtil.error("JPushReceiver", "[JPushReceiver] 用户点击打开了通知");
            // An opened notification is always routed to MainActivity with type RECHARGE, whatever
            // its extras contain.
            open("com.ac.one_number_pass.view.activity.MainActivity", RECHARGE);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            DebugUtil.error("JPushReceiver", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the broadcast lacks the connection-change extra.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            DebugUtil.error("JPushReceiver", "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            DebugUtil.error("JPushReceiver", "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }


    /**
     * Round-trips the extra through JSONObject, so malformed JSON raises a caught JSONException
     * and nothing opens. It then parses the extra with Gson and hands the resulting type to
     * openActivity.
     */
    private void openNotification(Bundle bundle) {
        DebugUtil.debug("打开通知");
        String notificationMessageExtra;
        try {
            notificationMessageExtra = new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).toString();
            JPushExtraEntity jPushExtraEntity = new Gson().fromJson(notificationMessageExtra, JPushExtraEntity.class);
            openActivity(jPushExtraEntity.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Filters the push type. Null or empty returns early, only RECHARGE opens a screen, and any
     * other type is ignored: "0" leads to open(MainActivity, "0"), while "1" does nothing.
     */
    private void openActivity(String type) {
        if (type == null || TextUtils.isEmpty(type)) {
            DebugUtil.debug("return");
            return;
        }
        if (type.equals(RECHARGE)) {
            open("com.ac.one_number_pass.view.activity.MainActivity", type);
        }
    }

    /**
     * Has three outcomes. If the process and the named activity are both running, it only posts an
     * event. If only the process is running, it restarts MainActivity. If the process is not
     * running, it starts SplashActivity.
     */
    private void open(String activityName, String cacheExtra) {
        Intent mIntent;
        // Asks CustomTools whether a process with this app's package name is running.
        boolean isActivityRunning = CustomTools.isProcessRunning(context, context.getPackageName());
        if (isActivityRunning) {//应用进程正在运行
            if (CustomTools.isActivityRunning(this.context, activityName)) {
                //目标Activity已在运行，通过EventBus通知
                EventBus.getDefault().post(RECHARGE);
                return;
            }
            // activityName is used only for the running check; this intent always targets
            // MainActivity.
            mIntent = new Intent(this.context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's non-activity
            // Context. CLEAR_TOP finishes the activities above an existing MainActivity in its
            // task.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //杀死当前activity创建新的acitivity
            mIntent.putExtra("jpushreceriver_notification_type_extra_key", cacheExtra);//启动参数
        } else {//应用没有运行，那么先打开启动界面
            mIntent = new Intent(this.context, SplashActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            );
            // Uses the same key as the running branch, so the launched screen finds the type
            // either way.
            mIntent.putExtra("jpushreceriver_notification_type_extra_key", cacheExtra);
        }
        context.startActivity(mIntent);
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        // Builds debug text with one line per key, reading known keys with their real types. For
        // example, the extra {"type":"0"} yields "\nkey:cn.jpush.android.EXTRA, value: [type -
        // 0]". An empty extra is logged and skipped, and a JSON error is logged while the loop
        // continues.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    DebugUtil.error("JPushReceiver", "这条通知没有Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    DebugUtil.error("JPushReceiver", "获取extra JSON出错!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void getAccountInfo(AccountInfoEntity.DataBean data) {
        DebugUtil.debug("收到充值成功推送");
        // Reposts the account data on EventBus, where any subscriber taking
        // AccountInfoEntity.DataBean receives it.
        EventBus.getDefault().post(data);
    }

    /**
     * This and the following RechargePresenter methods have empty bodies or return 0 or null.
     */
    @Override
    public void deductSuccess() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public int getPayType() {
        return 0;
    }

    @Override
    public void zfbRecharge(String orderInfo) {

    }

    @Override
    public void wxRecharge(String wxOrderResult) {

    }

    @Override
    public String getPhoneFareDays() {
        return null;
    }

    @Override
    public String getChoosePhoneNum() {
        return null;
    }

    @Override
    public String getRentMonth() {
        return null;
    }

    @Override
    public String getPhoneFareAmount() {
        return null;
    }

    @Override
    public String getPhoneNumAmount() {
        return null;
    }

    @Override
    public String getRentAmount() {
        return null;
    }

    @Override
    public String getTotalMount() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Callback contract for handing over a parsed push extra.
     */
    public interface JPushListener {
        void receiverNotification(JPushExtraEntity jPushExtraEntity);
    }

}
