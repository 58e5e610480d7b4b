/*
 * Shows the current user's QR code and waits for a purchase order to arrive by local broadcast.
 * onCreate registers QueryReceiver for QuerySugarService.MY_ACTION, builds the service intent,
 * then calls loadData, which requests the code through SugarApi_Guitang.getZzQRCode. A successful
 * response fills zzm and zzmc, shows them, writes App.zzm, starts the query service and decodes
 * the image. When a broadcast carries a non-null "order" extra, the activity opens
 * ConfirmShougouActivity_Guitang with it and finishes. onDestroy unregisters the receiver and
 * stops the service.
 */
package cc.lorraria.guitang.activity.shougou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;
import cc.lorraria.guitang.service.QuerySugarService;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.BitmapUtils;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蔗主二维码
 */

public class MyQRCodeActivity_Guitang extends BaseActivity {
    //蔗主信息
    private TextView tvZzm;
    private TextView tvRealName;
    private ImageView ivQrCode;
    private String zzm, zzmc; //蔗主码  蔗主姓名
    private SugarBuyOrder buyOrder; //蔗农收购订单
    private QueryReceiver mQueryReceiver; //接收服务广播
    private Intent queryIntent; //查询服务
    private String loginType = "";//登录类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_my_qr_code);


        loginType = App.getPref("userType", "");

        // Keeps the display on while this activity is visible, so the code does not vanish when
        // the device would otherwise time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvZzm = (TextView) findViewById(R.id.tv_zzm);
        tvRealName = (TextView) findViewById(R.id.tv_realName);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //广播
        mQueryReceiver = new QueryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(QuerySugarService.MY_ACTION);
        // Registered before loadData runs, so the receiver is already listening by the time
        // setZzinfo starts the service.
        LocalBroadcastManager.getInstance(this).registerReceiver(mQueryReceiver, filter);

        // One intent instance is shared by startService in setZzinfo and stopService in onDestroy,
        // so both address the same service.
        queryIntent = new Intent(MyQRCodeActivity_Guitang.this, QuerySugarService.class);
        queryIntent.setAction("cc.lorraria.guitang.service.QuerySugarService");

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQueryReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mQueryReceiver);
        // Also runs when the service was never started, for example when loadData failed;
        // stopService then simply returns false.
        stopService(queryIntent);
    }

    /**
     * 设置蔗主信息并启动查询服务
     */
    private void setZzinfo() {
        tvZzm.setText(String.format("蔗主码：%s", zzm));
        tvRealName.setText(String.format("蔗主名：%s", zzmc));

        // App.zzm is a shared static field; it is assigned before startService and keeps its value
        // after this activity finishes.
        App.zzm = zzm;
        startService(queryIntent);
    }

    /**
     * 设置二维码图片
     */
    private void setQRCodeImg(String img) {
        ivQrCode.setImageBitmap(BitmapUtils.stringToBitmap(img));
    }

    /**
     * 查询收购记录广播接收器
     */
    private class QueryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (QuerySugarService.MY_ACTION.equals(action)) {
                TLog.d("sugarcaneTag", "接收到的广播   ");
                // The extra may be missing, giving null; goConfirm ignores a null order, so the
                // screen keeps waiting for the next broadcast.
                buyOrder = (SugarBuyOrder) intent.getSerializableExtra("order");
                goConfirm();
            }
        }
    }

    /**
     * 前往确认页面
     */
    private void goConfirm() {
        if (buyOrder != null) {
            Intent intent = new Intent(MyQRCodeActivity_Guitang.this, ConfirmShougouActivity_Guitang.class);
            intent.putExtra("order", buyOrder);
            startActivity(intent);
            // Finishing triggers onDestroy, which unregisters the receiver and stops the query
            // service once the confirm screen is open.
            finish();
        }
    }

    private void loadData() {
        showProgressDialog("");
        AVAnalytics.onEvent(MyQRCodeActivity_Guitang.this, "二维码");
        SugarApi_Guitang.getZzQRCode(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                if (result != null) {
                    TLog.d("返回二维码结果:" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // org.json getString coerces values, so both a JSON boolean true and the
                        // string "true" pass this test.
                        if ("true".equals(obj.getString("result"))) {
                            JSONObject data = obj.getJSONObject("data");
                            zzm = data.getString("zzm");
                            zzmc = data.getString("zzmc");
                            // setZzinfo runs before the image is read, so a response lacking
                            // "QRcode" throws only after the service has started, and the catch
                            // shows the retry toast.
                            setZzinfo();
                            setQRCodeImg(data.getString("QRcode"));
                        } else {
                            // A failure response without a "Msg" key throws JSONException and ends
                            // in the generic retry toast.
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("请稍后再试");
                }
            }
        });
    }
}
