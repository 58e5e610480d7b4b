/*
 * Android screen that records one loading entry and posts it to the server. onCreate reads a type
 * code from the intent and asks the server for the latest batch number, which becomes the default
 * selection and the upper end of the batch choice list 1..n. Tapping confirm looks up the typed
 * plate on the server; a successful lookup enables the commit button and shows or hides the extra
 * number panel according to isDg. Commit checks the shared state (pch, cph), asks for confirmation
 * and sends eleven form parameters. On success the screen finishes and, for type "2", notifies
 * listeners through EventBus.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SubmitZcInfoActivity_Guitang extends BaseActivity {

    private EditText etDw, etZzh, etZzh1;
    private Button btnCommit;
    private String dw, zzh, zzh1;
    private EditText etCph;
    private Button btnConfirm;
    private String cph;
    private TextView tvPch;
    private View panelZzh;
    /**
     * Set only from the plate lookup response and used only to toggle panelZzh; it is not part of
     * the submitted parameters.
     */
    private boolean isDg = false;
    /**
     * Sent as-is in postData; the value "2" also makes onCreate read xh and ffz from the intent
     * and makes a successful submit post the refresh event.
     */
    private String zclx;
    /**
     * Stay empty strings unless zclx is "2", and are submitted either way.
     */
    private String xh = "";
    private String ffz = "";
    /**
     * -1 means no batch is known yet; verifyParams refuses to submit while it holds -1, and a
     * response without jspc leaves it at -1 too.
     */
    private int pch = -1;
    /**
     * Filled by initPchList with 1..pch and shown as text in the batch dialog.
     */
    private List<Integer> mPchList = new ArrayList<>();
    /**
     * Position preselected in the batch dialog; loadFwzData sets it to pch - 1 so the server's
     * batch is the checked entry, and -1 means nothing is checked.
     */
    private int curIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_submit_zc_info);

        etDw = (EditText) findViewById(R.id.et_dw);
        etZzh = (EditText) findViewById(R.id.et_zzh);
        etZzh1 = (EditText) findViewById(R.id.et_zzh1);
        etCph = (EditText) findViewById(R.id.et_cph);
        tvPch = (TextView) findViewById(R.id.tv_pch);
        panelZzh = findViewById(R.id.panel_zzh);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        tvPch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiePchDialog();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any new plate lookup first disables commit and hides the panel, so a previous
                // plate's result cannot be submitted with a different plate.
                panelZzh.setVisibility(View.GONE);
                lockBtn(false);
                // cph is only ever set here; verifyParams refuses to submit once the field no
                // longer shows this plate.
                cph = etCph.getText().toString();
                if (TextUtils.isEmpty(cph)) {
                    showToastLong(etCph.getHint().toString());
                } else {
                    loadCphData(cph);
                }
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyParams()) {
                    showConfirmDialog();
                }
            }
        });

        zclx = getIntent().getStringExtra("zclx");
        if ("2".equals(zclx)) {
            xh = getIntent().getStringExtra("xh");
            ffz = getIntent().getStringExtra("ffz");
        }
        // Both callbacks of loadFwzData dismiss this dialog.
        showProgressDialog("加载...");
        loadFwzData();
    }

    /**
     * Passing true enables the commit button with the normal style; false disables it and greys it
     * out.
     */
    private void lockBtn(boolean lock) {
        if (lock) {
            btnCommit.setClickable(true);
            btnCommit.setEnabled(true);
            btnCommit.setBackgroundResource(R.drawable.selector_btn);
            btnCommit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btnCommit.setClickable(false);
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.drawable.btn_lock);
            btnCommit.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * For pch = 3 this appends 1, 2, 3; pch of 0 or -1 adds nothing, so the batch dialog reports
     * there is no choice.
     */
    private void initPchList() {
        for (int i = 1; i < pch + 1; i++) {
            mPchList.add(i);
        }
    }

    /**
     * Only the batch and the plate decide the result. The panel numbers and dw are copied into
     * fields here, so postData sends whatever the fields held at the last commit tap.
     */
    private boolean verifyParams() {
        if (pch == -1) {
            showToast("批次号获取失败，请稍后再试");
            return false;
        }
        zzh = etZzh.getText().toString();
        zzh1 = etZzh1.getText().toString();
        TextUtils.isEmpty(zzh);
        // The plate must equal the one last confirmed, so editing the field after a lookup forces
        // another confirm before submitting.
        if (TextUtils.isEmpty(cph) || !cph.equals(etCph.getText().toString())) {
            showToast(etCph.getHint().toString());
            return false;
        }
        dw = etDw.getText().toString();
        TextUtils.isEmpty(dw);
        return true;
    }

    /**
     * 显示选择预定的批次的对话框
     */
    private void showChoiePchDialog() {
        // The list stays empty when the batch request failed or returned no usable jspc.
        if (mPchList.size() == 0) {
            showToast("没有可选择的批次号");
            return;
        }
        String[] pchArr = new String[mPchList.size()];
        for (int i = 0; i < mPchList.size(); i++) {
            pchArr[i] = String.valueOf(mPchList.get(i));
        }
        // curIndex preselects the current batch; the chosen index is stored back so reopening the
        // dialog keeps the selection.
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择批次号", pchArr, curIndex);
        singleChoiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String text) {
                curIndex = index;
                tvPch.setText(text);
                // text comes from pchArr, which holds only formatted integers, so parsing it back
                // cannot fail.
                pch = Integer.parseInt(text);
            }
        });
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    //显示确认提交的对话框
    public void showConfirmDialog() {
        // The dialog is built from a custom layout, so its buttons get their own listeners instead
        // of builder buttons.
        View alarmView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) alarmView.findViewById(R.id.alarm_msg);
        Button cancel = (Button) alarmView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) alarmView.findViewById(R.id.alrm_confirm);
        confirm.setText("确认");
        msg.setText("确认提交吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(alarmView);
        final AlertDialog dialog = builder.create();
        // A tap outside does not close the dialog, but the back key still does because it is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismiss runs first, so the confirm dialog is gone before postData shows its
                // progress dialog.
                postData();
            }
        });
        dialog.show();
    }

    /**
     * 获取服务组信息
     */
    private void loadFwzData() {
        SugarApi_Guitang.getFwzInfo(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常，请重新扫码");
            }

            @Override
            public void onResponse(String jsonStr) {
                dismissProgressDialog();
                if (jsonStr == null){
                    showToast("系统繁忙，请重新扫码");
                    return;
                }
                TLog.d("返回服务组结果:" + jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // The result field is compared by its string form, so a missing field throws
                    // and lands in the catch below.
                    boolean result = "true".equals(json.getString("result"));
                    if (result) {
                        JSONArray taskArray = json.getJSONArray("data");
                        // Only the first element of data is read; an empty array throws
                        // JSONException and shows the busy toast.
                        JSONObject jsonObject = taskArray.getJSONObject(0);
                        // Example: jspc = 5 shows "5", sets curIndex to 4 and builds the list
                        // 1..5, so the dialog opens with 5 checked.
                        pch = jsonObject.optInt("jspc", -1);
                        tvPch.setText(String.valueOf(pch));
                        curIndex = pch - 1;
                        initPchList();
                    } else {
                        // If Msg is missing, getString throws and the generic busy toast is shown
                        // instead.
                        showToast(json.getString("Msg"));
                    }
                } catch (JSONException e) {
                    showToast("应用繁忙，请重新扫码");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据车牌，获取车型
     *
     * @param cph
     */
    private void loadCphData(String cph) {
        // The parameter shadows the field, and this method does not change the field.
        showProgressDialog("查询...");
        SugarApi_Guitang.getCarTypeByCph(cph, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常，请重新扫码");
            }

            @Override
            public void onResponse(String jsonStr) {
                dismissProgressDialog();
                if (jsonStr == null){
                    showToast("系统繁忙，请重新扫码");
                    return;
                }
                TLog.d("返回车型结果:" + jsonStr);
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    boolean result = "true".equals(json.getString("result"));
                    if (result) {
                        // This is the only place commit is enabled, so a failed or unparsable
                        // lookup leaves it locked from the confirm tap.
                        lockBtn(true);
                        // A missing isDg counts as false and hides the extra panel.
                        isDg = json.optBoolean("isDg", false);
                        if (isDg) {
                            panelZzh.setVisibility(View.VISIBLE);
                        } else {
                            panelZzh.setVisibility(View.GONE);
                        }
                    } else {
                        showToast(json.getString("Msg"));
                    }
                } catch (JSONException e) {
                    showToast("应用繁忙，请重新扫码");
                    e.printStackTrace();
                }
            }
        });
    }

    private void postData() {
        String phone = App.getPref("phone", "");
        String userType = App.getPref("userType", "");
        String dbName = App.getPref("dbName", "");
        // The array has exactly eleven slots, and each one is filled below, so no null entry
        // reaches postZcInfo.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[11];
        params[0] = new OkHttpClientManager.Param("phone", phone);
        params[1] = new OkHttpClientManager.Param("_zzh", zzh);
        params[2] = new OkHttpClientManager.Param("_zzh1", zzh1);
        params[3] = new OkHttpClientManager.Param("zclx", zclx);
        // pch is either the server's batch or the one picked in the dialog; verifyParams has ruled
        // out -1.
        params[4] = new OkHttpClientManager.Param("pc", String.valueOf(pch));
        params[5] = new OkHttpClientManager.Param("xh", xh);
        params[6] = new OkHttpClientManager.Param("ffz", ffz);
        params[7] = new OkHttpClientManager.Param("_cph", cph);
        // The stored phone is sent twice, once as phone and once as app_userName.
        params[8] = new OkHttpClientManager.Param("app_userName", phone);
        params[9] = new OkHttpClientManager.Param("app_type", userType);
        params[10] = new OkHttpClientManager.Param("app_dbName", dbName);

        showProgressDialog("");
        // The analytics event is logged when the request starts, whatever its outcome.
        AVAnalytics.onEvent(this, "装车");
        SugarApi_Guitang.postZcInfo(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String jsonStr) {
                dismissProgressDialog();
                if (jsonStr != null) {
                    TLog.d("返回装车结果:" + jsonStr);
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        boolean result = "true".equals(json.getString("result"));
                        if (result) {
                            showToast(json.getString("Msg"));
                            // The toast is shown before finishing, so the message still appears as
                            // the screen closes.
                            finish();
                            if ("2".equals(zclx)) {
                                // Posted with an empty payload under the tag ffz_shougou_list, so
                                // subscribers registered for that tag can reload their list.
                                EventBus.getDefault().post("", "ffz_shougou_list");
                            }
                        } else {
                            showToast(json.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("应用异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    // A null body counts as a server failure; the screen stays open so the user
                    // can submit again.
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

}
