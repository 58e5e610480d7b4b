/*
 * Receives push broadcasts and branches on the integer "action" extra. A payload message is
 * logged, appended to payloadData and shown as a system notification. A client-id message stores
 * the id in App.getuiID. showNotification builds a notification that opens MsgListActivity when
 * tapped.
 */
package cc.lorraria.guitang.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.MsgListActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;

public class MyPushMessageReceiver extends BroadcastReceiver {

    /**
     * Accumulates every payload string this receiver instance has received, with no separator
     * between them.
     */
    public StringBuilder payloadData= new StringBuilder();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                    payloadData.append(data);
                    TLog.d("透传数据:"+data);
                    // The payload text is used as both the title and the body.
                    showNotification(context,data,data);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                App.getuiID=cid;
                TLog.d("个推ID:"+App.getuiID);
                break;
            default:
                break;
        }
    }

    public void showNotification(Context context, String title, String text) {
        NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
        //设定通知的标题
        builder.setContentTitle(title);
        //设设定通知显示的内容
        builder.setContentText(text);
        //设定通知的小图标
        builder.setSmallIcon(R.mipmap.sugaricon);
        //构造Intent对象,用于启动Activity使用的，Activity的意图

        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context,MsgListActivity.class);

        intent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);

        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent, and the newest one replaces its extras.
        PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        //当用户单击通知的时候直接取消通知
        builder.setContentIntent(pendingIntent);
        Notification notification=builder.build();
        // Assignment replaces the flags set by the builder rather than adding to them; the same
        // holds for defaults on the next line.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;

        // The id is the current time truncated to int, so notifications posted at different
        // milliseconds get separate ids and do not replace each other.
        manager.notify((int)Utils.getSysTimeMills(),notification);
    }
}
