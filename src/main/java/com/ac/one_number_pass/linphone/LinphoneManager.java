/*
 * Wraps one Linphone SIP core for the app and turns its events into UI callbacks. The constructor
 * copies bundled raw resources into the app's files directory and builds the core with this object
 * as its listener. It then configures the core and starts a timer that calls iterate() every 20
 * ms. Registration and calls (register, unregister, invate, acceptCall, declineCall,
 * terminateCall) act on the core. The core answers through registrationState and callState, which
 * pass results to RegisterListener, UiCallControl or UiRecordControl, the last two by posting
 * messages to a main-looper Handler. A background host-name lookup fills domain, which register
 * and invate both read.
 */
package com.ac.one_number_pass.linphone;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.LinphoneUtil;
import com.ac.one_number_pass.util.MatchUtil;
import com.ac.one_number_pass.util.NetUtil;
import com.ac.one_number_pass.util.NotificationUtils;
import com.ac.one_number_pass.util.SearchUtil;
import com.ac.one_number_pass.view.activity.CallCostActivity;
import com.ac.one_number_pass.view.activity.LinphoneCallActivity;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneEvent;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneFriendList;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.core.PublishState;
import org.linphone.core.Reason;
import org.linphone.core.SubscriptionState;

/**
 * Owns the core and is also its listener. Of the listener callbacks, only registrationState and
 * callState do real work; the others are empty or only log.
 */
public class LinphoneManager implements LinphoneCoreListener {

    /**
     * Set near the end of the constructor, after the iterate timer has started. If creating or
     * setting up the core throws before that point, it stays unset. unregister clears it 100 ms
     * after it is called.
     */
    private static LinphoneManager instance;
    /**
     * Supplies the files directory, system services, shared preferences and activity starts. Its
     * main looper backs the handler.
     */
    private final Context context;


    /**
     * Key-value store read by register (account, password) and invate (balance, current_rate,
     * AccountValidityNo). invate also writes current_rate.
     */
    private final MyApplication app;


    /**
     * Null if creation threw, and set to null by unregister's delayed task. getLinphoneCore,
     * getCurrentCall, sendDtmf and setNetworkReachable check for null before using it.
     */
    private LinphoneCore linphoneCore;
    /**
     * Overwritten by every callState callback, including CallReleased. It therefore still refers
     * to the last call seen after that call has ended, and acceptCall, declineCall, terminateCall
     * and the duration and quality getters act on it.
     */
    private LinphoneCall linphoneCall;

    //用于代理处理
    private LinphoneProxyConfig linphoneProxyConfig;
    //用于地址处理
    private LinphoneAddress linphoneAddress;
    //用于身份验证
    private LinphoneAuthInfo linphoneAuthInfo;

    //控件监听对象
    private RegisterListener registerListener;
    /**
     * Both UI listeners are read when a posted message is handled, not when it is posted. A setter
     * called in between changes which object receives the call.
     */
    private UiCallControl uiCallControl;
    private UiRecordControl uiRecordControl;

    //控制相关
    private final int UI_CALL_UI_RINING = 0;
    /**
     * What codes posted to handler; each one maps to a single UiCallControl method in
     * handleMessage.
     */
    private final int UI_CALL_UI_ANSWER = 1;
    private final int UI_CALL_UI_DECLINE = 2;
    private final int UI_CALL_OUTGOING_EARLY_MEDIA = 3;
    private final int UI_CALL_ERROR = 4;

    /**
     * Record codes 10 and 11 are kept apart from the call codes 0 to 4 so that one switch can
     * route both kinds.
     */
    private final int UI_RECORD_UI_STARTRECORD = 10;
    private final int UI_RECORD_UI_ENDRECORD = 11;

    /**
     * Built on the context's main looper. callState runs inside iterate() on the timer thread, so
     * posting here moves every UI callback onto the main thread.
     */
    private Handler handler;


    //linphonecoreiterate循环执行相关
    private Timer timer;
    /**
     * Cancelled directly by unregister. On a tick that sees lcIsDestroy set, it also cancels
     * itself and the timer.
     */
    private TimerTask timerTask;

