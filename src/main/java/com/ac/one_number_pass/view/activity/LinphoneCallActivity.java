/*
 * Runs the screen for one VoIP call, incoming or outgoing: it drives LinphoneManager and reflects
 * the call's state in the views. onCreate binds the views, init reads settings, intent extras and
 * system services, and initView lays out the incoming or outgoing variant and then registers this
 * activity for the manager's callbacks. Those ui* callbacks post codes to handler, which updates
 * the status text, timer, tones and vibration, and finishes the screen two seconds after a hang-up
 * or rejection. The proximity sensor holds a screen-off wake lock during dialing, ringing or
 * talking. onDestroy ends the call, refreshes the account after a call that lasted, and writes a
 * call-log row.
 */
package com.ac.one_number_pass.view.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.db.CallLogQueryHandler;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.data.entity.CallInfoEntity;
import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.model.GetCallInfoModel;
import com.ac.one_number_pass.model.LinphoneCallModel;
import com.ac.one_number_pass.presenter.GetCallInfoPresenter;
import com.ac.one_number_pass.presenter.LinphoneCallPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.VibratorUtil;
import com.ac.one_number_pass.view.myview.DoubleWaveView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The two models created in init report back through setCallInfo, setAccountInfo and showToast.
 * LinphoneManager reports call progress through the ui* methods, and the proximity sensor reports
 * through onSensorChanged.
 */
public class LinphoneCallActivity extends AppCompatActivity implements LinphoneCallPresenter, LinphoneManager.UiCallControl, SensorEventListener, GetCallInfoPresenter {
    /**
     * Read from the intent's "type" extra in initView; any value other than 1 is handled as an
     * outgoing call.
     */
    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_OUTGOING = 2;
    /**
     * These listeners are static so other screens can set them without holding this activity.
     * onDestroy's insert callback calls each one that is non-null once the call-log row has been
     * written.
     */
    public static CallLinphoneCallCallLogListener callLinphoneCallCallLogListener;//刷新普通通话记录界面接口.
    public static CallDetailLinphoneCallCallLogListener callDetailLinphoneCallCallLogListener;//跳转详情界面后，刷新详情界面接口.
    /**
     * The Message.what codes that handler switches on; each one is posted by exactly one ui*
     * method.
     */
    public static final int RINING = 3;//开始连接
    public static final int DECLINE = 4;//挂断
    public static final int REJECT = 5;//拒绝
    public static final int ANSWER = 6;//通话中
    public static final int OUTGOING_EARLY_MEDIA = 7;//早期媒体(呼出)
    public static final int ERROR = 8;//通话异常
    ImageView ivQuiet;//静音
    ImageView ivMain;//数字面板
    ImageView ivSpeaker;//扬声器
    LinearLayout llCallInfo;//中间信息
    DoubleWaveView doubleWaveView;//呼叫动画
    TextView tvName;//联系人及电话号码
    TextView tvStatus;//通话状态
    LinearLayout llTools;//工具条
    LinearLayout llLin1;
    ImageButton ibEndCall;
    LinearLayout llCallInfo2;
    TextView rate;
    TextView tvBalance;
    ImageView ivForeignFlag;
    TextView tvForeignName;
    TextView tvSurplusTime;
    Chronometer chronometerTime;
    ImageView ivSignal;
    LinearLayout llNumberKeyPad;
    TextView tvNumberPadSpeaker;//数字面板页面的扬声器.
    TextView tvInput;
    List<TextView> numberKeyViews;
    /**
     * Besides being shown, these texts serve as call state: onSensorChanged compares tvStatus
     * against TV_STATUS_RINNING1, TV_STATUS_RINNING2 and TV_STATUS_CALLING to decide whether the
     * wake lock may change, so altering a text or which one is set changes that behaviour.
     */
    public final String TV_STATUS_RINNING1 = "正在拨号";
    public final String TV_STATUS_RINNING2 = "已拨通，正在振铃...";
    public final String TV_STATUS_REJECT = "对方拒绝了您的通话请求";
    public final String TV_STATUS_END = "已挂断";
    public final String TV_STATUS_CALLING = "通话中..";
    public final String TV_STATUS_COMMING = "来电";
    public final String TV_STATUS_ERROR = "通话出现异常";
    private String name;
    private String number;
    private int callType;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    /**
     * Set only by changeToReceiver and changeToSpeaker; toSpeaker reads it to decide which way to
     * flip. changeToRingTone leaves it unchanged.
     */
    private boolean isToSpeaker = false;//是否开启扬声器.true-扬声器, false-听筒.
    /**
     * Also decides whether toAnswer and the ANSWER case may show llTools, so opening the keypad
     * keeps the toolbar hidden.
     */
    private boolean isToMain = false;//是否切换到数字面板.true-数字面板, false-图片/通话信息.
    private MyApplication app;
    /**
     * Taken from the clock once in initView and passed unchanged to insertCallLog in onDestroy.
     */
    private long insertTime;//插入(更新)通话记录时标记的唯一的标记.
    /**
     * Shared between the phone-state listener and the onResume check, each of which replaces it.
     * toReject and the DECLINE and REJECT cases skip finishing while it is showing.
     */
    private AlertDialog dialog;
    private CallLogQueryHandler callLogQueryHandler;//更新/插入通话记录.
    private boolean isVibrate;
    private boolean isVoice;
    private LinphoneCallModel linphoneCallModel;
    private GetCallInfoModel getCallInfoModel;
    /**
     * Index i labels numberKeyViews.get(i). The first character is the digit that Click sends; the
     * rest is styled as the smaller caption, for example "7\nPQRS" sends '7'.
     */
    private String[] keypadString = {"1\n   ", "2\nABC", "3\nDEF", "4\nGHI", "5\nJKL", "6\nMNO", "7\nPQRS", "8\nTUV", "9\nWXYZ", "*\n   ", "0\n+", "#\n粘贴"};//数字面板上的文字.

