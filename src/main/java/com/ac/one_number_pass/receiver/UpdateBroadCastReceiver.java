/*
 * Forwards the "updateFilePath" string extra of each broadcast to one static listener. If no
 * listener is set, the broadcast is dropped.
 */
package com.ac.one_number_pass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UpdateBroadCastReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance of this receiver shares it, and whoever assigned it last gets the
     * path.
     */
    public static UpdateReceiverStateListener updateReceiverStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String updateFilePath = bundle.getString("updateFilePath");
        if (updateReceiverStateListener != null) {
            updateReceiverStateListener.updateComplete(updateFilePath);
        }
    }

    public interface UpdateReceiverStateListener {
        void updateComplete(String updateFilePath);
    }
}