    /**
     * This starts empty and is written from a background thread once the server host name
     * resolves. register reads whatever value it holds at that moment; while it is empty, invate
     * starts the lookup again and places no call.
     */
    private String domain = "";
    /**
     * Re-read from shared preferences on each incoming call and defaults to true. When true, an
     * incoming call raises a notification instead of opening the call screen.
     */
    private boolean isRunInBackGround;
    /**
     * Set by unregister. Each timer tick checks it before calling iterate().
     */
    private boolean lcIsDestroy = false;
    /**
     * When true, StreamsRunning, CallEnd and CallReleased go to UiRecordControl instead of
     * UiCallControl. CallEnd and CallReleased set it back to false.
     */
    private boolean isRecord = false;
    /**
     * A new lock is made by wakeScreen on each incoming call and re-enabled at CallReleased.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Order matters. The domain lookup starts first. The handler exists before the core can raise
     * callbacks. The assets are copied before createLinphoneCore because the config paths passed
     * to it, and the paths set in initLinphoneCoreValues, point at the copied files.
     */
    public LinphoneManager(Context context) {
        this.context = context;
        this.app = MyApplication.getInstance();
        // Host comes from the system property "sip.host", with a built-in default. domain stays
        // empty until the background lookup succeeds.
        getDomainFromAddress(System.getProperty("sip.host", "www.callserver.example"));
        //初始化控制消息
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Unknown codes fall through without effect. Each case calls the listener without
                // a null check; callState checks it before posting.
                switch (msg.what) {
                    case UI_CALL_UI_RINING:
                        uiCallControl.uiRining();
                        break;
                    case UI_CALL_UI_ANSWER:
                        uiCallControl.uiAnswer();
                        break;
                    case UI_CALL_UI_DECLINE:
                        uiCallControl.uiDecline();
                        break;
                    case UI_CALL_ERROR:
                        uiCallControl.uiError();
                        break;
                    case UI_CALL_OUTGOING_EARLY_MEDIA:
                        uiCallControl.uiOutGoingEarlyMedia();
                        break;

                    case UI_RECORD_UI_STARTRECORD:
                        uiRecordControl.startRecord();
                        break;
                    case UI_RECORD_UI_ENDRECORD:
                        uiRecordControl.endRecord();
                        break;
                }

            }
        };

        // On IOException or LinphoneCoreException, the steps after the failing one are skipped and
        // instance is never set. The stack trace is printed and construction finishes anyway.
        try {
            //获取文件路径
            String basePath = this.context.getFilesDir().getAbsolutePath();

            // 将工厂提供的资源文件复制到内核的可写目录
            copyAssetsFromPackage(basePath);

            //创建LinphoneCore对象
            linphoneCore = LinphoneCoreFactory.instance().createLinphoneCore(
                    this,
                    basePath + "/.linphonerc",
                    basePath + "/linphonerc", null,
                    this.context);

            //初始化LinphoneCore
            initLinphoneCoreValues(basePath);

            //设置用户代理
            setUserAgent();
            //启动Linphone循环器
            startIterate();
            // Set only after the core exists and the iterate timer runs, so getInstance never
            // hands out a manager whose core creation failed.
            instance = this;

            // Marks the network as up at start, so the core does not wait for a reachability
            // change before it registers or calls.
            linphoneCore.setNetworkReachable(true);
            //来电超时时间（秒）
            linphoneCore.setIncomingTimeout(60);
            //音频编码
            initAudioCodecs();
            //视频
            linphoneCore.enableVideo(false, false);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not create a manager; the constructor must already have run. When there is none, it
     * logs an error and returns null.
     */
    public static LinphoneManager getInstance() {
        if (instance == null) {
            synchronized (LinphoneManager.class) {
                DebugUtil.error("LinphoneManager", "linphoneManager 报空");
            }
        }
        return instance;
    }

    public LinphoneCore getLinphoneCore() {
        if (linphoneCore != null) {
            return linphoneCore;
        }
        DebugUtil.error("linphoneCore is null");
        return null;
    }

    /**
     * Asks the core for its current call, which can differ from the linphoneCall field. That field
     * keeps the last call passed to callState, even after release.
     */
    public LinphoneCall getCurrentCall() {

        if (linphoneCore != null) {
            return linphoneCore.getCurrentCall();
        }
        DebugUtil.error("linphoneCore is null");
        return null;
    }

    //发送DTMF信号
    public void sendDtmf(char _c) {
        if (linphoneCore != null) {
            linphoneCore.sendDtmf(_c);
        }
    }

    //获取通话的持续时间（以秒为单位）
    public int getCallDuration() {
        // Returns 0 before any call has reached callState.
        if (linphoneCall != null) {
            return linphoneCall.getDuration();
        } else {
            return 0;
        }
    }

    //获取当前通话的质量值
    public float getCallSignal() {
        if (linphoneCall != null) {
            return linphoneCall.getCurrentQuality();
        } else {
            return 0;
        }
    }

    //判断网络是否可以获得
    public boolean isNetworkReachable() {
        return linphoneCore.isNetworkReachable();
    }

    //设置网络是否可以获得
    public void setNetworkReachable(boolean enable) {
        if (linphoneCore != null) {
            linphoneCore.setNetworkReachable(enable);
        }
    }

    /**
     * 设置音频编解码并设定编解码种类
     */
    private void initAudioCodecs() {
        // The slot order sets codec preference: G729, then SILK at 8, 16 and 24 kHz. A slot stays
        // null when the core does not offer that codec, and only the codecs found are set.
        PayloadType[] pts = new PayloadType[4];
        //获取支持的语音编码,遍历
        for (PayloadType pt : linphoneCore.getAudioCodecs()) {

            DebugUtil.error("语音编码：" + pt.getMime() + pt.getRate());
            // A codec is matched by MIME type and, for SILK, by exact sample rate. For example,
            // SILK at 16000 fills slot 2. SILK at 12000, or any other MIME type, fills no slot and
            // is left out of the list set below.
            if (pt.getMime().equals("G729")) {
                pts[0] = pt;
            } else if (pt.getMime().equals("SILK") && pt.getRate() == 8000) {
                pts[1] = pt;
            } else if (pt.getMime().equals("SILK") && pt.getRate() == 16000) {
                pts[2] = pt;
            } else if (pt.getMime().equals("SILK") && pt.getRate() == 24000) {
                pts[3] = pt;
            }
        }
        // 只使用上面选出的编解码
        List<PayloadType> found = new ArrayList<>();
        // The null slots are dropped but the slot order is kept. If the core offers SILK at 24000
        // and 8000 and no G729, the list becomes [SILK/8000, SILK/24000]. If nothing matches, an
        // empty array is set.
        for (PayloadType p : pts) {
            if (p != null) {
                found.add(p);
            }
        }
        linphoneCore.setAudioCodecs(found.toArray(new PayloadType[0]));

        // Only G729 is enabled explicitly. The SILK entries keep whatever enabled state the core
        // already gave them.
        PayloadType pt = pts[0];
        try {
            if (pt != null) {
                linphoneCore.enablePayloadType(pt, true);
            }
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动Linphone循环器
     */
    private void startIterate() {

        // Each tick runs on the Timer's own thread. Listener callbacks raised by iterate()
        // therefore arrive on that thread too.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (linphoneCore != null) {
                    if (!lcIsDestroy) {
                        //LinphoneCore自循环，每20毫秒调用一次iterate()
                        linphoneCore.iterate();
                    } else {
                        // Stopping from inside the task means a destroy request takes effect on
                        // the next 20 ms tick at the latest.
                        timer.cancel();
                        timerTask.cancel();
                    }
                }
            }
        };

        timer = new Timer("linphone_scheduler");
        // First run immediately, then repeated with a 20 ms period.
        timer.schedule(timerTask, 0, 20);
    }

    /**
     * 为Linphone 设置用户代理和身份标识
     */
    private void setUserAgent() {
        try {
            //获取应用版本名，没有则使用版本号
            String ua = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (ua == null) {
                ua = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            }

            linphoneCore.setUserAgent("CJT-for-Android", ua);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化LinphoneCore设置
     */
    private void initLinphoneCoreValues(String basePath) {
        //设置linphone上下文
        linphoneCore.setContext(context);
        //不设置来电铃声
        linphoneCore.setRing(null);
        //设置根证书目录
        linphoneCore.setRootCA(basePath + "/rootca.pem");
        //设置呼叫保持时播放的声音
        linphoneCore.setPlayFile(basePath + "/toy_mono.wav");
        //设置 chat 数据库路径
        linphoneCore.setChatDatabasePath(basePath + "/linphone-history.db");
        //设置CPU数量
        int cpuCount = Runtime.getRuntime().availableProcessors();
        //设置通话最大呼叫数
        linphoneCore.setMaxCalls(1);
        // Uses the processor count read above. setMaxCalls(1) above limits the core to a single
        // call at a time.
        linphoneCore.setCpuCount(cpuCount);
    }

    /**
     * 将工厂提供的资源文件复制到内核的可写目录
     */
    private void copyAssetsFromPackage(String basePath) throws IOException {
        // Each resource is copied into basePath, next to the paths that createLinphoneCore and
        // initLinphoneCoreValues read.
        LinphoneUtil.copyIfNotExist(context, R.raw.oldphone_mono, basePath + "/oldphone_mono.wav");
        LinphoneUtil.copyIfNotExist(context, R.raw.ringback, basePath + "/ringback.wav");
        LinphoneUtil.copyIfNotExist(context, R.raw.toy_mono, basePath + "/toy_mono.wav");
        LinphoneUtil.copyIfNotExist(context, R.raw.linphonerc_default, basePath + "/.linphonerc");
        // The factory config goes through copyFromPackage with only the name "linphonerc", while
        // the other resources use copyIfNotExist with a full path under basePath.
        LinphoneUtil.copyFromPackage(context, R.raw.linphonerc_factory, new File(basePath + "/linphonerc").getName());
        LinphoneUtil.copyIfNotExist(context, R.raw.lpconfig, basePath + "/lpconfig.xsd");
        LinphoneUtil.copyIfNotExist(context, R.raw.rootca, basePath + "/rootca.pem");
    }


    /**
     * The lookup runs on a new thread because CustomTools.GetInetAddress is called here off the
     * main thread. Only the success callback is implemented, so after a failed lookup domain keeps
     * its previous value.
     */
    private void getDomainFromAddress(final String address) {
        //在子线程中解析服务器地址，结果保存到domain
        new Thread(new Runnable() {
            @Override
            public void run() {
                CustomTools.GetInetAddress(address, new CustomTools.GetInetAddressListener() {
                    @Override
                    public void getInetAddressSuccess(String inetAddress) {
                        domain = inetAddress;
                    }
                });
            }
        }).start();


    }


    /**
     * LinphoneCoreListener 的回调实现
     */
    @Override
    public void authInfoRequested(LinphoneCore linphoneCore, String realm, String username, String domain) {
    }
    @Override
    public void authenticationRequested(LinphoneCore linphoneCore, LinphoneAuthInfo linphoneAuthInfo, LinphoneCore.AuthMethod authMethod) {
        DebugUtil.error("LinphoneManager(app)--authenticationRequested", "身份认证请求authenticationRequested");
    }
    //sip注册状态回调
    @Override
    public void registrationState(LinphoneCore linphoneCore, LinphoneProxyConfig linphoneProxyConfig, LinphoneCore.RegistrationState state, String smessage) {

        // A RegistrationOk is reported as success only when the default proxy config is also
        // registered. If the given config is Ok but the default one is not, none of the first
        // three branches match, and the last branch reports registerError.
        boolean registered = (linphoneCore.getDefaultProxyConfig() != null && linphoneCore.getDefaultProxyConfig().isRegistered()) ? true : false;
        // With a null proxy config, no listener method is called.
        if (linphoneProxyConfig != null) {
            //注册成功，且默认代理配置已注册
            if (linphoneProxyConfig.getState() == LinphoneCore.RegistrationState.RegistrationOk && registered) {

                if (registerListener != null) {
                    registerListener.registerOk(linphoneProxyConfig.getAddress().getUserName());
                    DebugUtil.error("LinphoneManager", "注册成功" + smessage);
                } else {
                    DebugUtil.error("LinphoneManager", "registerOk-RegisterListener监听还未初始化");
                }
            }
            //正在注册中则state为:LinphoneCore.RegistrationState.RegistrationProgress
            else if (linphoneProxyConfig.getState() == LinphoneCore.RegistrationState.RegistrationProgress) {
                if (registerListener != null) {
                    registerListener.registerProgress();
                    DebugUtil.error("LinphoneManager", "正在注册..." + smessage);
                } else {
                    DebugUtil.error("LinphoneManager", "registerProgress-RegisterListener监听还未初始化");
                }
            }
            //注册失败state为:LinphoneCore.RegistrationState.RegistrationFailed
            else if (linphoneProxyConfig.getState() == LinphoneCore.RegistrationState.RegistrationFailed) {
                if (registerListener != null) {
                    registerListener.registerError();
                    DebugUtil.error("LinphoneManager", "注册失败" + smessage);
                } else {
                    DebugUtil.error("LinphoneManager", "registerError-RegisterListener监听还未初始化");
                }
            }
            //其他情况都按注册失败处理
            else {
                // Any other state, such as Cleared or None, is reported to the listener as a
                // registration error.
                if (registerListener != null) {
                    registerListener.registerError();
                    DebugUtil.error("LinphoneManager", "注册状态未知" + smessage);
                } else {
                    DebugUtil.error("LinphoneManager", "registerUnknow-RegisterListener监听还未初始化");
                }

            }
        }
    }

    //文件传输进度回调
@Override
public void fileTransferProgressIndication(LinphoneCore linphoneCore, LinphoneChatMessage linphoneChatMessage, LinphoneContent linphoneContent, int i) {

}
    //文件传输接收回调
    @Override
    public void fileTransferRecv(LinphoneCore linphoneCore, LinphoneChatMessage linphoneChatMessage, LinphoneContent linphoneContent, byte[] bytes, int i) {

    }
    //文件传输发送回调
    @Override
    public int fileTransferSend(LinphoneCore linphoneCore, LinphoneChatMessage linphoneChatMessage, LinphoneContent linphoneContent, ByteBuffer byteBuffer, int i) {

        return 0;
    }
    //收到消息
    @Override
    public void messageReceived(LinphoneCore linphoneCore, LinphoneChatRoom linphoneChatRoom, LinphoneChatMessage linphoneChatMessage) {

    }
    //收到无法解密的消息
    @Override
    public void messageReceivedUnableToDecrypted(LinphoneCore linphoneCore, LinphoneChatRoom linphoneChatRoom, LinphoneChatMessage linphoneChatMessage) {
        DebugUtil.error("LinphoneManager(app)", "messageReceivedUnableToDecrypted");
    }
    //通话状态变化回调
    @Override
    public void callState(LinphoneCore linphoneCore, final LinphoneCall linphoneCall, final LinphoneCall.State state, String charfrom) {
        //保存当前通话
        this.linphoneCall = linphoneCall;


        //来电
        if (state.equals(LinphoneCall.State.IncomingReceived)) {
            // For an incoming call, the screen is woken first. Then the background preference
            // picks either the call screen or a notification.
            DebugUtil.error("LinphoneManager", "IncomingReceived(有一个来电,有一个新通话接入)");
            wakeScreen();
            //获取后台接收来话
            SharedPreferences sharedPreferences = context.getSharedPreferences("isRunInBackground", Context.MODE_PRIVATE);
            isRunInBackGround = sharedPreferences.getBoolean("isRunInBackground", true);
            if (!isRunInBackGround) {
                //跳转到通话界面
                Intent intent = new Intent(context, LinphoneCallActivity.class);
                // Type 1 marks an incoming call; invate uses 2. The caller's SIP user name serves
                // as both name and number.
                intent.putExtra("type", 1);
                intent.putExtra("name", linphoneCall.getRemoteAddress().getUserName());
                intent.putExtra("number", linphoneCall.getRemoteAddress().getUserName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                //发送一个前台通知
                setNotification();
            }
        }
        //开始拨出
        if (state.equals(LinphoneCall.State.OutgoingInit)) {
            DebugUtil.error("LinphoneCall.State", "OutgoingInit(开始拨出一个电话)");
        }
        //拨出处理中
        if (state.equals(LinphoneCall.State.OutgoingProgress)) {
            DebugUtil.error("LinphoneCall.State", "OutgoingProgress(一个拨出电话正在处理)");
        }

        //拨出-正在振铃
        if (state.equals(LinphoneCall.State.OutgoingRinging)) {
            DebugUtil.error("LinphoneManager", "OutgoingRinging(拨出-正在振铃)");
            if (uiCallControl != null) {
                // Posted rather than called directly, because this callback runs on the timer
                // thread.
                handler.obtainMessage(UI_CALL_UI_RINING).sendToTarget();
            } else {
                DebugUtil.error("LinphoneManager", "uiCallControl 为空");
            }
        }
        //拨出电话收到早期媒体
        if (state.equals(LinphoneCall.State.OutgoingEarlyMedia)) {
            DebugUtil.error("LinphoneManager", "OutgoingEarlyMedia(拨出电话被提出的接通通知)");
            if (uiCallControl != null) {
                handler.obtainMessage(UI_CALL_OUTGOING_EARLY_MEDIA).sendToTarget();
            } else {
                DebugUtil.error("LinphoneManager", "uiCallControl 为空");
            }
        }

        //来电收到早期媒体
        if (state.equals(LinphoneCall.State.CallIncomingEarlyMedia)) {
            DebugUtil.error("LinphoneCall.State", "CallIncomingEarlyMedia(接入电话接通通知)");
        }
        //本端发起通话更新
        if (state.equals(LinphoneCall.State.CallUpdating)) {
            DebugUtil.error("LinphoneCall.State", "CallUpdating(一个对话更新已经被我们初始化)");
        }
        //改变对话的参数由远端来请求，例如远端添加一个视频
        if (state.equals(LinphoneCall.State.CallUpdatedByRemote)) {
            DebugUtil.error("LinphoneCall.State", "CallUpdatedByRemote(改变对话的参数由远端来请求，例如远端添加一个视频)");
        }
        //本地正在暂停通话
        if (state.equals(LinphoneCall.State.Pausing)) {
            DebugUtil.error("LinphoneCall.State", "Pausing(在本地正在暂停通话)");
        }
        //通话已暂停
        if (state.equals(LinphoneCall.State.Paused)) {
            DebugUtil.error("LinphoneCall.State", "Paused(通话暂停，远程结束并已经接受暂停)");
        }
        //通话被远端暂停
        if (state.equals(LinphoneCall.State.PausedByRemote)) {
            DebugUtil.error("LinphoneCall.State", "PausedByRemote(通话被远端暂停)");
        }
        //本地正在恢复通话
        if (state.equals(LinphoneCall.State.Resuming)) {
            DebugUtil.error("LinphoneCall.State", "Resuming(在本地正在恢复通话)");
        }
        if (state.equals(LinphoneCall.State.CallEarlyUpdating)) {
            DebugUtil.error("LinphoneCall.State", "CallEarlyUpdating");
        }
        if (state.equals(LinphoneCall.State.CallEarlyUpdatedByRemote)) {
            DebugUtil.error("LinphoneCall.State", "CallEarlyUpdatedByRemote");
        }
        //通话已接通
        if (state.equals(LinphoneCall.State.Connected)) {
            DebugUtil.error("LinphoneCall.State", "Connected(连接完成，通话被答复)");
        }
        //媒体流已建立并运行
        if (state.equals(LinphoneCall.State.StreamsRunning)) {
            DebugUtil.error("LinphoneManager", "StreamsRunning(拨出连接成功,媒体流被建立并运行)");
            // With isRecord set, stream start begins recording instead of switching the UI to the
            // answered state.
            if (isRecord) {
                DebugUtil.error("LinphoneManager", "开始录音..");
                if (uiRecordControl != null) {
                    handler.obtainMessage(UI_RECORD_UI_STARTRECORD).sendToTarget();
                } else {
                    DebugUtil.error("LinphoneManager", "uiRecordControl 为空");
                }
            } else {
                DebugUtil.error("LinphoneManager", "通话中..");
                if (uiCallControl != null) {
                    handler.obtainMessage(UI_CALL_UI_ANSWER).sendToTarget();
                } else {
                    DebugUtil.error("LinphoneManager", "uiCallControl 为空");
                }
            }

        }
        if (state.equals(LinphoneCall.State.Error)) {
            DebugUtil.error("LinphoneManager", "Error(通话遇到一个错误)");
            if (uiCallControl != null) {
                handler.obtainMessage(UI_CALL_ERROR).sendToTarget();
            } else {
                DebugUtil.error("LinphoneManager", "uiCallControl 为空");
            }
        }
        if (state.equals(LinphoneCall.State.Error)) {
            DebugUtil.error("LinphoneCall.State", "Error(通话遇到一个错误)");
        }
        if (state.equals(LinphoneCall.State.OutgoingEarlyMedia)) {
            DebugUtil.error("LinphoneCall.State", "OutgoingEarlyMedia(拨出电话被提出的接通通知)");
        }

        //通话结束-通话正常结束
        if (state.equals(LinphoneCall.State.CallEnd)) {
            DebugUtil.error("LinphoneManager", "CallEnd(电话终止,通话正常结束)");
            if (isRecord) {
                DebugUtil.error("LinphoneManager", "录音结束..");
                if (uiRecordControl != null) {
                    handler.obtainMessage(UI_RECORD_UI_ENDRECORD).sendToTarget();
                } else {
                    DebugUtil.error("LinphoneManager", "uiRecordControl 为空");
                }
                // Resetting here means the CallReleased that follows takes the call branch. A
                // recorded call therefore gets endRecord at CallEnd and then uiDecline at
                // CallReleased. An unrecorded call gets uiDecline at both states.
                isRecord = false;

            } else {
                DebugUtil.error("LinphoneManager", "通话结束..");
                if (uiCallControl != null) {
                    handler.obtainMessage(UI_CALL_UI_DECLINE).sendToTarget();
                } else {
                    DebugUtil.error("LinphoneManager", "uiCallControl 为空");
                }
            }
        }
        //通话对象被释放
        if (state.equals(LinphoneCall.State.CallReleased)) {
            DebugUtil.error("LinphoneManager", "CallReleased(电话释放,会话对象不再被LinphoneCore内核保留)");
            // Undoes the keyguard disable from wakeScreen. The keyguard stays off from the
            // incoming call until the call is released.
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
            if (isRecord) {
                DebugUtil.error("LinphoneManager", "录音结束..");
                if (uiRecordControl != null) {
                    handler.obtainMessage(UI_RECORD_UI_ENDRECORD).sendToTarget();
                } else {
                    DebugUtil.error("LinphoneManager", "uiRecordControl 为空");
                }
                isRecord = false;

            } else {
                DebugUtil.error("LinphoneManager", "通话结束..");
                if (uiCallControl != null) {
                    handler.obtainMessage(UI_CALL_UI_DECLINE).sendToTarget();
                } else {
                    DebugUtil.error("LinphoneManager", "uiCallControl 为空");
                }
            }
        }
    }

    /**
     * Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on. Releasing at once leaves it to the
     * normal screen timeout. The keyguard stays disabled until the call is released.
     */
    private void wakeScreen() {
        //获取锁屏管理器对象
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Replaces the field on every incoming call. Only the lock from the latest call is
        // re-enabled at CallReleased.
        keyguardLock = keyguardManager.newKeyguardLock("unLock");
        //解锁
        keyguardLock.disableKeyguard();
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是Log的tag
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //亮屏(相当于手按一下屏幕电源键)
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wakeLock.acquire();
        //释放
        wakeLock.release();
    }
    //-----------------------------------------------对外提供方法--------------------------------------
    /*-----控制电话状态*/
    public void setUiCallControl(UiCallControl uiCallControl) {
        // Can be called at any time. callState checks for null, so calls made before this point
        // are logged instead of being shown.
        this.uiCallControl = uiCallControl;
    }
        /*-----控制录音状态*/
    public void setUiRecordControl(UiRecordControl uiRecordControl) {
        this.uiRecordControl = uiRecordControl;
    }
    /*-----注册状态监听*/
    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }
    /*-----注销账户*/
    public void unregister() {
        //注销，清除信息
        try {
            // Proxy and auth data are cleared and the task is cancelled right away. The core
            // reference itself is dropped only after the 100 ms delay.
            linphoneCore.clearProxyConfigs();//清除代理配置
            linphoneCore.clearAuthInfos();//清除认证信息
            timerTask.cancel();
            lcIsDestroy = true;
            // The no-argument Handler binds to the calling thread's looper, so unregister must run
            // on a thread that has one. Otherwise the constructor throws, and the catch below logs
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (registerListener != null) {
                        registerListener.registerError();
                    }
                    //关闭服务
                    LinphoneUtil.stopLinphoneService(context);
                    // After this point, getInstance returns null, and any method that uses the
                    // core without a null check will fail.
                    linphoneCore = null;
                    instance = null;
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.error("注销电话时出错");
        }
    }
    /*-----注册账户*/

    public void register() throws LinphoneCoreException {
        try {
            String account = app.getValue("account");
            String password = app.getValue("password");
            //1.创建SIP地址
            String sipAddress = "sip:" + account + "@" + domain;
            //2.配置网络连接
            //2.1清除代理配置
            linphoneCore.clearProxyConfigs();
            //2.2清除身份验证信息
            linphoneCore.clearAuthInfos();
            //2.3设置信令端口
            LinphoneCore.Transports t = linphoneCore.getSignalingTransportPorts();
            //UDP和TCP使用8881端口，不使用TLS
            t.udp = 8881;
            // Local signalling listens on 8881 for both UDP and TCP. A TLS value of -1 turns TLS
            // listening off.
            t.tcp = 8881;
            t.tls = -1;
            linphoneCore.setSignalingTransportPorts(t);
            //3.创建代理配置，其中包含SIP账号信息
            linphoneProxyConfig = linphoneCore.createProxyConfig(sipAddress, domain, null, true);
            linphoneAddress = linphoneProxyConfig.getAddress();
            //设置服务器端口
            linphoneAddress.setPort(5061);
            linphoneProxyConfig.setAddress(linphoneAddress);
            //设置注册和发布的过期时间为150秒
            linphoneProxyConfig.setExpires(150);
            linphoneProxyConfig.setPublishExpires(150);

            //创建身份验证信息，其中包含账号，密码，以及域（服务器地址）
            linphoneAuthInfo = LinphoneCoreFactory.instance().createAuthInfo(
                    account,//认证用户名
                    password, //认证密码
                    null, //认证id
                    domain);//认证域

            //用于认证使用
            linphoneCore.addAuthInfo(linphoneAuthInfo);

            //使前面配置的代理配置生效
            linphoneCore.addProxyConfig(linphoneProxyConfig);

            //将配置完成的代理配置设置为默认的
            linphoneCore.setDefaultProxyConfig(linphoneProxyConfig);
            // The auth info is added before the proxy config, so credentials are in place when the
            // registration is challenged.
            linphoneCore.enableKeepAlive(false);
        } catch (Exception e) {
            // Every exception is caught and logged here, so a failure is not returned to the
            // caller of register. Its outcome shows up only through registrationState.
            e.printStackTrace();
            DebugUtil.error("注册电话时出错");

        }


    }

    /**
     * 拨打电话
     */

    public boolean invate(final Context context, String num, Context rechargeContext) {

        try {
            // The checks run in a fixed order: empty number, network, zero balance, rate above
            // balance, validity, and then the resolved domain. The first one that fails shows a
            // dialog and returns false without dialing.
            if (num.isEmpty()) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("请输入号码")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return false;
            }
            //判断网络状态异常
            if (NetUtil.getNetWorkState(context) == -1) {
                new AlertDialog.Builder(context)
                        .setTitle("网络出错")
                        .setMessage("电话初始化失败,请检查网络后重试")
                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return false;
            }
            //1.判断余额是否可以呼出
            DebugUtil.error("账户余额" + app.getValue("balance"));
            String balance = app.getValue("balance");
            //*****账户余额小于等于0元
            if (Float.parseFloat(balance) <= 0) {
                rechargeDialog(rechargeContext);
                return false;
            }
            //******账户余额小于当前呼叫费用
            if (Float.parseFloat(app.getValue("current_rate")) > Float.parseFloat(balance)) {
                rechargeDialog(rechargeContext);
                return false;
            }
            //******账户已过有效期
            if (Integer.parseInt(app.getValue("AccountValidityNo")) <= 0) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("您的账号已到有效期，是否前往充值？")
                        .setPositiveButton("前往充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(context, CallCostActivity.class));
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("稍后再充", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return false;
            }
            //呼叫域名
            if (domain.isEmpty()) {
                // The lookup is restarted and this attempt fails. A later call can succeed once
                // domain has been filled.
                getDomainFromAddress(System.getProperty("sip.host", "www.callserver.example"));
                new AlertDialog.Builder(context).setTitle("网络出错").setMessage("电话初始化失败,请检查网络后重试").setPositiveButton("好的", null).show();
                return false;
            }

            // The number serves as both user part and display name, with domain as host. The call
            // goes over UDP to port 5061.
            LinphoneAddress to = LinphoneCoreFactory.instance().createLinphoneAddress(num, domain, num);
            //选用UDP连接方式
            to.setTransport(LinphoneAddress.TransportType.LinphoneTransportUdp);
            to.setPort(5061);
            //设置当前号码呼叫时的计费单价
            if (MatchUtil.isValidPhoneNumber(num)) {
                //******手机
                app.setValue("current_rate", "0.08");
            } else {
                //******固话
                SearchUtil searchUtil = new SearchUtil();
                searchUtil.setSearchListener(new SearchUtil.SearchListener<RateEntity.DataBean>() {
                    @Override
                    public void searchComplete(List<RateEntity.DataBean> data) {
                        if (data != null && data.size() > 0) {
                            app.setValue("current_rate", data.get(0) != null ? data.get(0).getNextMoney() : null);
                        }
                    }
                });
                searchUtil.searchRatesOfCode(num);
            }

            //拨出电话
            linphoneCore.invite(to);
            //跳转到通话界面
            Intent intent = new Intent(context, LinphoneCallActivity.class);
            // Type 2 marks an outgoing call for LinphoneCallActivity.
            intent.putExtra("type", 2);
            intent.putExtra("name", CustomTools.getPhoneName(num, context));
            intent.putExtra("number", num);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
            return false;
        }


    }

    public void toSpeaker(boolean enable) {
        linphoneCore.enableSpeaker(enable);
    }
    //获取 mic 的状态  true 静音  false 不静音
    public boolean isQuiet() {
        return linphoneCore.isMicMuted();
    }
    //设置 mic 静音  muteMic (true )表示静音,false不静音
    public void toQuiet(boolean isQuiet) {
        linphoneCore.muteMic(isQuiet);
    }
    //接听
    public void acceptCall() {
        // Accepts the call saved by callState, which for an incoming call is the one from
        // IncomingReceived.
        if (linphoneCall != null) {
            try {
                linphoneCore.acceptCall(linphoneCall);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
                DebugUtil.error("接听时出现错误 - 1");
            }
        } else {
            DebugUtil.error("接听时出现错误 - 2");
        }
    }
    //拒接来电
    public void declineCall() {
        if (linphoneCall != null) {
            linphoneCore.declineCall(linphoneCall, Reason.Declined);
        } else {
            DebugUtil.error("挂断时出现错误 - 2");
        }

    }
    //结束所有通话
    public void terminateCall() {

        if (linphoneCall != null) {
            // Ends every call in the core, but only after checking that callState has saved a
            // call.
            linphoneCore.terminateAllCalls();
        } else {
            DebugUtil.error("拒听时出现错误 - 2");

        }

    }
    /*充值对话框*/
    public void rechargeDialog(final Context context) {
        // Used by invate for both low-balance checks. The positive button opens CallCostActivity.
        new android.app.AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您的余额不足，是否前往充值？")
                .setPositiveButton("前往充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, CallCostActivity.class));
                    }
                })
                .setNegativeButton("稍后再充", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    protected void setNotification() {
        // The notification body and its confirm button open the call screen as an incoming call,
        // with fromNotification set.
        Intent notifyIntent = new Intent(context, LinphoneCallActivity.class);
        notifyIntent.putExtra("fromNotification", true);
        notifyIntent.putExtra("type", 1);
        notifyIntent.putExtra("name", linphoneCall.getRemoteAddress().getUserName());
        notifyIntent.putExtra("number", linphoneCall.getRemoteAddress().getUserName());
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 0 and 1 keep this PendingIntent and the cancel broadcast separate.
        // FLAG_UPDATE_CURRENT replaces the extras, so the latest caller is shown.
        PendingIntent pendingNotifyIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //取消来电的广播intent
        Intent intent = new Intent("incoming_notification_cancel_receiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.incoming_notification);
        remoteView.setOnClickPendingIntent(R.id.tv_cancel, pendingIntent);
        remoteView.setOnClickPendingIntent(R.id.tv_ensure, pendingNotifyIntent);
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened. Using
        // notification id 0 means a new incoming call replaces the previous notification.
        new NotificationUtils(context)
                .setContent(remoteView)
                .setContentIntent(pendingNotifyIntent)
                .setSound(Uri.parse("android.resource://com.ac.one_number_pass/" + R.raw.have_one_coming))
                .setFlags(Notification.FLAG_INSISTENT)
                .sendNotification(0, "一号通来电", "有新的来电", R.mipmap.logo);
    }

    /**
     * The callbacks from here down are required by LinphoneCoreListener and left empty.
     */
    @Override
    public void callEncryptionChanged(LinphoneCore linphoneCore, LinphoneCall linphoneCall, boolean encrypted, String authenticationToken) {
    }

    @Override
    public void callStatsUpdated(LinphoneCore linphoneCore, LinphoneCall linphoneCall, LinphoneCallStats linphoneCallStats) {
    }

    @Override
    public void configuringStatus(LinphoneCore linphoneCore, LinphoneCore.RemoteProvisioningState state, String message) {
    }

    @Override
    public void displayMessage(LinphoneCore linphoneCore, String message) {
    }

    @Override
    public void displayStatus(LinphoneCore linphoneCore, String message) {
    }

    @Override
    public void displayWarning(LinphoneCore linphoneCore, String message) {
    }

    @Override
    public void dtmfReceived(LinphoneCore linphoneCore, LinphoneCall linphoneCall, int dtmf) {
    }

    @Override
    public void ecCalibrationStatus(LinphoneCore linphoneCore, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data) {
    }

    @Override
    public void friendListCreated(LinphoneCore linphoneCore, LinphoneFriendList linphoneFriendList) {
    }

    @Override
    public void friendListRemoved(LinphoneCore linphoneCore, LinphoneFriendList linphoneFriendList) {
    }

    @Override
    public void globalState(LinphoneCore linphoneCore, LinphoneCore.GlobalState state, String message) {
    }

    @Override
    public void infoReceived(LinphoneCore linphoneCore, LinphoneCall linphoneCall, LinphoneInfoMessage linphoneInfoMessage) {
    }

    @Override
    public void isComposingReceived(LinphoneCore linphoneCore, LinphoneChatRoom linphoneChatRoom) {
    }

    @Override
    public void networkReachableChanged(LinphoneCore linphoneCore, boolean enable) {
    }

    @Override
    public void newSubscriptionRequest(LinphoneCore linphoneCore, LinphoneFriend linphoneFriend, String url) {
    }

    @Override
    public void notifyPresenceReceived(LinphoneCore linphoneCore, LinphoneFriend linphoneFriend) {
    }

    @Override
    public void notifyReceived(LinphoneCore linphoneCore, LinphoneCall linphoneCall, LinphoneAddress from, byte[] event) {
    }

    @Override
    public void notifyReceived(LinphoneCore linphoneCore, LinphoneEvent linphoneEvent, String eventName, LinphoneContent linphoneContent) {
    }

    @Override
    public void publishStateChanged(LinphoneCore linphoneCore, LinphoneEvent linphoneEvent, PublishState publishState) {
    }

    @Override
    public void show(LinphoneCore linphoneCore) {
    }

    @Override
    public void subscriptionStateChanged(LinphoneCore linphoneCore, LinphoneEvent linphoneEvent, SubscriptionState subscriptionState) {
    }

    @Override
    public void transferState(LinphoneCore linphoneCore, LinphoneCall linphoneCall, LinphoneCall.State state) {
    }

    @Override
    public void uploadProgressIndication(LinphoneCore linphoneCore, int offset, int total) {
    }

    @Override
    public void uploadStateChanged(LinphoneCore linphoneCore, LinphoneCore.LogCollectionUploadState state, String info) {
    }

    /*注册监听回调接口*/
    public interface RegisterListener {
        //注册中
        void registerProgress();

        //注册成功
        void registerOk(String account);

        //注册失败
        void registerError();

    }
    /*电话状态控制接口*/
    public interface UiCallControl {

        //响铃界面
        void uiRining();

        //接听界面
        void uiAnswer();

        //挂机界面
        void uiDecline();

        void uiReject();

        //错误提示界面
        void uiError();

        //拨号界面
        void uiOutGoingEarlyMedia();
    }
    /*录音控制*/
    public interface UiRecordControl {
        /**
         * Called on the main thread: startRecord when streams start while isRecord is set, and
         * endRecord at CallEnd or CallReleased.
         */
        void startRecord();
        void endRecord();
    }
}
