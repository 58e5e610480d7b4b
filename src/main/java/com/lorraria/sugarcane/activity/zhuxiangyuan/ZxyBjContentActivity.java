/*
 * Shows a record passed in through the launching Intent and lets the user change four on/off
 * flags, a variety picked from a server-loaded list, and a car type picked in ChoiceCxActivity. It
 * then submits these as a one-element JSON array. onCreate reads the BjObj and BjConfig extras,
 * and each BjConfig getter equal to "0" both reveals a row and, later, adds the matching key to
 * the submission. The switch listeners keep string fields in step with the switches, and
 * clickSubmit asks for confirmation before saveBaojin reads those fields together with pzm and
 * cxObj. The variety list is fetched into data while it is empty and reused by later dialogs; a
 * reply whose result is "true" closes the screen.
 */
package com.lorraria.sugarcane.activity.zhuxiangyuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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

import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.ChoiceCxActivity;
import com.lorraria.sugarcane.adapter.PzAdapter;
import com.lorraria.sugarcane.bean.BjConfig;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.bean.CxObj;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZxyBjContentActivity extends BaseActivity {

    private LayoutInflater inflater;
    private ListView mListView;
    private ContentLoadingProgressBar progressBar;
    /**
     * Variety list shared by every picker dialog. getPzData fills it, and the adapter and item
     * click handler read it, so a fetch only starts while it is empty.
     */
    private ArrayList<PzObj> data = new ArrayList<>();
    private PzAdapter adapter;
    /**
     * Holds the most recently created picker dialog, which the item click handler dismisses.
     */
    private AlertDialog dialog;
    /**
     * Variety code sent as "pz". onCreate seeds it with the record's getBjpz value, so submitting
     * without picking resends that value; picking replaces it with the item's getPzm.
     */
    private String pzm = "";
    private String pzmc = "";
    private String carType = "";
    /**
     * The four flag fields are sent as strings. onCreate overwrites these defaults with the
     * record's values, and a record value other than "1" stays as read until the user toggles the
     * switch, because setChecked(false) on a switch that starts unchecked fires no change event.
     */
    private String yjzc = "0";
    private String ytky = "0";
    private String sfjz = "0";
    private String sflz = "0";
    /**
     * Its getFl value is sent as "cx". onCreate seeds only fl from the record's getBjcx, and
     * onActivityResult swaps in the whole object chosen in ChoiceCxActivity.
     */
    private CxObj cxObj = new CxObj();
    private TextView tv_zzm;
    private TextView tv_zzmc;
    private TextView tv_zzh;
    private TextView tv_zdm;
    private TextView tv_zdmc;
    private TextView tv_jhq;
    private TextView tv_lxdh;
    private TextView tv_pzmc;
    private TextView tv_car;
    private TextView tv_bjbjr;
    private SwitchCompat switch_yjzc;
    private SwitchCompat switch_ytky;
    private SwitchCompat switch_sfjz;
    private SwitchCompat switch_sflz;
    private String loginPhone;
    private String userType;
    private String dbName;
    private String userName;
    private String bjr = "";
    private BjConfig bjConfig;
    private BjObj bjObj;
    private View layout_yjzc;
    private View layout_ytky;
    private View layout_sfjz;
    private View layout_sflz;
    private View layout_cx;
    private View layout_pz;

    /**
     * Request code for ChoiceCxActivity. onActivityResult accepts a result only when it carries
     * this code together with ChoiceCxActivity.RESULT_CODE.
     */
    public static int REQUEST_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zxy_bj_content);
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

        // Listeners are attached before the initial setChecked calls below, so a record flag of
        // "1" checks the switch and fires its listener, which writes "1" into the same field.
        switch_yjzc.setOnCheckedChangeListener(yjzcListener);
        switch_ytky.setOnCheckedChangeListener(ytkyListener);
        switch_sfjz.setOnCheckedChangeListener(sfjzListener);
        switch_sflz.setOnCheckedChangeListener(sflzListener);

        Intent intent = getIntent();
        // Both extras are dereferenced below without a null check, so the launching Intent has to
        // carry them, and every BjConfig getter used here must return a non-null string.
        bjObj = (BjObj) intent.getSerializableExtra("bjObj");
        bjConfig = (BjConfig) intent.getSerializableExtra("bjConfig");

        // A config value of "0" makes a row visible; any other value leaves the row at its layout
        // visibility. saveBaojin repeats the same tests to decide which flags it sends.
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

        tv_zzm.setText(bjObj.getZzm());
        tv_zzmc.setText(bjObj.getZzmc());
        tv_zzh.setText(bjObj.getZzh());
        tv_zdm.setText(bjObj.getZdm());
        tv_zdmc.setText(bjObj.getZdmc());
        tv_jhq.setText(bjObj.getJhq());
        tv_lxdh.setText(bjObj.getLxdh());
        tv_pzmc.setText(bjObj.getBjpz());
        pzm = bjObj.getBjpz();
        tv_bjbjr.setText(bjObj.getBjbjr());
        ytky = bjObj.getBjytky();
        if ("1".equals(ytky)) {
            switch_ytky.setChecked(true);
        } else {
            switch_ytky.setChecked(false);
        }
        yjzc = bjObj.getYjzc();
        if ("1".equals(yjzc)) {
            switch_yjzc.setChecked(true);
        } else {
            switch_yjzc.setChecked(false);
        }
        sfjz = bjObj.getSfjz();
        if ("1".equals(sfjz)) {
            switch_sfjz.setChecked(true);
        } else {
            switch_sfjz.setChecked(false);
        }
        sflz = bjObj.getSflz();
        if ("1".equals(sflz)) {
            switch_sflz.setChecked(true);
        } else {
            switch_sflz.setChecked(false);
        }

        cxObj.setFl(bjObj.getBjcx());
        tv_car.setText(bjObj.getBjcx());

        tv_lxdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bjObj.getLxdh()));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == ChoiceCxActivity.RESULT_CODE) {
            // The screen shows the trimmed getCmc name, while saveBaojin sends the new object's
            // getFl value.
            cxObj = (CxObj) data.getSerializableExtra("cxObj");
            carType = cxObj.getCmc().trim();
            tv_car.setText(carType);
        }
    }

    /**
     * Builds a fresh picker dialog on every tap. Its adapter wraps the shared data list itself, so
     * when getPzData later calls notifyDataSetChanged on the adapter field, the open dialog shows
     * the loaded items.
     */
    public void clickChoiceType(View view) {
        View contentView = inflater.inflate(R.layout.choice_pz_dialog, null);
        progressBar = (ContentLoadingProgressBar) contentView.findViewById(R.id.proBar);
        mListView = (ListView) contentView.findViewById(R.id.lv_pz);

        if (data.isEmpty() || data.size() == 0) {
            // progressBar and adapter are overwritten on each call, so the fetch callbacks act on
            // the spinner and adapter of the most recently opened dialog.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
            getPzData();
        }
        adapter = new PzAdapter(this, data);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the shared list directly. pzmc is only displayed,
                // while pzm is what gets submitted.
                PzObj pzObj = data.get(position);
                pzmc = pzObj.getPzmc();
                pzm = pzObj.getPzm();
                tv_pzmc.setText(pzmc);
                dialog.dismiss();
                TLog.d(pzmc);
            }
        });

        // The dialog is shown first and its window content is then replaced with the inflated
        // picker view.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
    }

    /**
     * Maps the switch state to "1" or "0". The next three listeners follow the same pattern for
     * their own fields.
     */
    private CompoundButton.OnCheckedChangeListener yjzcListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                yjzc = "1";
            } else {
                yjzc = "0";
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener ytkyListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                ytky = "1";
            } else {
                ytky = "0";
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener sfjzListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                sfjz = "1";
            } else {
                sfjz = "0";
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener sflzListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                sflz = "1";
            } else {
                sflz = "0";
            }
        }
    };

    public void clickChoiceCarType(View view) {
        // The chosen car type comes back through onActivityResult.
        startActivityForResult(new Intent(this, ChoiceCxActivity.class), REQUEST_CODE);
    }

    /**
     * Confirmation step: only the confirm button calls saveBaojin, and cancel just closes the
     * dialog. Touching outside does not dismiss it, but the back key does, because the builder is
     * cancelable.
     */
    public void clickSubmit(View view) {
        View alertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView tv_msgContent = (TextView) alertView.findViewById(R.id.alarm_msg);
        Button cancelBtn = (Button) alertView.findViewById(R.id.alrm_cancel);
        Button okBtn = (Button) alertView.findViewById(R.id.alrm_confirm);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(alertView);

        // This local dialog shadows the field, so the picker dialog reference is left untouched.
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveBaojin();
            }
        });
        dialog.show();
    }

    /**
     * Builds the submission from the record, the switch states and the chosen variety and car
     * type, and sends it (NewUpBJ). Identity values come from saved preferences, with "" when a
     * key is absent.
     */
    public void saveBaojin() {
        // Identity values are reread from preferences on every submit rather than cached from an
        // earlier call.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        userName = App.getPref("name", "");
        // An empty but non-null getBjbjr value is still used; only null falls back to the name
        // stored in preferences.
        if (bjObj.getBjbjr() != null) {
            bjr = bjObj.getBjbjr();
        } else {
            bjr = userName;
        }
        // Example: when only the yjzc row is enabled and the switch is on, the result is
        // [{"zzh":"…","zzm":"…","zdm":"…","bjr":"…","yjzc":"1","pz":"…","cx":"…"}]. Values are
        // concatenated as they are, so a null getter result appears as the text null inside
        // quotes.
        String json = "[{\"zzh\":\"" + bjObj.getZzh() + "\"";
        json += ",";
        json += "\"zzm\":\"" + bjObj.getZzm() + "\"";
        json += ",";
        json += "\"zdm\":\"" + bjObj.getZdm() + "\"";
        json += ",";
        json += "\"bjr\":\"" + bjr + "\"";

        // These are the same config tests as in onCreate, so only flags whose rows are visible are
        // sent.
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

        json += ",";
        json += "\"pz\":\"" + pzm + "\"";

        json += ",";
        json += "\"cx\":\"" + cxObj.getFl() + "\"";
        json += "}]";

        // There are six form parameters: the JSON array, an always-empty cmc, the record's zzdh,
        // and the three stored identity values.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[6];
        params[0] = new OkHttpClientManager.Param("json", json);
        params[1] = new OkHttpClientManager.Param("cmc", "");
        params[2] = new OkHttpClientManager.Param("zzdh", bjObj.getZzdh());
        params[3] = new OkHttpClientManager.Param("app_userName", loginPhone);
        params[4] = new OkHttpClientManager.Param("app_type", userType);
        params[5] = new OkHttpClientManager.Param("app_dbName", dbName);
        // Both callbacks below dismiss this progress dialog before doing anything else.
        showProgressDialog("正在报进");
        SugarApi.updateBj(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    // The reply must be a JSON object with Msg and result. Msg is shown whatever
                    // the outcome, and only a result whose string form is "true" closes the
                    // screen. A missing key or a non-JSON body throws JSONException and shows the
                    // generic failure toast.
                    JSONObject json = new JSONObject(response);
                    showToast(json.getString("Msg"));
                    if ("true".equals(json.getString("result"))) {
                        finish();
                    }
                } catch (JSONException e) {
                    showToast("报进失败，请稍后再试");
                }
            }
        });
    }

    public void getPzData() {
        // Loads the variety list into the shared data field; clickChoiceType is the only caller
        // and starts it only while the list is empty.
        SugarApi.getPzList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.hide();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                // Hides the spinner of whichever dialog last assigned progressBar, even if that
                // dialog is already closed.
                progressBar.hide();
                if (response != null) {
                    TLog.d("返回品种信息列表:" + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int count = array.length();
                            // An empty array leaves any existing items in place. Only a non-empty
                            // array clears the list and replaces it, so a failed or empty load can
                            // be retried by opening the picker again while data is still empty.
                            if (count == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                data.clear();
                                for (int i = 0; i < count; i++) {
                                    // Each array element is converted back to JSON text and parsed
                                    // separately by Gson into a PzObj.
                                    PzObj pz = new Gson().fromJson(array.get(i).toString(), PzObj.class);
                                    data.add(pz);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // A result other than "true" is reported with the same toast as a
                            // parse failure, and data keeps its previous contents.
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("获取品种信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("获取品种信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取品种信息失败，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
