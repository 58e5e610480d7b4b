package com.lorraria.sugarcane.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the push SDK runs its connection in (handed to PushManager.initialize).
 */
public class MyGTPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
