/*
 * Looks up one record by the code typed into etZzm under one of seven selectable entries, shows
 * its fields, then submits a new 11-character phone number for it. Picking an entry in the choice
 * dialog sets curIndex. The query button runs loadData, which copies curIndex and calls
 * SugarApi.queryZzByZzm; on success it fills zzm, zzmc, oldPhone and queryIndex and shows
 * panelData. The confirm button checks the phone, asks for confirmation, and then postData sends
 * those stored fields with the login values read in onCreate. A successful query must come before
 * postData, since only loadData sets oldPhone, zzmc and queryIndex.
 */
package com.lorraria.sugarcane.activity.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeZzPhoneActivity extends BaseActivity{

    private View panelData;
    private TextView tvZzm;
    private TextView tvZzmc;
    private TextView tvSex;
    private TextView tvLxdh;
    private TextView tvChoiceTc;
    private EditText etZzm;
    private EditText etPhone;
    private Button btnQuery;
    private Button btnConfirm;

    /**
     * Labels shown by the choice dialog; tcArray[i] pairs with enCodes[i], so both arrays must
     * keep the same length and order, e.g. choosing index 3 sends enCodes[3].
     */
    private String[] tcArray = {"凤山", "柳城", "六塘", "鹿寨", "白沙", "露糖", "柳江"};
    private String[] enCodes = {"bt_fengshan", "bt_liucheng", "bt_liutang", "bt_luzhai","bt_baishatang", "bt_lutang","bt_liujiang"};
    /**
     * Index of the current choice, starting at 0 so the label shows tcArray[0] on launch; it can
     * change after a query, which is why queryIndex is kept apart.
     */
    private int curIndex = 0;
    /**
     * Factory index under which the shown grower record was queried.
     */
    private int queryIndex = 0;

    /**
     * zzm first holds the raw text typed in, then is overwritten with the value the server returns
     * for the first record.
     */
    private String zzm;
    private String zzmc;
    private String oldPhone;
    private String phone;
    /**
     * Filled from app preferences in onCreate, with an empty string when unset, and sent by
     * postData as the app_* fields.
     */
    private String loginPhone;
    private String userType;
    private String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_zz_phone);

        panelData = findViewById(R.id.panel_data);
        tvZzm = (TextView) findViewById(R.id.tv_zzm);
        tvZzmc = (TextView) findViewById(R.id.tv_zzmc);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvLxdh = (TextView) findViewById(R.id.tv_lxdh);
        tvChoiceTc = (TextView) findViewById(R.id.tv_choice_tc);
        etZzm = (EditText)findViewById(R.id.et_zzm);
        etPhone = (EditText)findViewById(R.id.et_phone);
        btnQuery = (Button) findViewById(R.id.btn_query);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        tvChoiceTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog();
            }
        });
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so loadData uses the latest text; empty input only shows the
                // field's hint as a toast and sends no request.
                zzm = etZzm.getText().toString();
                if (!TextUtils.isEmpty(zzm)) {
                    loadData();
                } else {
                    showToast(etZzm.getHint().toString());
                }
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

        // These three values are read once per activity creation, so later preference changes are
        // not seen until the screen is reopened.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        // Sets the label from curIndex so the text and the dialog's checked entry agree before any
        // choice is made.
        tvChoiceTc.setText(tcArray[curIndex]);
    }

    private boolean  verifyParams() {
        phone = etPhone.getText().toString();
        // Only the length is checked: a 10-character entry fails and shows the hint, any
        // 11-character entry passes.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast(etPhone.getHint().toString());
            return false;
        }
        return true;
    }

    private void showChoiceDialog() {
        // Passing curIndex opens the dialog with the current choice checked; onSelected then
        // updates the label and curIndex together.
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择糖厂", tcArray, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String text) {
                tvChoiceTc.setText(text);
                curIndex = which;
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    public void showConfirmDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final  View view = inflater.inflate(R.layout.alert_alarm, null);
        TextView tvAlarmMsg = (TextView) view.findViewById(R.id.alarm_msg);
        Button alrmCancel = (Button) view.findViewById(R.id.alrm_cancel);
        Button alrmOk = (Button) view.findViewById(R.id.alrm_confirm);
        alrmOk.setText("确认");
        tvAlarmMsg.setText("确认更换手机号吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Touches outside do not close the dialog, but since it is cancelable the back key still
        // does.
        dialog.setCanceledOnTouchOutside(false);
        alrmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation closes before the request starts; postData shows its own
                // progress dialog.
                dialog.dismiss();
                postData();
            }
        });
        dialog.show();
    }

    public void loadData() {
        // Hides the previous result first, so a failed or empty query leaves no stale record on
        // screen.
        panelData.setVisibility(View.GONE);
        showProgressDialog("");
        AVAnalytics.onEvent(this,"电信更换手机");
        // Copy of curIndex taken before the request; if the choice changes while it is in flight,
        // the result is still tagged with the index it was queried under.
        final int index = curIndex;
        SugarApi.queryZzByZzm(zzm, enCodes[index], new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回查询蔗农结果:" + response);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // A missing result or Msg key throws JSONException and lands in the catch
                        // below, showing the generic retry toast.
                        if ("true".equals(jobj.getString("result"))) {
                            JSONArray jsonArray = jobj.getJSONArray("data");
                            // Only the first element is used; an empty array leaves the panel
                            // hidden and shows no message.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject data = jsonArray.getJSONObject(0);
                                zzm = data.getString("zzm");
                                zzmc = data.getString("zzmc").trim();
                                oldPhone = data.getString("lxdh");
                                // queryIndex changes only here, after a record has been read, so
                                // postData targets the entry the shown record came from.
                                queryIndex = index;
                                tvZzm.setText(String.format("蔗主码：%s", zzm));
                                tvZzmc.setText(String.format("蔗主名：%s", zzmc));
                                tvSex.setText(String.format("性别：%s", data.getString("xb").trim()));
                                tvLxdh.setText(String.format("手机号：%s", oldPhone));
                                panelData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a non-true result the server's own Msg is shown and the earlier
                            // fields are left unchanged.
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请重试");
                }
            }
        });
    }

    /**
     * Sends the fields filled by loadData and verifyParams. dbName is the factory that the
     * shown record was queried under.
     */
    public void postData() {
        showProgressDialog("");
        // dbName uses enCodes[queryIndex], not curIndex, so changing the choice after a query does
        // not redirect the update; app_dbName carries the stored preference instead.
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("oldPhone", oldPhone),
                new OkHttpClientManager.Param("newPhone", phone),
                new OkHttpClientManager.Param("zzm", zzm),
                new OkHttpClientManager.Param("zzmc", zzmc),
                new OkHttpClientManager.Param("dbName", enCodes[queryIndex]),
                new OkHttpClientManager.Param("app_userName", loginPhone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName)};
        // Logs the same analytics event name as loadData, so one change counts twice.
        AVAnalytics.onEvent(this,"电信更换手机");
        SugarApi.changeZzPhone(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回提交更换结果:" + response);
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // On success the server's Msg is shown and the activity finishes; on
                        // failure it stays open so the user can retry with the same fields.
                        if ("true".equals(jobj.getString("result"))) {
                            showToast(jobj.getString("Msg"));
                            finish();
                        } else {
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    // A null response gets a shorter retry toast than the error and parse paths.
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请重试");
                }
            }
        });
    }

}