    /**
     * 开启通话时间计时和显示信号强弱.
     */
    private void startTime() {
        // Called from the ANSWER case, so the timer and signal icon run only once the call is
        // connected.
        chronometerTime.setVisibility(View.VISIBLE);
        chronometerTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The text comes from the manager's call duration, not from the chronometer's own
                // elapsed time, so the chronometer only provides a tick each second. Every tick
                // also stores the duration in finalCallDurationTime, and the last stored value is
                // what onDestroy logs.
                chronometer.setFormat("通话时间：" + CustomTools.formatMiss((finalCallDurationTime = LinphoneManager.getInstance().getCallDuration())));
                float callSignal = LinphoneManager.getInstance().getCallSignal();//获取显示信号的强度.
                // A reading of exactly 0 leaves the icon as it was. Otherwise the value is
                // bucketed by upper bound: 2.5 gives call_signal_3, 4.0 gives call_signal_4,
                // anything above 4 gives call_signal_5, and any non-zero value up to 1, including
                // negative ones, gives call_signal_1.
                if (callSignal != 0f) {
                    if (callSignal <= 1f) {
                        ivSignal.setImageResource(R.mipmap.call_signal_1);
                    } else if (callSignal <= 2f && callSignal > 1f) {
                        ivSignal.setImageResource(R.mipmap.call_signal_2);
                    } else if (callSignal <= 3f && callSignal > 2f) {
                        ivSignal.setImageResource(R.mipmap.call_signal_3);
                    } else if (callSignal <= 4f && callSignal > 3f) {
                        ivSignal.setImageResource(R.mipmap.call_signal_4);
                    } else {
                        ivSignal.setImageResource(R.mipmap.call_signal_5);
                    }
                }
            }
        });
        // Resetting the base starts the tick cycle from now; the displayed time does not depend on
        // it.
        chronometerTime.setBase(SystemClock.elapsedRealtime());//初始化Chronometer
        chronometerTime.start();//开启定时器.
    }

    /**
     * 停止定时器.
     */
    private void stopTime() {
        // Guarded because the onResume check and the DECLINE case can call this whether or not the
        // timer was ever started.
        if (chronometerTime != null) {
            chronometerTime.stop();
        }
    }

    /**
     * 停止震动.
     */
    private void stopVibrator() {
        VibratorUtil.getInstance(this).cancelVibrator();
    }

    /**
     * 停止声音.
     */
    private void stopMusicPlay() {
        // If the player is in a state where isPlaying or stop throws, it is swapped for a fresh
        // MediaPlayer, so startMusicPlay's later release() and stop() still have an object to work
        // on.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let an incoming call show over the lock screen, wake the display and keep it
        // on while the screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//保持屏幕唤醒
        setContentView(R.layout.activity_linphone_call);
        // Views must be bound before init and initView touch them, and init must run first because
        // initView uses the models, settings and name and number that init loads.
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * 初始化显示内容.
     */
    private void initView() {
        initKeypad();//初始化数字面板.
        // Half opacity marks a toggle as off; toSpeaker, toMain and toQuiet raise it to 1 when the
        // feature is on.
        ivQuiet.setAlpha(0.5f);//设置静音的透明度.
        ivMain.setAlpha(0.5f);//设置数字面板的透明度.
        ivSpeaker.setAlpha(0.5f);//设置扬声器的透明度.
        // This timestamp becomes the marker of the call-log row written in onDestroy.
        insertTime = System.currentTimeMillis();

        //中部电话号码,通话时间,呼叫水波纹动画的显示.
        llCallInfo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.call_info_slide_down));
        // The caller panel and its wave animation are shown for both call directions.
        llCallInfo.setVisibility(View.VISIBLE);
        doubleWaveView.startAnimation();

        //切换到听筒.
        changeToReceiver();

        // The intent must carry extras here. A missing "type" reads as 0 and takes the outgoing
        // branch.
        int activityType = getIntent().getExtras().getInt("type");
        if (activityType == TYPE_INCOMING) {//来电.
            callType = TYPE_INCOMING;
            // With no name only the number is shown; otherwise the text is the name, a hyphen,
            // then the number, for example "A-123".
            tvName.setText(name == null ? number : name + "-" + number);
            tvStatus.setText(TV_STATUS_COMMING);
            llTools.setVisibility(View.VISIBLE);
            showLine();
            hideEndCall();

            //播放来电当媒体音乐
            if (isVoice) {
                // The ringtone is played in ringtone mode, which sends it to the speaker.
                // startMusicPlay returns early if the default ringtone cannot be opened.
                startMusicPlay(MediaPlayer.create(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE)), false, true);
            }

            //震动
            if (isVibrate) {
                // Vibrates on and off in one-second steps, repeating until stopVibrator is called
                // by answer, hang-up, rejection or the onResume check.
                startVibrator(new long[]{1000, 1000, 1000, 1000}, true);
            }

        } else {//去电.
            // The rate, country, flag and remaining minutes arrive later through setCallInfo.
            getCallInfoModel.getCallInfo(number);//显示呼叫信息.
            callType = TYPE_OUTGOING;
            tvName.setText(name == null ? number : name + "-" + number);
            llTools.setVisibility(View.VISIBLE);
            llCallInfo2.setVisibility(View.VISIBLE);
            // Requires the stored "balance" to be a number string, such as the sum setAccountInfo
            // writes; "12.50" is shown as "12.5元".
            float balance = Float.parseFloat(app.getValue("balance"));
            tvBalance.setText(balance + "元");

            hideLine();
            showEndCall();

            // The outgoing dial tone plays through the earpiece; the ANSWER, OUTGOING_EARLY_MEDIA
            // and ERROR cases stop it.
            startMusicPlay(MediaPlayer.create(this, R.raw.call), false, false);
        }

        // From here on the manager calls this activity's ui* methods, which route through handler
        // to update the views.
        LinphoneManager.getInstance().setUiCallControl(this);//后期线程通知接口.
    }

    /**
     * 显示endcall.
     */
    private void showEndCall() {
        // Animates only when the visibility actually changes, so calling this while the button is
        // already visible does nothing; hideEndCall, showLine and hideLine follow the same rule.
        if (ibEndCall != null && ibEndCall.getVisibility() == View.INVISIBLE) {
            ibEndCall.setAnimation(AnimationUtils.loadAnimation(this, R.anim.line_slide_up));
            ibEndCall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏lin1布局.
     */
    private void hideLine() {
        if (llLin1 != null && llLin1.getVisibility() == View.VISIBLE) {
            llLin1.setAnimation(AnimationUtils.loadAnimation(this, R.anim.line_slide_down));
            llLin1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 开启震动.
     */
    private void startVibrator(long[] pattern, boolean isRepeat) {
        // The "vibratesp" preference, true when unset, is passed to VibratorUtil alongside the
        // pattern and repeat flag.
        SharedPreferences sharedPreferences = getSharedPreferences("vibratesp", Context.MODE_PRIVATE);
        VibratorUtil.getInstance(this).startVibrator(pattern, isRepeat, sharedPreferences.getBoolean("vibratesp", true));
    }

    /**
     * 隐藏endcall.
     */
    private void hideEndCall() {
        if (ibEndCall != null && ibEndCall.getVisibility() == View.VISIBLE) {
            ibEndCall.setAnimation(AnimationUtils.loadAnimation(this, R.anim.line_slide_down));
            ibEndCall.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示lin1布局.
     */
    private void showLine() {
        if (llLin1 != null && llLin1.getVisibility() == View.INVISIBLE) {
            llLin1.setAnimation(AnimationUtils.loadAnimation(this, R.anim.line_slide_up));
            llLin1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数字面板内容.
     */
    private void initKeypad() {
        // The fixed count of 12 matches both keypadString and numberKeyViews. Every entry is
        // longer than one character, so every key has its label set; a one-character entry would
        // leave that key's layout text untouched.
        for (int i = 0; i < 12; i++) {
            SpannableString spannableString = new SpannableString(keypadString[i]);
            // The first character, the digit, gets the large style; the rest of the string gets
            // the caption style.
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.keypad_call_text_1), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (keypadString[i].length() > 1) {
                spannableString.setSpan(new TextAppearanceSpan(this, R.style.keypad_call_text_2), 1, keypadString[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                numberKeyViews.get(i).setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * 电话状态监听器,声音装置,wakelock等对象的初始化.
     */
    private void init() {
        app = MyApplication.getInstance();//初始化app.

        // Both models call back into this activity, so they must exist before initView asks
        // getCallInfoModel for the outgoing call details.
        linphoneCallModel = new LinphoneCallModel(this, this);
        getCallInfoModel = new GetCallInfoModel(this, this);

        // Only the stored value "1" turns on the incoming ringtone and vibration; any other value
        // turns them off.
        isVoice = app.getValue("isVoice").equals("1");//是否开启提示音.
        isVibrate = app.getValue("isVibrate").equals("1");//是否震动.

        /**
         * 电话事件监听器.
         */
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // A fresh dialog naming the other number is built and shown on every call-state
                // change while the screen is not finishing, and the switch below then dismisses it
                // or keeps it showing. For example, an IDLE state creates the dialog and
                // immediately dismisses it.
                if (!isFinishing()) {
                    dialog = new AlertDialog.Builder(LinphoneCallActivity.this).setTitle("提示").setMessage("您有一个来电，来电号码：" + incomingNumber).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                // Each case logs the event with the incoming number before acting on it.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        DebugUtil.error("--LinphoneCallActivity--", "您拒绝了来电电话：" + incomingNumber);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    // A system call was answered, so onBackPressed ends the VoIP call and leaves
                    // this screen.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        DebugUtil.error("--LinphoneCallActivity--", "您接听了来电电话：" + incomingNumber);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        onBackPressed();
                        break;
                    // The dialog stays up and the have_one_coming tone plays through the earpiece,
                    // which replaces any tone that was playing.
                    case TelephonyManager.CALL_STATE_RINGING:
                        DebugUtil.error("--LinphoneCallActivity--", "系统监听到来电：" + incomingNumber);
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        startMusicPlay(MediaPlayer.create(LinphoneCallActivity.this, R.raw.have_one_coming), false, false);
                        break;
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // An empty player is created so that the first startMusicPlay and stopMusicPlay calls have
        // something to release or check.
        mediaPlayer = new MediaPlayer();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // While this lock is held the display turns off; onSensorChanged acquires and releases it,
        // and onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "linphone_wakeLock");

        // Opening the screen from a notification clears all of this app's notifications.
        if (getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra("fromNotification", false)) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            }
            // The name may be absent, in which case tvName shows only the number.
            name = getIntent().getExtras().getString("name");
            number = getIntent().getExtras().getString("number");
        }
    }

    /**
     * 开启拨打电话提示音.
     */
    private void startMusicPlay(MediaPlayer mplayer, boolean isSpeaker, boolean toRingTone) {
        // MediaPlayer.create returns null when the source cannot be opened, so there is nothing
        // to play.
        if (mplayer == null) {
            return;
        }
        // The previous player is released before the new one takes its place, so only one tone
        // plays at a time.
        mediaPlayer.release();

        // The output route is chosen before playback starts: ringtone mode uses the speaker,
        // otherwise the isSpeaker flag picks speaker or earpiece.
        if (toRingTone) {
            changeToRingTone();//切换为铃声模式
        } else {
            if (isSpeaker) {
                changeToSpeaker();
            } else {
                changeToReceiver();
            }
        }

        // From here the field owns the new player, so later stopMusicPlay and release calls act on
        // it.
        mediaPlayer = mplayer;
        mediaPlayer.setLooping(false);
        try {
            if (mediaPlayer != null) {
                // MediaPlayer.create returns an already prepared player. Stopping it and then
                // calling prepare returns it to a state from which start is allowed.
                mediaPlayer.stop();//首先停止播放.
            }
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mplayer.start();//开始播放.
    }

    /**
     * 切换成听筒模式.
     */
    private void changeToReceiver() {
        // MODE_IN_COMMUNICATION is the mode for VoIP audio and exists from Honeycomb on; older
        // releases fall back to MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        isToSpeaker = false;
        audioManager.setSpeakerphoneOn(false);
        // The SIP engine is also told to leave the speaker, so system routing and the call's audio
        // agree.
        LinphoneManager.getInstance().toSpeaker(false);
    }

    /**
     * 切换成扬声器模型.
     */
    private void changeToSpeaker() {
        // Null-checked because onDestroy also calls this. Unlike changeToReceiver, it changes only
        // the system audio route and the isToSpeaker flag.
        if (audioManager != null) {
            isToSpeaker = true;
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * 切换成铃声模式.
     */
    private void changeToRingTone() {
        // Used only for the incoming ringtone; it sets both the system audio and the SIP engine to
        // speaker.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            LinphoneManager.getInstance().toSpeaker(true);
        }
    }

    /**
     * button点击事件.
     */
    public void onClick(View v) {
        // Both speaker controls, on the toolbar and on the keypad panel, lead to toSpeaker. The
        // main icon and the keypad's function label both lead to toMain, so either view can flip
        // the panels.
        switch (v.getId()) {
            case R.id.iv_speaker:
            case R.id.tv_numberPad_speaker:
                toSpeaker();
                break;
            case R.id.iv_quiet:
                toQuiet();
                break;
            case R.id.iv_main:
            case R.id.tv_numberPad_funtion:
                toMain();
                break;
            case R.id.answer:
                toAnswer();
                break;
            case R.id.reject:
                toReject();
                break;
            case R.id.endcall:
                toEndCall();
                break;
        }
    }

    /**
     * Collects every key pressed during this screen's life and is never cleared here, so tvInput
     * shows the whole sequence.
     */
    private StringBuilder inputSb = new StringBuilder();

    public void Click(TextView v) {
        // Takes the label's first character, for example '8' from "8\nTUV" or '#' from "#\n粘贴",
        // sends it as DTMF, and then appends it to the display.
        char ch = v.getText().charAt(0);
        LinphoneManager.getInstance().sendDtmf(ch);
        inputSb.append(ch);
        tvInput.setText(inputSb.toString());
    }

    /**
     * 挂断电话.
     */
    private void toEndCall() {
        // This hides the controls but does not call finish. In this class finishing comes from the
        // DECLINE and REJECT cases, toReject, onBackPressed or the onResume dialog.
        LinphoneManager.getInstance().terminateCall();
        llTools.setVisibility(View.INVISIBLE);
        hideLine();
        hideEndCall();
        llCallInfo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.call_info_slide_up));
        llCallInfo.setVisibility(View.INVISIBLE);
        stopMusicPlay();
        stopVibrator();
    }

    /**
     * 拒绝通话.
     */
    private void toReject() {
        // Declines the call and finishes at once, unless a dialog is showing; in that case the
        // screen stays until the user or a later message closes it.
        LinphoneManager.getInstance().declineCall();
        hideLine();
        hideEndCall();
        llCallInfo.setAnimation(AnimationUtils.loadAnimation(this, R.anim.call_info_slide_up));
        llCallInfo.setVisibility(View.INVISIBLE);
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        finish();
    }

    /**
     * 接听电话.
     */
    private void toAnswer() {
        // Routing is switched to the earpiece before the call is accepted, replacing the speaker
        // route used for the ringtone. The ringtone itself is stopped later by the ANSWER case.
        changeToReceiver();
        LinphoneManager.getInstance().acceptCall();
        if (!isToMain) {
            llTools.setVisibility(View.VISIBLE);
        }
        hideLine();
        showEndCall();
        stopVibrator();
    }

    /**
     * 切换扬声器.
     */
    private void toSpeaker() {
        // Flips according to isToSpeaker and updates both indicators, the toolbar icon's opacity
        // and the keypad label's colour, so they stay in step.
        if (isToSpeaker) {
            changeToReceiver();
            ivSpeaker.setAlpha(0.5f);
            tvNumberPadSpeaker.setTextColor(getResources().getColor(R.color.white));
        } else {
            changeToSpeaker();
            ivSpeaker.setAlpha(1f);
            tvNumberPadSpeaker.setTextColor(getResources().getColor(R.color.lite_blue));
        }
    }

    /**
     * 切换页面视图.
     */
    private void toMain() {
        // Swaps the keypad and the toolbar with opposite fades. llCallInfo2 is toggled only for
        // outgoing calls, because only initView's outgoing branch shows it.
        if (isToMain) {//调用页面.
            llNumberKeyPad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.number_keypad_call_fade_out));
            llTools.startAnimation(AnimationUtils.loadAnimation(this, R.anim.number_keypad_call_fade_in));
            ivMain.setAlpha(0.5f);
            llNumberKeyPad.setVisibility(View.INVISIBLE);
            llTools.setVisibility(View.VISIBLE);
            if (callType == TYPE_OUTGOING) {
                llCallInfo2.setVisibility(View.VISIBLE);
            }
            isToMain = false;
        } else {//显示拨号盘.
            llNumberKeyPad.startAnimation(AnimationUtils.loadAnimation(this, R.anim.number_keypad_call_fade_in));
            llTools.startAnimation(AnimationUtils.loadAnimation(this, R.anim.number_keypad_call_fade_out));
            ivMain.setAlpha(1f);
            llNumberKeyPad.setVisibility(View.VISIBLE);
            llTools.setVisibility(View.INVISIBLE);
            if (callType == TYPE_OUTGOING) {
                llCallInfo2.setVisibility(View.INVISIBLE);
            }
            isToMain = true;
        }
    }

    /**
     * 是否开启或关闭麦克风.
     */
    private void toQuiet() {
        // The mute state is read from the manager each time rather than kept locally; full opacity
        // means the microphone is muted.
        if (LinphoneManager.getInstance().isQuiet()) {
            LinphoneManager.getInstance().toQuiet(false);
            ivQuiet.setAlpha(0.5f);
        } else {
            LinphoneManager.getInstance().toQuiet(true);
            ivQuiet.setAlpha(1f);
        }
    }

    /**
     * Stays 0 if the call is never answered, because only the timer ticks started by ANSWER update
     * it; onDestroy logs this value as the call's duration.
     */
    private int finalCallDurationTime = 0;//最终通话多少秒(用于更新通话记录后剩余通话时长)
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views even when the ui* methods are called from other threads.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RINING://响铃
                    tvStatus.setText(TV_STATUS_RINNING2);
                    break;
                // Stops all tones, vibration and the timer. It returns without scheduling finish
                // while a dialog is showing; otherwise it closes the screen after 2000 ms so
                // TV_STATUS_END stays visible.
                case DECLINE://挂断
                    tvStatus.setText(TV_STATUS_END);
                    llTools.setVisibility(View.INVISIBLE);
                    hideLine();
                    hideEndCall();
                    stopMusicPlay();
                    stopVibrator();
                    stopTime();
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                // Unlike DECLINE, this leaves llTools visible and does not stop the timer; the
                // same dialog check and 2000 ms delay apply.
                case REJECT://拒绝
                    tvStatus.setText(TV_STATUS_REJECT);
                    hideLine();
                    hideEndCall();
                    stopMusicPlay();
                    stopVibrator();
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    break;
                // Starts the timer and gives a single vibration pulse of 250 ms after a 1 ms
                // delay, without repeating. The toolbar is shown only when the keypad is closed.
                case ANSWER://通话中
                    tvStatus.setText(TV_STATUS_CALLING);
                    startTime();//计时
                    startVibrator(new long[]{1, 250}, false);
                    ivSignal.setVisibility(View.VISIBLE);
                    if (!isToMain)
                        llTools.setVisibility(View.VISIBLE);
                    hideLine();
                    showEndCall();
                    stopMusicPlay();
                    break;
                // Early media means the remote side supplies its own audio, so the local dial tone
                // is stopped.
                case OUTGOING_EARLY_MEDIA://早期媒体(呼出)
                    stopMusicPlay();
                    break;
                case ERROR://出错
                    tvStatus.setText(TV_STATUS_ERROR);
                    stopMusicPlay();
                    break;
            }
        }
    };

    //后期线程.
    public void uiAnswer() {//接听通话
        // Each ui* method only enqueues a code to handler, so it can be called from any thread;
        // the view changes happen on the main thread.
        handler.obtainMessage(ANSWER).sendToTarget();
    }

    public void uiReject() {//被拒绝
        handler.obtainMessage(REJECT).sendToTarget();
    }

    public void uiDecline() {//挂断（通话结束关闭）
        handler.obtainMessage(DECLINE).sendToTarget();
    }

    public void uiRining() {//响铃
        handler.obtainMessage(RINING).sendToTarget();
    }

    public void uiOutGoingEarlyMedia() {
        handler.obtainMessage(OUTGOING_EARLY_MEDIA).sendToTarget();
    }

    public void uiError() {
        handler.obtainMessage(ERROR).sendToTarget();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen with back always ends any current call before the activity closes.
        if (LinphoneManager.getInstance() != null) {
            LinphoneManager.getInstance().terminateCall();
        }
        stopMusicPlay();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The proximity listener is registered on every resume and removed in onPause, so the
        // wake-lock logic runs only while the screen is in front.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
        /**
         * 1.5秒后检查当前通话是否存在,不存在则提示通话已结束.
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked 1500 ms after each resume. If the manager has no current call, an
                // "ended" dialog is shown whose button finishes the screen, and tones, vibration
                // and the timer are stopped.
                if (LinphoneManager.getInstance().getCurrentCall() == null) {
                    if (isFinishing()) {
                        return;
                    }
                    dialog = new AlertDialog.Builder(LinphoneCallActivity.this).setTitle("提示").setMessage("通话已结束").setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                    stopMusicPlay();
                    stopVibrator();
                    stopTime();
                }
            }
        }, 1500);
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume.
        sensorManager.unregisterListener(this);//感应器取消.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stopMusicPlay();
        // LISTEN_NONE stops the phone-state callbacks, which would otherwise still reference this
        // finished activity.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        if (sensorManager != null) {//感应器取消.
            // With counting off, one release drops the lock however many times it was acquired,
            // and releasing an unheld lock does not throw.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            sensorManager.unregisterListener(this);
        }
        // Sets the system audio back to MODE_NORMAL after the call.
        changeToSpeaker();

        if (LinphoneManager.getInstance() != null) {
            // The account is refreshed only when the manager reports a non-zero duration; the
            // result arrives in setAccountInfo.
            if (LinphoneManager.getInstance().getCallDuration() != 0) {
                linphoneCallModel.getAccountInfoAfterCall();//通话后重新获取account的所有数据.
            }

            LinphoneManager.getInstance().terminateCall();

            // The handler is created once and its completion listener passes the event on to both
            // static listeners. The row written below gets name, number, direction, insertTime and
            // the last duration the timer recorded.
            if (callLogQueryHandler == null) {
                callLogQueryHandler = new CallLogQueryHandler(getContentResolver());
                callLogQueryHandler.setInsertCallLogListener(new CallLogQueryHandler.InsertCallLogListener() {
                    @Override
                    public void insertLocalCallLogComplete() {
                        if (callLinphoneCallCallLogListener != null) {
                            callLinphoneCallCallLogListener.insertCallLogComplete();
                        }
                        if (callDetailLinphoneCallCallLogListener != null) {
                            callDetailLinphoneCallCallLogListener.insertCallLogComplete();
                        }
                    }
                });
            }

            //插入通话记录.
            callLogQueryHandler.insertCallLog(name, number, callType, insertTime, finalCallDurationTime);
        }

        super.onDestroy();
    }

    /**
     * 距离传感器.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // A first value of exactly 0 counts as near and anything else as far. The lock changes
        // only while tvStatus shows dialing, ringing or in-call, so a screen showing
        // TV_STATUS_COMMING or TV_STATUS_END leaves the lock alone.
        float[] its = event.values;
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (its[0] == 0.0) {//靠近感应器.(手机屏幕贴近身体).
                if (wakeLock.isHeld()) {
                    return;
                }
                //传感器接近时,确定手机呼叫状态监听,还有回拨时.
                if (tvStatus.getText().toString().equals(TV_STATUS_RINNING1) || tvStatus.getText().toString().equals(TV_STATUS_RINNING2) || tvStatus.getText().toString().equals(TV_STATUS_CALLING)) {

                    wakeLock.acquire();//锁屏幕.
                }
            } else {//离远感应器
                // After a hang-up the status reads TV_STATUS_END, so a lock held at that point is
                // not released here; onDestroy releases it.
                if (!wakeLock.isHeld()) {
                    return;
                }
                if (tvStatus.getText().toString().equals(TV_STATUS_RINNING1) || tvStatus.getText().toString().equals(TV_STATUS_RINNING2) || tvStatus.getText().toString().equals(TV_STATUS_CALLING)) {//传感器离远时,确定手机呼叫状态监听,还有回拨时.
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();//去除屏幕锁.
                }
            }

        }
    }

    /**
     * Accuracy changes do not affect the near or far decision, so nothing is done.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void setCallInfo(CallInfoEntity.DataBean data) {
        // The rate gets a per-minute unit and getTotalSec is shown as is with a minutes suffix.
        // The flag image is loaded only when its URL is non-empty, otherwise the view keeps its
        // current image.
        rate.setText(data.getFeeMoney() + "元/分钟");
        tvForeignName.setText(data.getCountryName());
        tvSurplusTime.setText(data.getTotalSec() + "分钟");
        if (!data.getNationalFlag().equals("")) {
            Picasso.with(this).load(data.getNationalFlag()).into(ivForeignFlag);
        }
    }

    @Override
    public void showToast(String msg) {
        // Lets both models show their messages through the shared toast helper.
        CustomTools.showToast(this, msg);
    }

    /**
     * 通话结束后的刷新账户余额等请求的结果.
     */
    @Override
    public void setAccountInfo(AccountInfoEntity.DataBean data) {
        // The balance and gift amount are added as BigDecimal and stored together under "balance",
        // the string initView later parses for the outgoing screen.
        BigDecimal balance = new BigDecimal(data.getBalance());
        BigDecimal giftAmount = new BigDecimal(data.getGiftAmount());
        app.setValue("balance", balance.add(giftAmount).toString());
        // Both validity values are turned into strings by concatenation with an empty string
        // before being stored.
        app.setValue("No1MobileValidityNo", CustomTools.formatSurplusDay(data.getNextRentTime(), 1) + "");
        app.setValue("AccountValidityNo", CustomTools.formatSurplusDay(data.getExpireTime(), 1) + "");
        // Posts the fresh account data on the default EventBus so subscribed screens can refresh.
        EventBus.getDefault().post(data);
    }

    /**
     * Implemented by the normal call-log screen; insertCallLogComplete is called after each row
     * that onDestroy writes.
     */
    public interface CallLinphoneCallCallLogListener {
        void insertCallLogComplete();
    }

    /**
     * Implemented by the call-detail screen for the same event; it is called only when that screen
     * has set the static field.
     */
    public interface CallDetailLinphoneCallCallLogListener {
        void insertCallLogComplete();
    }
}
