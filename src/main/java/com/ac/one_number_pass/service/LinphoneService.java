/*
 * A started and bound service that owns the LinphoneManager. Clients bind through MyBind to get
 * the service, set a LinphoneRegisterStatusListener, then call registerLinphone or
 * setLinphoneNetworkReachable. Registration callbacks from the manager are relayed as Messages to
 * a main-looper Handler, so the listener runs on the UI thread. A receiver for
 * "incoming_notification_cancel_receiver" declines the call and clears notification 0. onDestroy
 * removes that receiver and unregisters from the server.
 */
package com.ac.one_number_pass.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.util.DebugUtil;

import org.linphone.core.LinphoneCoreException;

public class LinphoneService extends Service {

    /**
     * What codes shared by the manager relay and the handler switch; codes outside these three are
     * ignored.
     */
    private final int REGISTER_OK = 1;
    private final int REGISTER_PROGRESS = 2;
    private final int REGISTER_ERROR = 3;
    /**
     * Taken from the singleton when the service is constructed; initLinphoneManager builds one
     * only if this is null. cancelReceiver and onDestroy use LinphoneManager.getInstance(), not
     * this field.
     */
    private LinphoneManager linphoneManager = LinphoneManager.getInstance();
    private Handler handler;
    /**
     * The handler calls this without a null check. It is safe only because the relay posts
     * messages only after this has been set.
     */
    private LinphoneService.LinphoneRegisterStatusListener linphoneRegisterStatusListener;

    private static final String CHANNEL_ID = "one_number_pass";// The id of the channel.
    private static final String CHANNEL_NAME = "一号通";

    //来电通知的拒绝按钮：拒接来电并清除通知
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears only the notification posted with id 0.
            if (LinphoneManager.getInstance() != null) {
                LinphoneManager.getInstance().declineCall();
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        //必须在主线程里建立handler接收消息,否则activity的ui无法改变
        handler = new Handler(this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case REGISTER_OK:
                        // obj carries the reason string that the relay put in for REGISTER_OK.
                        linphoneRegisterStatusListener.registerOk((String) msg.obj);
                        break;
                    case REGISTER_PROGRESS:
                        linphoneRegisterStatusListener.registerProgress();
                        break;
                    case REGISTER_ERROR:
                        linphoneRegisterStatusListener.registerError();
                        break;
                }
            }
        };
        // Runs before the receiver is registered, so a cancel broadcast never arrives before a
        // manager exists.
        initLinphoneManager();
        // Must stay paired with unregisterReceiver in onDestroy, which throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(cancelReceiver, new IntentFilter("incoming_notification_cancel_receiver"));
    }

    /**
     * 初始化
     */
    private void initLinphoneManager() {
        // Called from both onCreate and onStartCommand; the null check keeps repeated starts from
        // replacing the manager.
        if (linphoneManager == null) {
            linphoneManager = new LinphoneManager(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugUtil.error("LinphoneService", "onStartCommand");
        DebugUtil.error("启动LinphoneService服务");
        initLinphoneManager();
        // START_STICKY has the system restart the service after it is killed, with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        DebugUtil.error("LinphoneService", "onDestroy");
        unregisterReceiver(cancelReceiver);
        //在Service结束的时候进行注销
        if (LinphoneManager.getInstance() != null) {
            // Unregisters from the server when the service ends.
            LinphoneManager.getInstance().unregister();
        }
        super.onDestroy();
    }

    /**
     * ==========================================================================
     * 绑定代码
     */

    @Override
    public IBinder onBind(Intent intent) {
        DebugUtil.error("LinphoneService", "onBind");
        // Each bind returns a new MyBind, but all of them expose this same service instance.
        return new MyBind();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugUtil.error("LinphoneService", "onUnbind");
        // Returning true makes the system call onRebind when clients bind again later.
        return true;
    }

    public class MyBind extends Binder {
        public LinphoneService getLinphoneService() {
            return LinphoneService.this;
        }
    }

    public void registerLinphone() {
        //注册实例已初始化时才注册
        if (linphoneManager != null) {
            // A LinphoneCoreException is printed and swallowed, so the caller learns the outcome
            // only through the status listener.
            try {
                linphoneManager.register();
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
    }

    public void setLinphoneNetworkReachable(boolean isNetworkReachable) {
        //注册实例已初始化时，先设置网络状态再重新注册
        if (linphoneManager != null) {
            // Updates reachability first, so the registration that follows sees the new network
            // state.
            linphoneManager.setNetworkReachable(isNetworkReachable);
            registerLinphone();
        }
    }

    /*
     * 回调接口
     * */
    public void setLinphoneRegisterStatusListener(LinphoneService.LinphoneRegisterStatusListener linphoneRegisterStatusListener) {
        // Assigned before the relay is installed. The relay's null checks test the captured
        // parameter, while the handler reads this field; the two stay equal until a later call
        // replaces both. Passing null makes the relay log instead of posting.
        this.linphoneRegisterStatusListener = linphoneRegisterStatusListener;
        if (linphoneManager != null) {
            linphoneManager.setRegisterListener(new LinphoneManager.RegisterListener() {
                @Override
                public void registerOk(String reason) {
                    if (linphoneRegisterStatusListener != null) {
                        // Uses a Message that carries obj so the reason string reaches the
                        // handler, which casts it back to String.
                        Message message = new Message();
                        message.what = REGISTER_OK;
                        message.obj = reason;
                        handler.sendMessage(message);
                    } else {
                        DebugUtil.error("LinphoneService", "linphoneRegisterStatusListener监听还未初始化");
                    }
                }

                @Override
                public void registerError() {
                    if (linphoneRegisterStatusListener != null) {
                        // obtainMessage takes a pooled Message bound to this handler, and
                        // sendToTarget queues it on the main looper.
                        handler.obtainMessage(REGISTER_ERROR).sendToTarget();
                    } else {
                        DebugUtil.error("LinphoneService", "linphoneRegisterStatusListener监听还未初始化");
                    }
                }

                @Override
                public void registerProgress() {
                    if (linphoneRegisterStatusListener != null) {
                        handler.obtainMessage(REGISTER_PROGRESS).sendToTarget();
                    } else {
                        DebugUtil.error("LinphoneService", "linphoneRegisterStatusListener监听还未初始化");
                    }
                }
            });
        }
    }

    /**
     * 服务与activity通信接口
     */
    public interface LinphoneRegisterStatusListener {
        void registerOk(String reason);

        void registerError();

        void registerProgress();
    }
}
