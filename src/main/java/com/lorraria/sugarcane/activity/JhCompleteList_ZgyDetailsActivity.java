/*
 * Shows one PiaozhengBean passed in the "DATA" extra, lets the user pick one of three status codes
 * and submits it with SugarApi.subJhComplete. selectStatus stores the chosen code in mKzzt, and
 * submitData refuses to send until a code is set. On success it sends the list activity's refresh
 * broadcast and closes, so the list reloads instead of being edited here.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PiaozhengBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class JhCompleteList_ZgyDetailsActivity extends BaseActivity {

    private TextView tv_zzh, tv_zzm, tv_cmc, tv_zdmc, tv_kzzt, tv_lly,
            tv_jhq, tv_gb_rn, tv_select_status, btn_submit;

    private PiaozhengBean bean;
    /**
     * Null until a choice is made; it then holds "1", "2" or "3", matching the three dialog
     * entries in order.
     */
    private String mKzzt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_jh_complete_list_zgy_details);
        // Every field below reads from bean, so the launching intent must carry a PiaozhengBean
        // under "DATA".
        bean = (PiaozhengBean) getIntent().getSerializableExtra("DATA");

        tv_zzh = (TextView) findViewById(R.id.tv_zzh);
        tv_zzm = (TextView) findViewById(R.id.tv_zzm);
        tv_cmc = (TextView) findViewById(R.id.tv_cmc);
        tv_zdmc = (TextView) findViewById(R.id.tv_zdmc);
        tv_kzzt = (TextView) findViewById(R.id.tv_kzzt);
        tv_lly = (TextView) findViewById(R.id.tv_lly);
        tv_jhq = (TextView) findViewById(R.id.tv_jhq);
        tv_gb_rn = (TextView) findViewById(R.id.tv_gb_rn);
        tv_select_status = (TextView) findViewById(R.id.tv_select_status);
        btn_submit = (TextView) findViewById(R.id.btn_submit);

        tv_zzh.setText(bean.getZzh());
        tv_zzm.setText(bean.getZzm());
        tv_cmc.setText(bean.getCmc());
        tv_zdmc.setText(bean.getZdmc());
        tv_lly.setText(bean.getLly());
        tv_jhq.setText(bean.getJhq());
        tv_gb_rn.setText(bean.getRn());
        // Codes "1" to "3" map to the same labels the selection dialog offers. Any other non-empty
        // value leaves tv_kzzt with its layout text.
        if (!TextUtils.isEmpty(bean.getKzzt())) {
            if (bean.getKzzt().equals("1"))
                tv_kzzt.setText("已完成");
            else if (bean.getKzzt().equals("2"))
                tv_kzzt.setText("按时完成");
            else if (bean.getKzzt().equals("3"))
                tv_kzzt.setText("未完成");
        } else {
            tv_kzzt.setText("");
        }

        tv_select_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectStatus();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });

    }

    private void selectStatus() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择砍蔗完成情况",
                new String[]{"已完成", "按时完成", "未完成"}, -1);

        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String value) {
                tv_select_status.setText(value);
                // The dialog index maps to the code by adding one; for example, picking the second
                // entry gives which 1 and code "2".
                if (which == 0) {
                    mKzzt = "1";
                } else if (which == 1) {
                    mKzzt = "2";
                } else if (which == 2) {
                    mKzzt = "3";
                }
            }
        });

        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void submitData() {

        // Stops the request when no status has been picked yet.
        if (TextUtils.isEmpty(mKzzt)) {
            Toast.makeText(JhCompleteList_ZgyDetailsActivity.this, "请选择完成情况", Toast.LENGTH_LONG).show();
            return;
        }

        showProgressDialog("提交中");
        // Only the bean's zzh and the chosen code are sent; the bean itself is not changed here.
        SugarApi.subJhComplete(bean.getZzh(), mKzzt, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回提交砍蔗完成情况:" + response);
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if ("true".equals(obj.getString("result"))) {
                            // The list activity's receiver runs refreshData, reloading from page 1
                            // with whatever its two filter fields hold at that moment.
                            sendBroadcast(new Intent(JhCompleteList_ZgyActivity.BROADCAST_JH_COMPLETE_LIST_ZGY_REFRESH_DATA));
                            showToast(obj.getString("Msg"));
                            // The activity closes only on success; after an error or a false
                            // result it stays open so the user can submit again.
                            finish();
                        } else {
                            showToast(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后重试");

                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }

        });

    }

}
