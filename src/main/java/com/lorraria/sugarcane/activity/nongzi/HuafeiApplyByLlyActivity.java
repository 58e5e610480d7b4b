/*
 * Files a fertilizer application for a grower identified by a grower code. On creation it loads
 * the selectable fertilizer list into mList. The grower is then found either by typing a code and
 * querying the server or by picking one in ChoiceZhezhuActivity; both paths fill zzm, zzmc and
 * lxdh and reveal the data and input panels. The user enters area and quantity and picks a
 * fertilizer, which sets curIndex. Confirm runs verifyParams, then a confirmation dialog, then
 * postApply, which posts the grower fields, the captured inputs and the chosen list entry, and
 * closes the screen when the server reports success.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.HuafeiBean;
import com.lorraria.sugarcane.bean.ZzObj;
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

/**
 * 化肥申报页面
 */
public class HuafeiApplyByLlyActivity extends BaseActivity {

    /**
     * Grower-code input; the query button reads its text into zzm, and the history button passes
     * it on unchanged.
     */
    private EditText etZzm;
    private Button btnQuery;
    private LinearLayout panelData;

    private TextView tvZzm;
    private TextView tvZzmc;
    private TextView tvLxdh;
    private TextView tvDmc;

    /**
     * Shown together with panelData only after a grower has been loaded; loadZzData hides both
     * again at the start of each query.
     */
    private LinearLayout panelInput;
    private TextView tvZz;
    private EditText etZzmj; //种植面积
    private EditText etHfsl; //申领数量
    private TextView tvChoiceHuafei;

    private Button btnConfirm;
    private Button btnApplicationRecord;


    /**
     * Request code for the grower picker started by choiceZz and checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Grower fields filled by loadZzData or onActivityResult and posted by postApply; zzmc is
     * stored trimmed.
     */
    private String zzm;
    private String zzmc;
    private String lxdh;
    /**
     * Area and quantity text copied from the inputs by verifyParams, so they hold the values
     * present when confirm was tapped.
     */
    private String zzmj;
    private String hfsl;

    /**
     * Login values read from preferences in onCreate; postApply sends loginPhone as app_userName,
     * plus userType and dbName.
     */
    private String loginPhone;
    private String userType;
    private String dbName;
    private String userName;

    /**
     * Fertilizer entries from loadData; curIndex and the choice dialog both refer to positions in
     * this list.
     */
    private List<HuafeiBean> mList = new ArrayList<>();
    /**
     * -1 means no fertilizer has been chosen yet; verifyParams rejects it, which is what keeps
     * postApply's mList.get(curIndex) on a valid index.
     */
    private int curIndex = -1;
    /**
     * Set from ksbfl by loadNormData, defaulting to 0.0 when the key is absent.
     */
    private double maxHfsl;  //最大施肥量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android requires window features to be requested
        // before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_apply_lly);

        etZzm = (EditText) findViewById(R.id.et_zzm);  //蔗主码输入框
        btnQuery = (Button) findViewById(R.id.btn_query);   //查询按钮
        panelData = (LinearLayout) findViewById(R.id.panel_data);  // 数据面板
        tvZzm = (TextView) findViewById(R.id.tv_zzm);
        tvZzmc = (TextView) findViewById(R.id.tv_zzmc);
        tvLxdh = (TextView) findViewById(R.id.tv_lxdh);
        tvDmc = (TextView) findViewById(R.id.tv_dmc);

        panelInput = (LinearLayout) findViewById(R.id.panel_input);  //输入面板
        tvZz = (TextView) findViewById(R.id.tv_zz);
        etZzmj = (EditText) findViewById(R.id.et_zzmj);  //种植面积
        etHfsl = (EditText) findViewById(R.id.et_hfsl);  //申领数量
        tvChoiceHuafei = (TextView) findViewById(R.id.tv_choice_huafei);   //申领化肥品种选择栏

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnApplicationRecord = (Button) findViewById(R.id.btn_application_record);

        //控制输入框的小数位数以及最大值
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new NumberInputFilter(99.9, 1);

        etZzmj.setFilters(inputFilters);

        inputFilters = new InputFilter[1];
        inputFilters[0] = new NumberInputFilter(99.999, 3);  //化肥输入框只能录入三位小数

        etHfsl.setFilters(inputFilters);

