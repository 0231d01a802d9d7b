/*
 * An empty service whose onBind returns null, so binding yields no interface.
 */
package com.ac.one_number_pass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PollingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
