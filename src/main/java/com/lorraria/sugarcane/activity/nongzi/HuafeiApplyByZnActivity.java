/*
 * Lets a user file a fertilizer application: the fertilizer list is fetched from the server when
 * the screen opens, the user picks one entry in a single-choice dialog, fills in two numeric
 * fields and, after confirming, the application is posted. The fields mList, curIndex, zzmj and
 * hfsl carry state between steps: loadData fills mList, the choice dialog sets curIndex, and
 * verifyParams captures the two texts. verifyParams must succeed before postApply runs, because
 * postApply reads those fields and indexes mList with curIndex. A successful submission closes the
 * screen, while a server-side failure keeps it open so the user can retry.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HuafeiBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.NumberInputFilter;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuafeiApplyByZnActivity extends BaseActivity {

    private EditText etZzmj;
    private EditText etHfsl;
    private Button btnConfirm;
    private TextView tvChoiceHuafei;
    /**
     * Filled only by the success path of loadData, so it stays empty until that response arrives
     * and stays empty if the request fails.
     */
    private List<HuafeiBean> mList = new ArrayList<HuafeiBean>();

    /**
     * Raw field text captured by verifyParams and sent by postApply, zzmj as "xzmj" and hfsl as
     * "sqflzl".
     */
    private String zzmj;
    private String hfsl;
    /**
     * Position in mList of the chosen fertilizer, where -1 means nothing is chosen yet, which
     * verifyParams rejects.
     */
    private int curIndex = -1;

    /**
     * Read from preferences in onCreate; postApply sends loginPhone as "app_userName", userType as
     * "app_type" and dbName as "app_dbName".
     */
    private String loginPhone;
    private String userType;
    private String dbName;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is added, so this call must stay
        // ahead of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_apply_zn);

        etZzmj = (EditText) findViewById(R.id.et_zzmj);
        etHfsl = (EditText) findViewById(R.id.et_hfsl);
        tvChoiceHuafei = (TextView) findViewById(R.id.tv_choice_huafei);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        InputFilter[] filters = {new NumberInputFilter(99.9, 1)};
        etZzmj.setFilters(filters);
        InputFilter[] hfslFilters = {new NumberInputFilter(99.999, 3)};
        etHfsl.setFilters(hfslFilters);

        etZzmj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves the field, a trailing decimal point is removed, so "12."
                // becomes "12" before it can be submitted.
                if (!hasFocus) {
                    String s = etZzmj.getText().toString();
                    if (s.length() > 0 && s.endsWith(".")) {
                        etZzmj.setText(s.substring(0, s.length() - 1));
                    }
                }
            }
        });
        etHfsl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String s = etHfsl.getText().toString();
                    if (s.length() > 0 && s.endsWith(".")) {
                        etHfsl.setText(s.substring(0, s.length() - 1));
                    }
                }
            }
        });

        tvChoiceHuafei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyParams()) {
                    showConfirmDialog();
                }
            }
        });

        // A key that is not stored yields an empty string rather than null.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        userName = App.getPref("name", "");

        // Called once, after all listeners are wired; if the user taps the selector before the
        // list arrives, showChoiceDialog finds it empty and only shows a toast.
        loadData();
    }

    /**
     * Checks run in field order and stop at the first failure, showing that view's hint as the
     * toast text; only emptiness is tested, not the numeric value.
     */
    private boolean verifyParams() {
        zzmj = etZzmj.getText().toString();
        if (TextUtils.isEmpty(zzmj)) {
            showToast(etZzmj.getHint().toString());
            return false;
        }
        hfsl = etHfsl.getText().toString();
        if (TextUtils.isEmpty(hfsl)) {
            showToast(etHfsl.getHint().toString());
            return false;
        }
        if (curIndex < 0) {
            showToast(tvChoiceHuafei.getHint().toString());
            return false;
        }
        return true;
    }

    private void showChoiceDialog() {
        if (mList.size() == 0) {
            showToast("没有可选择的化肥");
            return;
        }
        // The names array is built in mList order, so the index the dialog returns maps straight
        // back to the matching bean.
        String[] data = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            data[i] = mList.get(i).getXmmc();
        }
        // Passing curIndex gives the dialog the current selection, which is -1 on the first open.
        SingleChoiceDialog d = SingleChoiceDialog.newInstance("选择化肥", data, curIndex);
        d.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String s) {
                tvChoiceHuafei.setText(s);
                curIndex = index;
            }
        });
        d.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Inflates a shared alert layout and relabels its confirm button; postApply runs only from
     * that button, after the dialog is dismissed, while cancel just closes the dialog.
     */
    public void showConfirmDialog() {
        View convertView = getLayoutInflater().inflate(
                R.layout.alert_alarm, null);
        TextView msg = (TextView) convertView.findViewById(R.id.alarm_msg);
        Button cancelBtn = (Button) convertView
                .findViewById(R.id.alrm_cancel);
        Button btnConfirm = (Button) convertView
                .findViewById(R.id.alrm_confirm);
        btnConfirm.setText("确认");
        msg.setText("确定申报化肥吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(convertView);
        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it, but setCancelable(true) still lets the back
        // key dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                postApply();
            }
        });
        dialog.show();
    }

    private void loadData() {
        // Every callback path dismisses this progress dialog before anything else, so it cannot
        // stay on screen after a response or an error.
        showProgressDialog("");
        SugarApi.getHuafeiList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null) {
                    TLog.d("返回化肥信息列表:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        // The result flag is compared as the string "true"; a missing "result" or
                        // "data" key throws JSONException, which the catch below turns into a
                        // failure toast.
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            // An empty array only shows a toast and leaves mList unchanged, so the
                            // selector later reports that there is nothing to choose.
                            if (array.length() == 0) {
                                showToast("没有化肥信息");
                                return;
                            }
                            // Entries are appended rather than replacing the list; because
                            // loadData runs only from onCreate, this happens at most once per
                            // screen.
                            mList.addAll(HuafeiBean.arrayFromData(array.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("获取化肥信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("获取化肥信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取化肥信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Relies on a successful verifyParams beforehand: with curIndex at -1, mList.get would throw.
     * The fields jhsl, yjhsl and ccsl are always sent as the constant "0".
     */
    public void postApply() {
        showProgressDialog("");
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("sqflzl", hfsl),
                new OkHttpClientManager.Param("xzmj", zzmj),
                new OkHttpClientManager.Param("xmm", mList.get(curIndex).getXmm()),
                new OkHttpClientManager.Param("xmmc", mList.get(curIndex).getXmmc()),
                new OkHttpClientManager.Param("jhsl", "0"),
                new OkHttpClientManager.Param("yjhsl", "0"),
                new OkHttpClientManager.Param("ccsl", "0"),
                new OkHttpClientManager.Param("app_userName", loginPhone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName)
        };
        // The analytics event is logged before the request is sent, so it is recorded whether or
        // not the submission succeeds.
        AVAnalytics.onEvent(this, "申报化肥");
        SugarApi.huafeiApply_zn(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null) {
                    TLog.d("返回提交申领化肥结果:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        // On success the server's "Msg" is shown and the activity finishes;
                        // otherwise the same key is shown and the form stays filled in for another
                        // try.
                        if ("true".equals(object.getString("result"))) {
                            showToast(object.getString("Msg"));
                            finish();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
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
