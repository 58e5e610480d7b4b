package com.lorraria.sugarcane.push;

import android.app.IntentService;
import android.content.Intent;

import com.lorraria.sugarcane.utils.TLog;

/**
 * Receives what the push SDK hands on (handed to PushManager.registerPushIntentService).
 */
public class MyGTPushIntentService extends IntentService {

    public MyGTPushIntentService() {
        super("MyGTPushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TLog.d("push: " + intent);
    }
}
