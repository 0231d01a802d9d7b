/*
 * Receives connectivity broadcasts and passes the current network state to one listener held in a
 * static field of MainActivity. When that field is null, the broadcast is ignored.
 */
package com.ac.one_number_pass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ac.one_number_pass.util.NetUtil;
import com.ac.one_number_pass.view.activity.MainActivity;

//网络状态变化广播，通知MainActivity.netChangeListener
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks are needed: other actions are skipped, and with no listener registered the
        // call is skipped rather than throwing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && MainActivity.netChangeListener != null) {
            MainActivity.netChangeListener.onNetChange(NetUtil.getNetWorkState(context));
        }
    }

    /**
     * Receives the int from NetUtil.getNetWorkState, passed through unchanged.
     */
    public interface NetChangeListener {
        void onNetChange(int netMobile);
    }
}
