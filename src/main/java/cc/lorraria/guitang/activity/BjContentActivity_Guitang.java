/*
 * Shows a form for one record passed in through intent extras and submits it to the server. Flags
 * in the passed config decide which rows are visible, and the same flags later decide which
 * choices submit requires and which fields are sent. Four switches set "1"/"0" string fields. A
 * product item (pz) is picked from a dialog list that is fetched once and kept in a shared list. A
 * car type is picked from a separate activity whose result is stored here. Submit checks the
 * required choices, asks for confirmation, builds a one-element JSON array string and posts it; on
 * success it posts an EventBus event and closes after a prompt.
 */
package cc.lorraria.guitang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.PzAdapter_Guitang;
import cc.lorraria.guitang.bean.BjConfig_Guitang;
import cc.lorraria.guitang.bean.BjObj_Guitang;
import cc.lorraria.guitang.bean.CxObj_Guitang;
import cc.lorraria.guitang.bean.PzObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager.Param;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BjContentActivity_Guitang extends BaseActivity {

    /**
     * Sent with the car-type picker request and matched again in onActivityResult.
     */
    public static int REQUEST_CODE = 2;
    private String loginPhone;
    private String userName;
    private String userType;
    private String dbName;
    private LayoutInflater inflater;
    private TextView tv_zzm, tv_zzmc, tv_zzh, tv_zdm, tv_zdmc, tv_jhq, tv_lxdh, tv_pzmc, tv_car, tv_bjbjr;
    private SwitchCompat switch_yjzc, switch_ytky, switch_sfjz, switch_sflz;
    private View layout_yjzc, layout_ytky, layout_sfjz, layout_sflz, layout_cx, layout_pz;
    /**
     * Shared by every pz dialog opening and by getPzData's callback; it is only fetched while
     * empty, so one successful load is reused until the activity ends.
     */
    private ArrayList<PzObj_Guitang> data = new ArrayList<>();
    private PzAdapter_Guitang adapter;
    private ContentLoadingProgressBar progressBar;
    private AlertDialog dialog;
    private BjObj_Guitang bjObj;
    private BjConfig_Guitang bjConfig;
    private ListView mListView;
    /**
     * pzm holds the getPzm value of the item last confirmed in the pz dialog; clickSubmit treats
     * an empty value as nothing chosen.
     */
    private String pzm = "", pzmc = "";
    private String carType = "";
    /**
     * These stay "0" until the matching switch listener fires, so an untouched switch is sent as
     * "0".
     */
    private String yjzc = "0", ytky = "0";
    private String sfjz = "0", sflz = "0";
    /**
     * Replaced by the picker's result in onActivityResult; saveBaojin reads getFl from it.
     */
    private CxObj_Guitang cxObj = new CxObj_Guitang();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_content_guitang);
        inflater = LayoutInflater.from(this);
        tv_zzm = (TextView) findViewById(R.id.tv_bj_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_bj_zzmc);
        tv_zzh = (TextView) findViewById(R.id.tv_bj_zzh);
        tv_zdm = (TextView) findViewById(R.id.tv_bj_zdm);
        tv_zdmc = (TextView) findViewById(R.id.tv_bj_zdmc);
        tv_jhq = (TextView) findViewById(R.id.tv_bj_jhq);
        tv_lxdh = (TextView) findViewById(R.id.tv_bj_lxdh);
        tv_pzmc = (TextView) findViewById(R.id.tv_pzmc);
        tv_car = (TextView) findViewById(R.id.tv_type_car);
        tv_bjbjr = (TextView) findViewById(R.id.tv_bj_bjbjr);
        switch_yjzc = (SwitchCompat) findViewById(R.id.switch_yjzc);
        switch_ytky = (SwitchCompat) findViewById(R.id.switch_ytky);
        switch_sfjz = (SwitchCompat) findViewById(R.id.switch_sfjz);
        switch_sflz = (SwitchCompat) findViewById(R.id.switch_sflz);
        layout_yjzc = findViewById(R.id.layout_yjzc);
        layout_ytky = findViewById(R.id.layout_ytky);
        layout_sfjz = findViewById(R.id.layout_sfjz);
        layout_sflz = findViewById(R.id.layout_sflz);
        layout_cx = findViewById(R.id.layout_cx);
        layout_pz = findViewById(R.id.layout_pz);
        switch_yjzc.setOnCheckedChangeListener(yjzcListener);
        switch_ytky.setOnCheckedChangeListener(ytkyListener);
        switch_sfjz.setOnCheckedChangeListener(sfjzListener);
        switch_sflz.setOnCheckedChangeListener(sflzListener);
        Intent intent = getIntent();
        // Both extras must be present: bjConfig is dereferenced immediately below, and bjObj is
        // read in saveBaojin.
        bjObj = (BjObj_Guitang) intent.getSerializableExtra("bjObj");
        bjConfig = (BjConfig_Guitang) intent.getSerializableExtra("bjConfig");
        // A config value of "0" makes the row visible; any other value leaves the layout's own
        // visibility unchanged.
        if (bjConfig.getYjzc().equals("0")) {
            layout_yjzc.setVisibility(View.VISIBLE);
        }
        if (bjConfig.getYtky().equals("0")) {
            layout_ytky.setVisibility(View.VISIBLE);
        }
        if (bjConfig.getSfjz().equals("0")) {
            layout_sfjz.setVisibility(View.VISIBLE);
        }
        if (bjConfig.getSflz().equals("0")) {
            layout_sflz.setVisibility(View.VISIBLE);
        }
        if (bjConfig.getCx().equals("0")) {
            layout_cx.setVisibility(View.VISIBLE);
        }
        if (bjConfig.getPz().equals("0")) {
            layout_pz.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying the picker's RESULT_CODE is taken, so backing out of the picker
        // keeps the previous car type.
        if (requestCode==REQUEST_CODE && resultCode== ChoiceCxActivity_Guitang.RESULT_CODE) {
            cxObj = (CxObj_Guitang) data.getSerializableExtra("cxObj");
            // The trimmed cmc is both shown and checked by clickSubmit, but saveBaojin sends
            // cxObj.getFl instead.
            carType = cxObj.getCmc().trim();
            tv_car.setText(carType);
        }
    }

    /**
     * Each call inflates a new dialog view and a new adapter over the shared data list, so
     * selection state lives in that adapter only.
     */
    public void clickChoiceType(View v) {
        View view = inflater.inflate(R.layout.choice_pz_dialog_guitang, null);
        Button btn_pz = (Button) view.findViewById(R.id.btn_pz);
        btn_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = "";
                // Keeps the last selected index. For example, with isSelected {0:false, 1:true,
                // 2:false}, s becomes data.get(1).getPzm(). If nothing is selected, s stays "",
                // which clears any earlier choice.
                for (int i = 0; i < adapter.isSelected.size(); i++) {
                    if (adapter.isSelected.get(i)) {
                        s = data.get(i).getPzm();
                    }
                }
                pzm = s;
                // The label shows the pzm code itself, not a separate name.
                tv_pzmc.setText(s);
                dialog.dismiss();
            }
        });
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.proBar);
        mListView = (ListView) view.findViewById(R.id.lv_pz);
        // When the list is empty it is fetched asynchronously; getPzData's callback relies on
        // adapter, which is assigned just below.
        if (data.isEmpty() || data.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
            getPzData();
        }
        adapter = new PzAdapter_Guitang(this, data);
        mListView.setAdapter(adapter);
        // When the list is already loaded, every row is marked unselected, so each opening starts
        // with no choice.
        if (!data.isEmpty() && data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                adapter.isSelected.put(i, false);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                // Keeps single choice. For example, tapping pos 2 of four rows gives {false,
                // false, true, false}.
                for (int i = 0; i < adapter.isSelected.size(); i++) {
                    if (pos == i) {
                        adapter.isSelected.put(pos, true);
                    } else {
                        adapter.isSelected.put(i, false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


        // The dialog is kept in a field so the confirm button can dismiss it. show() runs before
        // setContentView so the dialog's window exists before its content is replaced with the
        // custom view.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
    }

    public void clickChoiceCarType(View view) {
        Intent intent = new Intent(this, ChoiceCxActivity_Guitang.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void clickSubmit(View v) {
        // Only rows shown by the config are required; the car type is checked before pz, so at
        // most one toast appears per tap.
        if (bjConfig.getCx().equals("0") && (carType == null || "".equals(carType))) {
            showToast("请选择车型");
        } else if (bjConfig.getPz().equals("0") && (pzm == null || "".equals(pzm))) {
            showToast("请选择品种");
        } else {
            View view = getLayoutInflater().inflate(R.layout.alert_alarm_guitang, null);
            TextView tv = (TextView) view.findViewById(R.id.alarm_msg);
            Button btn_cancel = (Button) view.findViewById(R.id.alrm_cancel);
            Button btn_sumit = (Button) view.findViewById(R.id.alrm_confirm);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setView(view);
            // This local dialog shadows the field, so the pz dialog reference stays untouched.
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirmation is dismissed first; saveBaojin then shows its own progress
                    // dialog while the request runs.
                    dialog.dismiss();
                    saveBaojin();
                }
            });
            dialog.show();
        }

    }

    /**
     * Each of the four listeners maps the switch state to "1" when checked and "0" otherwise.
     */
    private CompoundButton.OnCheckedChangeListener yjzcListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                yjzc = "1";
            } else {
                yjzc = "0";
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener ytkyListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                ytky = "1";
            } else {
                ytky = "0";
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener sfjzListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                sfjz = "1";
            } else {
                sfjz = "0";
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener sflzListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                sflz = "1";
            } else {
                sflz = "0";
            }
        }
    };

    public void saveBaojin() {
        // User identity is read from preferences at submit time, not when the activity starts.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        userName = App.getPref("name", "");
        // The body is a one-element array. zzh, zzm, zdm and bjr are always included, and each
        // config flag equal to "0" adds its field. For example, if only yjzc is shown and switched
        // on, the body is [{"zzh":…,"zzm":…,"zdm":…,"bjr":…,"yjzc":"1"}].
        String json = "[{\"zzh\":\"" + bjObj.getZzh() + "\"";
        json += ",";
        json += "\"zzm\":\"" + bjObj.getZzm() + "\"";
        json += ",";
        json += "\"zdm\":\"" + bjObj.getZdm() + "\"";
        json += ",";
        json += "\"bjr\":\"" + userName + "\"";
        if (bjConfig.getYjzc().equals("0")) {
            json += ",";
            json += "\"yjzc\":\"" + yjzc + "\"";
        }
        if (bjConfig.getYtky().equals("0")) {
            json += ",";
            json += "\"ytky\":\"" + ytky + "\"";
        }
        if (bjConfig.getSfjz().equals("0")) {
            json += ",";
            json += "\"sfjz\":\"" + sfjz + "\"";
        }
        if (bjConfig.getSflz().equals("0")) {
            json += ",";
            json += "\"sflz\":\"" + sflz + "\"";
        }
        if (bjConfig.getPz().equals("0")) {
            json += ",";
            json += "\"pz\":\"" + pzm + "\"";
        }
        if (bjConfig.getCx().equals("0")) {
            json += ",";
            // The car field sends the picker object's fl value, not the displayed cmc.
            json += "\"cx\":\"" + cxObj.getFl() + "\"";
        }
        json += "}]";
        // cmc is always sent empty; the app_ parameters carry the preference values read above.
        Param[] params = new Param[]{
                new Param("json", json),
                new Param("cmc", ""),
                new Param("app_userName", loginPhone),
                new Param("app_type", userType),
                new Param("app_dbName", dbName)
        };
        // Both callbacks in updateBj dismiss this progress dialog.
        showProgressDialog("正在报进");
        updateBj(params);
    }

    /**
     * Results replace the contents of data and every index is marked unselected. The callback uses the
     * adapter and progressBar of the most recently opened dialog.
     */
    public void getPzData() {
        SugarApi_Guitang.getPzList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error, data is left as it was, so the next dialog opening tries the fetch
                // again.
                progressBar.hide();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                progressBar.hide();
                if (response != null) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String result = jobj.getString("result");
                        // Any result other than the exact string "true" is treated as failure.
                        if ("true".equals(result)) {
                            JSONArray jArray = jobj.getJSONArray("data");
                            final int length = jArray.length();
                            // An empty list leaves data empty, so the next opening fetches again.
                            if (length == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // The list is cleared before refilling so repeated replies don't
                            // duplicate rows.
                            data.clear();
                            for (int i = 0; i < length; i++) {
                                // Each element is parsed separately from its JSON text into a
                                // PzObj_Guitang.
                                PzObj_Guitang pzObj = new Gson().fromJson(jArray.get(i).toString(), PzObj_Guitang.class);
                                data.add(pzObj);
                            }
                            for (int i = 0; i < data.size(); i++) {
                                adapter.isSelected.put(i, false);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("获取品种信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        showToast("获取品种信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取品种信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Logs an analytics event for every submit attempt before the request is sent.
     */
    public void updateBj(Param[] params) {
        AVAnalytics.onEvent(this, "报进");
        SugarApi_Guitang.updateBj_heshan(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String result = jobj.getString("result");
                        if ("true".equals(result)) {
                            // Posts an empty payload tagged "getbj" for subscribers elsewhere.
                            // Closing the following prompt finishes this activity.
                            EventBus.getDefault().post("", "getbj");
                            promptDialog(jobj.getString("Msg") + "，由于网络延迟，请勿重复报进",
                                    new PromptDialogListener() {
                                        @Override
                                        public void close() {
                                            finish();
                                        }
                                    });
                        } else {
                            // The server's Msg is shown on failure; if Msg is absent, the
                            // JSONException branch shows the generic message.
                            showToast(jobj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("报进失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("报进失败，请重试");
                }
            }
        });
    }

    /**
     * onResume and onPause only defer to the base class; choices live only in fields and are not
     * saved here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
