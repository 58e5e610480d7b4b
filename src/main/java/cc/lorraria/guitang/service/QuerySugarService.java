/*
 * Polls the server every two seconds on a background thread for purchase orders awaiting
 * confirmation, and broadcasts the first one found through LocalBroadcastManager with action
 * MY_ACTION. The isCheck flag gates the loop: the thread clears it before each request, and every
 * path in doPost's callback except a found order sets it back to true. After an order is
 * broadcast, polling stays paused until isCheck is set true again, for instance by onStartCommand.
 * isRun keeps the thread looping until onDestroy clears it.
 */
package cc.lorraria.guitang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询查询新增收购
 */

public class QuerySugarService extends Service {

    private static final String TAG = "QuerySugarService";

    private Intent  mIntent;

    private ServiceThread serviceThread;

    /**
     * Read by ServiceThread and written on the main thread, hence volatile.
     */
    private volatile boolean isRun = true;

    /**
     * Static and public, so it is shared across instances and can be reset from outside the
     * service.
     */
    public static volatile boolean isCheck = true;

    /**
     * Delay between loop iterations in milliseconds; each iteration sends at most one request.
     */
    private static final long SLEEP_TIME = 2000l;

    public static final String MY_ACTION = "cc.lorraria.guitang.service.BroadcastReceiver";



    @Override
    public void onCreate() {
        super.onCreate();
        isRun = true;
        isCheck = true;
        // One Intent object is reused for every broadcast, and each send overwrites its order
        // extra.
        mIntent = new Intent(MY_ACTION);
        serviceThread = new ServiceThread();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRun = true;
        isCheck = true;
        // a thread can only be started once; skip if it is already running
        if (serviceThread !=null && serviceThread.getState() == Thread.State.NEW){
            serviceThread.start();
        }else if (serviceThread == null || !serviceThread.isAlive()){
            serviceThread = new ServiceThread();
            serviceThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isCheck = false;
        isRun = false;
        if (serviceThread!=null && serviceThread.isAlive()  ){
            // A thread in a timed sleep is not interrupted here; because isRun is now false, it
            // leaves the loop once its current sleep ends.
            if (serviceThread.getState() !=Thread.State.TIMED_WAITING ){
                serviceThread.interrupt();
                serviceThread = null;


            }
        }

    }
    private void sendIntent(SugarBuyOrder sugarBuyOrder){
        mIntent.putExtra("order",sugarBuyOrder);
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

    }

    private void doPost() {
                // App.zzm is read at each call, so a changed value applies from the next poll.
                SugarApi_Guitang.getZzWaitShougouInfo(App.zzm, new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        isCheck = true;
                    }

                    @Override
                    public void onResponse(String response){
                        if (response != null){
                            TLog.d("返回待确认收蔗:"+response);
                            try {
                                JSONObject json=new JSONObject(response);
                                if ("true".equals(json.getString("result"))){
                                    JSONArray array=json.getJSONArray("data");
                                    if (array.length()>0){
                                        // Only the first element is broadcast. isCheck is left
                                        // false on this path, which stops further polling.
                                        sendIntent(SugarBuyOrder.objectFromData(array.getString(0)));

                                    }else{
                                        isCheck = true;
                                    }
                                }else{
                                    isCheck = true;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isCheck = true;
                            }


                        }else{
                            isCheck = true;
                        }
                    }
                });
    }

    private class ServiceThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (isRun) {
                try {
                    sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    // An interrupt ends the sleep early; the loop then checks isRun again and
                    // exits if onDestroy has cleared it.
                    e.printStackTrace();
                }
                if (isCheck) {
                    isCheck = false;
                    doPost();
                }

            }
        }
    }

}
