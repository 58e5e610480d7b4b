/*
 * A started service that reads sugarcanelog.txt from the sugarcane save folder and writes its
 * content to the debug log. It stops itself when the file is missing or empty; otherwise it
 * returns the superclass start mode and keeps running.
 */
package com.lorraria.sugarcane;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorraria.sugarcane.utils.StringUtils;
import com.lorraria.sugarcane.utils.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.kymjs.kjframe.utils.FileUtils;

public class LogUploadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        File file = FileUtils.getSaveFile("sugarcane", "sugarcanelog.txt");
        String str = "";

        // A missing file is only logged and leaves str empty, which leads to stopSelf below.
        try {
            str = StringUtils.toConvertString(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(str)) {
            TLog.d("log:" + str);
        } else {
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
