/*
 * Shows one purchase order, passed in the intent extra "order", and lets the user confirm or
 * recall it. Both buttons call postData with a state code, "1" to confirm and "2" to recall.
 * postData sends the order's xh with the login values stored in preferences. On a "true" result
 * the server message is shown and the screen finishes; on any other result the message is shown
 * and the screen stays open.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmShougouActivity_Guitang extends BaseActivity {

    private TextView tvZzm;
    private TextView tvZzmc;
    private TextView tvZz;
    private TextView tvPz;
    private TextView tvKdjType;
    private TextView tvKdj;
    private TextView tvFwzmc;
    private Button btnRecall;
    private Button btnConfirm;

    /**
     * Read from preferences in onCreate.
     */
    private String loginType = "";
    private String realName;

    private SugarBuyOrder buyOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_confirm_shougou);

        tvZzm = (TextView) findViewById(R.id.tv_zzm);
        tvZzmc = (TextView) findViewById(R.id.tv_zzmc);
        tvZz = (TextView) findViewById(R.id.tv_zz);
        tvPz = (TextView) findViewById(R.id.tv_pz);
        tvKdjType = (TextView) findViewById(R.id.tv_kdjType);
        tvKdj = (TextView) findViewById(R.id.tv_kdj);
        tvFwzmc = (TextView) findViewById(R.id.tv_fwzmc);
        btnRecall = (Button) findViewById(R.id.btn_recall);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State "1" is sent as a confirmation; the recall button below sends "2" through
                // the same request.
                postData("1");
            }
        });
        btnRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData("2");
            }
        });

        loginType = App.getPref("userType", "");
        realName = App.getPref("name", "");

        // Without this extra the fields stay empty and postData returns without sending anything.
        buyOrder = (SugarBuyOrder) getIntent().getSerializableExtra("order");
        if (buyOrder != null) {
            tvZzm.setText(buyOrder.getZzm());
            tvZzmc.setText(buyOrder.getZzmc());
            tvZz.setText(buyOrder.getZl());
            tvPz.setText(String.format("%s/%s",buyOrder.getPz(),buyOrder.getPzmc()));
            // kdkfs 1 means the deposit is deducted per ton and bl is shown. Any other value means
            // a fixed amount, and sz is shown.
            if (buyOrder.getKdkfs() == 1) {
                tvKdj.setText(buyOrder.getBl());
                tvKdjType.setText("扣定金(按吨)");
            } else {
                tvKdj.setText(buyOrder.getSz());
                tvKdjType.setText("扣定金(按金额)");
            }
            tvFwzmc.setText(buyOrder.getFfzmc());
            // For zclx "2" the weight is hidden with INVISIBLE rather than GONE, so the layout
            // keeps its space.
            tvZz.setVisibility("2".equals(buyOrder.getZclx()) ? View.INVISIBLE:View.VISIBLE);
        }
    }

    public void showConfirmDialog(String batchCode) {
        View alertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        final TextView tv_msg = (TextView) alertView.findViewById(R.id.alarm_msg);
        Button btn_cancel = (Button) alertView.findViewById(R.id.alrm_cancel);
        Button btn_confirm = (Button) alertView.findViewById(R.id.alrm_confirm);
        btn_confirm.setText("确认");
        tv_msg.setText("确认提交吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(alertView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void postData(String state) {
        // Guards against an intent with no order, so xh is never read from null.
        if (buyOrder == null) {
            return;
        }
        String loginName = App.getPref("phone","");
        String userType = App.getPref("userType","");
        String dbName = App.getPref("dbName","");
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("xh", String.valueOf(buyOrder.getXh())),
                new OkHttpClientManager.Param("state", state),
                new OkHttpClientManager.Param("reason", ""),
                new OkHttpClientManager.Param("app_userName", loginName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };

        // The dialog is closed in every callback branch before the toast.
        showProgressDialog("");
        AVAnalytics.onEvent(this,"收蔗");
        SugarApi_Guitang.confirmShougouInfo(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回确认收蔗结果:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            showToast(jsonObject.getString("Msg"));
                            // Only a successful reply closes the screen. After a failure the user
                            // can press either button again.
                            finish();
                        } else {
                            showToast(jsonObject.getString("Msg"));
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

    private boolean verifyParams() {
        return true;
    }

    @Override
    public void onBackPressed() {
    }

}
