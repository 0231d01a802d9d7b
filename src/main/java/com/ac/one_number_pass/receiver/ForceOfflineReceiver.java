/*
 * Declares a broadcast receiver whose onReceive does nothing, so any matching broadcast is
 * ignored.
 */
package com.ac.one_number_pass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ForceOfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