        etHfsl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etZzmj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // The cleanup runs only on focus loss, so a typed "12." stays while editing
                    // and becomes "12" when the user leaves the field; a lone "." becomes empty
                    // and then fails the empty check in verifyParams.
                    String zzschm = etZzmj.getText().toString();
                    if (zzschm.length() > 0 && (zzschm.endsWith("."))) { //失去焦点时去掉末尾的小数点
                        etZzmj.setText(zzschm.substring(0, zzschm.length() - 1));
                    }
                }
            }
        });

        etHfsl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Same cleanup for the quantity, e.g. "3." becomes "3" before verifyParams
                    // reads it.
                    String zzschm = etHfsl.getText().toString();
                    if (zzschm.length() > 0 && (zzschm.endsWith("."))) { //失去焦点时去掉末尾的小数点
                        etHfsl.setText(zzschm.substring(0, zzschm.length() - 1));
                    }
                }
            }
        });

        tvChoiceHuafei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showChoiceDialog();
            }
        });
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code is stored in zzm before the request because loadZzData sends this
                // field; an empty code only shows the field's hint as a toast.
                zzm = etZzm.getText().toString();
                if (!TextUtils.isEmpty(zzm)){
                    loadZzData();
                }else {
                    showToast(etZzm.getHint().toString());
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verifyParams()) {
                    showConfirmDialog();  //弹出确认框

                }
            }
        });

        btnApplicationRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the current text of the code box rather than zzm, so an edit made after the
                // last query changes which grower's records are opened.
                if (TextUtils.isEmpty(etZzm.getText().toString())) {
                    showToast("输入蔗主码");
                    etZzm.requestFocus();
                } else {
                    Intent intent = new Intent(HuafeiApplyByLlyActivity.this, HuafeiApplyHistoryRecordListActivity.class);
                    intent.putExtra("zzm", etZzm.getText().toString());
                    startActivity(intent);
                }
            }
        });

        // Missing preferences fall back to empty strings, which are then posted as they are.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        userName = App.getPref("name", "");

        loadData();
    }

    /**
     * Returns false on the first missing value and shows the matching hint. As a side effect it
     * copies the area and quantity text into zzmj and hfsl, which postApply reads, so it must run
     * before postApply.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker must return the result code 1 (ChoiceZhezhuActivity.RESULT_CODE), not
        // RESULT_OK (-1). Otherwise the selected owner is ignored.
        if (requestCode == REQUEST_CODE && resultCode == ChoiceZhezhuActivity.RESULT_CODE) {
            // The picker returns the grower as a serializable ZzObj under "zzObj"; the fields are
            // then filled and shown the same way loadZzData does it.
            ZzObj zzObj = (ZzObj) data.getSerializableExtra("zzObj");
            zzm = zzObj.getZzm();
            zzmc = zzObj.getZzmc().trim();//去除空格
            lxdh = zzObj.getLxdh();
            tvZzm.setText(String.format("蔗主码：%s", zzm));
            tvZzmc.setText(String.format("蔗主名：%s", zzmc));
            tvLxdh.setText(String.format("手机号：%s", lxdh));
            panelData.setVisibility(View.VISIBLE);
            panelInput.setVisibility(View.VISIBLE);
            // Writing the code back into etZzm keeps the history button and any later query in
            // step with the picked grower.
            etZzm.setText(zzm);
            btnApplicationRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public with a single View argument, which is the signature a layout's android:onClick
     * attribute requires.
     */
    public void choiceZz(View v) {
        startActivityForResult(new Intent(this, ChoiceZhezhuActivity.class), REQUEST_CODE);
    }

    private void showChoiceDialog() {
        // An empty list, e.g. while loadData is still running or after it failed, stops here with
        // a toast, so the dialog never opens with no items.
        if (mList.size() == 0) {
            showToast("没有可选择的化肥");
            return;
        }
        String[] choices = new String[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            choices[i] = mList.get(i).getXmmc();
        }
        // The names are built in mList order, so the returned which indexes mList directly;
        // curIndex is handed to the dialog as the current selection.
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择化肥", choices, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String item) {
                tvChoiceHuafei.setText(item);
                curIndex = which;
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    public void showConfirmDialog() {
        // The shared alert layout is reused; its confirm button label and message are set here.
        View mView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView tvMsg = (TextView) mView.findViewById(R.id.alarm_msg);
        Button btnCancel = (Button) mView.findViewById(R.id.alrm_cancel);
        // This local button shadows the activity's btnConfirm field; only the dialog's button
        // triggers postApply.
        final Button btnConfirm = (Button) mView.findViewById(R.id.alrm_confirm);
        btnConfirm.setText("确认");
        tvMsg.setText("确定申报化肥吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The back key can cancel the dialog, but a touch outside it cannot.
        builder.setCancelable(true);
        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is dismissed before postApply opens its progress dialog.
                dialog.dismiss();
                postApply();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the fertilizer list once, from onCreate. Entries are appended to mList, and a
     * failure or an empty array leaves the list as it was, so the choice dialog then reports
     * nothing to choose.
     */
    private void loadData() {
        showProgressDialog("");
        SugarApi.getHuafeiList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回化肥信息列表:" + response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Only the string "true" in result counts as success; any other value
                        // shows a generic failure toast.
                        if ("true".equals(jObj.getString("result"))) {
                            JSONArray jArray = jObj.getJSONArray("data");
                            if (jArray.length() == 0) {
                                showToast("没有化肥信息");
                                return;
                            }
                            // The array is serialized back to a string because
                            // HuafeiBean.arrayFromData takes raw JSON text.
                            mList.addAll(HuafeiBean.arrayFromData(jArray.toString()));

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
     * 获取化肥的规则限定，主要是指最大施肥量
     */
    private void loadNormData() {
        // On success gbjz is shown in tvZz, defaulting to "0", and ksbfl is stored in maxHfsl;
        // unlike the other loaders, this one shows no progress dialog.
        SugarApi.getHuafeiNorm(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TLog.d("返回化肥指标:" + response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if ("true".equals(jObj.getString("result"))) {
                            tvZz.setText(jObj.optString("gbjz", "0"));
                            maxHfsl = jObj.optDouble("ksbfl", 0.0);
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * 查询蔗主档信息
     */
    public void loadZzData() {
        // Both panels are hidden first, so details of a previous grower are not left on screen
        // while the new query runs or if it fails.
        panelData.setVisibility(View.GONE);
        panelInput.setVisibility(View.GONE);
        showProgressDialog("");
        SugarApi.llyQueryZzByZzm(zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回查询蔗农结果:" + response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if ("true".equals(jObj.getString("result"))) {
                            JSONArray jArray = jObj.getJSONArray("data");
                            // Only the first matching record is used; an empty array leaves the
                            // panels hidden without any message.
                            if (jArray != null && jArray.length() > 0) {

                                JSONObject jArrayTmp = jArray.getJSONObject(0);
                                // zzm is overwritten with the server's value, which is the one
                                // postApply then sends.
                                zzm = jArrayTmp.getString("zzm");
                                zzmc = jArrayTmp.getString("zzmc").trim();//去除空格
                                lxdh = jArrayTmp.getString("lxdh");

                                tvZzm.setText(String.format("蔗主码：%s", zzm));
                                tvZzmc.setText(String.format("蔗主名：%s", zzmc));
                                tvLxdh.setText(String.format("手机号：%s", lxdh));

                                panelData.setVisibility(View.VISIBLE);
                                panelInput.setVisibility(View.VISIBLE);
                                btnApplicationRecord.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On failure the server's Msg is shown; if that key is missing,
                            // getString throws and the catch shows the generic data error instead.
                            showToast(jObj.getString("Msg"));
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

    /**
     * 提交申领化肥信息
     */
    public void postApply() {
        // Reads state set earlier: the grower fields, zzmj and hfsl from verifyParams, and the
        // mList entry at curIndex. jhsl, yjhsl and ccsl are always sent as "0".
        showProgressDialog("");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("zzm", zzm)
                , new OkHttpClientManager.Param("zzmc", zzmc)
                , new OkHttpClientManager.Param("lxdh", lxdh)
                , new OkHttpClientManager.Param("sqflzl",hfsl)
                , new OkHttpClientManager.Param("xzmj", zzmj)
                , new OkHttpClientManager.Param("xmm", mList.get(curIndex).getXmm())
                , new OkHttpClientManager.Param("xmmc", mList.get(curIndex).getXmmc())
                , new OkHttpClientManager.Param("jhsl","0")
                , new OkHttpClientManager.Param("yjhsl","0")
                , new OkHttpClientManager.Param("ccsl","0")
                , new OkHttpClientManager.Param("app_userName", loginPhone)
                , new OkHttpClientManager.Param("app_type", userType)
                , new OkHttpClientManager.Param("app_dbName", dbName)};
        // The analytics event is logged before the request, so it counts attempts whether or not
        // the server accepts them.
        AVAnalytics.onEvent(this, "申报化肥");
        SugarApi.huafeiApply_lly(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回提交申领化肥结果:" + response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if ("true".equals(jObj.getString("result"))) {
                            showToast(jObj.getString("Msg"));
                            // On success the server message is shown and the activity closes; on
                            // refusal the screen stays open with the entered values, so the user
                            // can adjust them and submit again.
                            finish();
                        } else {
                            showToast(jObj.getString("Msg"));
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
