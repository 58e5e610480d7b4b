/*
 * Shows one record received by intent, lets the user adjust its variety, second variety, zdm, car
 * type, remark entry and several yes/no flags, and submits the result to the server. The BjConfig
 * extra decides which optional rows are made visible and, later, which optional fields go into the
 * submitted JSON, using the value "0" as the switch. Pick lists are fetched lazily through
 * SugarApi and cached in the data, zdmData and bzxhList fields, so the async callbacks fill
 * whatever list the currently open picker is showing. Submission runs clickSubmit, then a
 * confirmation dialog, then saveBaojin, then updateBj. On success, updateBj posts the zzh on the
 * EventBus "getbj" tag and closes the screen once the prompt is dismissed. onCreate must run first
 * because every later method reads the extras and preferences it loads.
 */
package com.lorraria.sugarcane.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.PzAdapter;
import com.lorraria.sugarcane.adapter.ZdmAdapter;
import com.lorraria.sugarcane.bean.BjConfig;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.bean.CxObj;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.bean.ZdmObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 报进
 */

public class BjContentActivity extends BaseActivity{

    /**
     * Record passed in under the "bjObj" extra; clickChoiceZdm overwrites its zdm and zdmc, so the
     * submitted zdm is the picked one when a pick was made.
     */
    private BjObj bjObj;
    /**
     * Per-field display config; a value of exactly "0" both shows the matching row and adds the
     * matching field to the submitted JSON.
     */
    private BjConfig bjConfig;
    private TextView tv_zzm;
    private TextView tv_zzmc;
    private TextView tv_zzh;
    private TextView tv_zdm;
    private TextView tv_zdmc;
    private TextView tv_jhq;
    private TextView tv_lxdh;
    private TextView tv_pzmc;
    private TextView tv_cmc;
    private Switch switch_yjzc;
    private Switch switch_ytky;
    private Switch switch_sfjz;
    private Switch switch_sflz;
    private Switch switch_zhyc;

    /**
     * Read from the "phone" preference and sent as the app_userName parameter on submit.
     */
    private String loginPhone;

    private TextView tvChoicePz;
    private TextView tvChoicePzb;
    private TextView tvChoiceZdm;
    /**
     * mListView and progressBar are reassigned on every picker open, so the fetch callbacks act on
     * the views of the most recently opened dialog.
     */
    private ListView mListView;
    /**
     * Assigned right after getPzData starts, so getPzData's callback relies on this assignment
     * having happened before the response arrives.
     */
    private PzAdapter adapter;
    private ZdmAdapter zdmAdapter;
    /**
     * Variety cache shared by both variety pickers; it is filled by getPzData and refetched on any
     * open that finds it empty.
     */
    private ArrayList<PzObj> data = new ArrayList<>();
    private ArrayList<ZdmObj> zdmData = new ArrayList<>();
    private ContentLoadingProgressBar progressBar;

    private LayoutInflater inflater;

    //品种
    private String pzm = "";
    private String pzmc = "";
    //品种B
    private String pzm2 = "";
    private String pzmc2 = "";
    //车型
    private String carType = "";
    /**
     * The five switch-backed flags hold "1" for checked and "0" for unchecked. Listeners fire only
     * on a change, so these initial strings stay in effect until the user toggles a switch,
     * whatever the switch first shows.
     */
    private String yjzc = "1";
    private String ytky = "1";
    private String sfjz = "1";
    private String sflz = "1";
    private String zhyc = "0";
    /**
     * Part of the chosen remark entry before its first "-"; it stays null until a choice is made,
     * and a null or empty value is left out of the JSON.
     */
    private String bzxh;
    private String userType, dbName, userName;

    private CxObj cxObj = new CxObj();//车辆信息
    private View panelZnPhone;
    private View layout_yjzc, layout_ytky, layout_sfjz, layout_sflz, layout_cx, layout_pz, layout_zdm, layout_zhyc, layout_bzxh;
    private View layout_pzb, layout_zb;
    private TextView tvBzxh;
    private EditText et_zb, et_new_phone;
    private TextView tv_car;

    /**
     * Remark entries formatted as xh, then "-", then trimmed yymc, by getBzxhData.
     */
    private List<String> bzxhList = new ArrayList<>();
    /**
     * Index passed to the choice dialog for preselection; -1 means nothing has been picked yet.
     */
    private int curBzxhIndex = -1;

    /**
     * Request code for ChoiceCxActivity, checked in onActivityResult.
     */
    public static int REQUEST_CODE = 2;//请求码

    /**
     * Latest picker dialog; each open reassigns it, so an item click dismisses the dialog it came
     * from.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_content);

        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");
        userName = App.getPref("name", "");

        inflater = LayoutInflater.from(this);
        tv_zzm = (TextView) findViewById(R.id.tv_bj_zzm);
        tv_zzmc = (TextView) findViewById(R.id.tv_bj_zzmc);
        tv_zzh = (TextView) findViewById(R.id.tv_bj_zzh);
        tv_zdm = (TextView) findViewById(R.id.tv_bj_zdm);
        tv_zdmc = (TextView) findViewById(R.id.tv_bj_zdmc);
        tv_jhq = (TextView) findViewById(R.id.tv_bj_jhq);
        tv_lxdh = (TextView) findViewById(R.id.tv_bj_lxdh);
        tv_pzmc = (TextView) findViewById(R.id.tv_bj_pzmc);
        tv_cmc = (TextView) findViewById(R.id.tv_bj_cmc);
        tvChoicePz = (TextView) findViewById(R.id.tv_choice_pz);
        tvChoicePzb = (TextView) findViewById(R.id.tv_choice_pzb);
        tvChoiceZdm = (TextView) findViewById(R.id.tv_choice_zdm);
        tv_car = (TextView) findViewById(R.id.tv_type_car);
        switch_yjzc = (Switch) findViewById(R.id.switch_yjzc);
        switch_ytky = (Switch) findViewById(R.id.switch_ytky);
        switch_sfjz = (Switch) findViewById(R.id.switch_sfjz);
        switch_sflz = (Switch) findViewById(R.id.switch_sflz);
        switch_zhyc = (Switch) findViewById(R.id.switch_zhyc);
        layout_yjzc = findViewById(R.id.layout_yjzc);
        layout_ytky = findViewById(R.id.layout_ytky);
        layout_sfjz = findViewById(R.id.layout_sfjz);
        layout_sflz = findViewById(R.id.layout_sflz);
        layout_cx = findViewById(R.id.layout_cx);
        layout_pz = findViewById(R.id.layout_pz);
        layout_pzb = findViewById(R.id.layout_pzb);
        layout_zdm = findViewById(R.id.layout_zdm);
        layout_zb = findViewById(R.id.layout_zb);
        layout_zhyc = findViewById(R.id.layout_zhyc);
        layout_bzxh = findViewById(R.id.layout_bzxh);
        panelZnPhone = findViewById(R.id.panel_znPhone);
        et_zb = (EditText) findViewById(R.id.et_zb);
        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        tvBzxh = (TextView) findViewById(R.id.tv_bzxh);


        switch_yjzc.setOnCheckedChangeListener(yjzcListener);
        switch_ytky.setOnCheckedChangeListener(ytkyListener);
        switch_sfjz.setOnCheckedChangeListener(sfjzListener);
        switch_sflz.setOnCheckedChangeListener(sflzListener);
        switch_zhyc.setOnCheckedChangeListener(zhycListener);

        Intent intent = getIntent();
        // Both extras are dereferenced below without a null check, so the starting intent must
        // supply a BjObj and a BjConfig.
        bjObj = (BjObj) intent.getSerializableExtra("bjObj");
        bjConfig = (BjConfig) intent.getSerializableExtra("bjConfig");


        //根据配置显示控件
        if ("0".equals(bjConfig.getYjzc())) {
            layout_yjzc.setVisibility(View.VISIBLE);
        }
        if ("0".equals(bjConfig.getYtky())) {
            layout_ytky.setVisibility(View.VISIBLE);
        }
        if ("0".equals(bjConfig.getSfjz())) {
            layout_sfjz.setVisibility(View.VISIBLE);
        }
        if ("0".equals(bjConfig.getSflz())) {
            layout_sflz.setVisibility(View.VISIBLE);
        }
        if ("0".equals(bjConfig.getCx())) {//车辆
            layout_cx.setVisibility(View.VISIBLE);
        }
        if ("0".equals(bjConfig.getPz())) {//品种
            layout_pz.setVisibility(View.VISIBLE);
        }
        // The remark list is fetched as soon as its row is shown, behind a progress dialog that
        // getBzxhData's callbacks dismiss.
        if ("0".equals(bjConfig.getBzxh())) {//备注信息
            layout_bzxh.setVisibility(View.VISIBLE);
            showProgressDialog("加载中...");
            getBzxhData();
        }
        if ("0".equals(bjConfig.getZhyc())) {
            layout_zhyc.setVisibility(View.VISIBLE);
        }

        //指定糖厂是否显示品种B和占比
        if (Arrays.asList("bt_fengshan", "bt_liucheng", "bt_liutang", "bt_luzhai").contains(dbName)) {
            if (!TextUtils.isEmpty(bjConfig.getPzb()) && bjConfig.getPzb().equals("0")) {//品种b
                layout_pzb.setVisibility(View.VISIBLE);
                layout_zb.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bjConfig.getZdm()) && bjConfig.getZdm().equals("0")) {//蔗点码
                layout_zdm.setVisibility(View.VISIBLE);
            }
        }

        tv_zzm.setText(bjObj.getZzm());
        tv_zzmc.setText(bjObj.getZzmc());
        tv_zzh.setText(bjObj.getZzh());
        tv_zdm.setText(bjObj.getZdm());
        tv_zdmc.setText(bjObj.getZdmc());
        tv_jhq.setText(bjObj.getJhq());
        tv_lxdh.setText(bjObj.getLxdh());
        // For example, pzm "A1" and pzmc "X" display as "A1  X", with two spaces between them.
        tv_pzmc.setText(String.format("%s  %s", bjObj.getPzm(), bjObj.getPzmc()));
        // cmc is trimmed without a null check, so the record must carry a non-null cmc.
        tv_cmc.setText(bjObj.getCmc().trim());

        // Null or empty values become "" so that the confirmation text and the JSON never carry
        // null; pzmc is also trimmed.
        if (TextUtils.isEmpty(bjObj.getPzm())) {
            pzm = "";
        } else {
            pzm = bjObj.getPzm();
        }
        if (TextUtils.isEmpty(bjObj.getPzmc())) {
            pzmc = "";
        } else {
            pzmc = bjObj.getPzmc().trim();
        }

        if (TextUtils.isEmpty(bjObj.getCx())) {
            carType = "";
        } else {
            carType = bjObj.getCx();
        }

        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        tv_lxdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + bjObj.getLxdh()));
                startActivity(intent);
            }
        });

        userType = App.getPref("userType", "");
        if ("0".equals(userType)) {
        }
    }

    /**
     * Opens the primary-variety picker. Each call inflates a fresh dialog and starts a fetch only
     * when the cache is empty. The adapter is bound to the shared data list so that a fetch
     * finishing later shows up in the open dialog. A pick stores the trimmed pzmc and the pzm,
     * then closes the dialog.
     */
    public void clickChoiceType(View view) {
        View dialogView = inflater.inflate(R.layout.choice_pz_dialog, null);
        progressBar = (ContentLoadingProgressBar) dialogView.findViewById(R.id.proBar);

        mListView = (ListView) dialogView.findViewById(R.id.lv_pz);

        if (data.isEmpty() || data.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
            getPzData();
        }

        adapter = new PzAdapter(this, data);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes data directly, which holds because the adapter is backed by
                // that same list.
                PzObj obj = data.get(position);
                pzmc = obj.getPzmc().trim();
                pzm = obj.getPzm();
                tvChoicePz.setText(pzmc);
                dialog.dismiss();
                TLog.d(pzmc);
            }
        });
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace content set earlier.
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Same flow as clickChoiceType over the same data cache, but it writes pzm2, pzmc2 and
     * tvChoicePzb. Whichever variety picker is opened first triggers the load.
     */
    public void clickChoiceType2(View view) {
        View dialogView = inflater.inflate(R.layout.choice_pz_dialog, null);
        progressBar = (ContentLoadingProgressBar) dialogView.findViewById(R.id.proBar);

        mListView = (ListView) dialogView.findViewById(R.id.lv_pz);

        if (data.isEmpty() || data.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
            getPzData();
        }

        adapter = new PzAdapter(this, data);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PzObj obj = data.get(position);
                pzmc2 = obj.getPzmc().trim();
                pzm2 = obj.getPzm();
                tvChoicePzb.setText(pzmc2);
                dialog.dismiss();
                TLog.d(pzmc2);
            }
        });
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Same flow over zdmData, fetched by the record's zzm. It reuses the variety dialog layout, so
     * the title is replaced. A pick writes into bjObj itself, which is where saveBaojin reads zdm
     * from.
     */
    public void clickChoiceZdm(View view) {
        View dialogView = inflater.inflate(R.layout.choice_pz_dialog, null);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText("选择蔗点码");
        progressBar = (ContentLoadingProgressBar) dialogView.findViewById(R.id.proBar);

        mListView = (ListView) dialogView.findViewById(R.id.lv_pz);

        if (zdmData.isEmpty() || zdmData.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.show();
            getZdmData();
        }

        zdmAdapter = new ZdmAdapter(this, zdmData);
        mListView.setAdapter(zdmAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ZdmObj obj = zdmData.get(position);
                bjObj.setZdm(obj.getZdm().trim());
                bjObj.setZdmc(obj.getZdmc().trim());
                tvChoiceZdm.setText(bjObj.getZdmc());
                dialog.dismiss();
                TLog.d(obj.getZdmc().trim());
            }
        });
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * 选择车型
     *
     * @param view
     */
    public void clickChoiceCarType(View view) {
        // The chosen CxObj comes back through onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(this, ChoiceCxActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * If the remark list is still empty, this tap only starts loading and returns, so the user
     * must tap again after the load completes.
     */
    public void clickChoiceBzxh(View view) {
        if (bzxhList.size() == 0) {
            showProgressDialog("加载中...");
            getBzxhData();
            return;
        }
        String[] ss = new String[bzxhList.size()];
        for (int i = 0; i < bzxhList.size(); i++) {
            ss[i] = bzxhList.get(i);
        }
        // Passing curBzxhIndex preselects the previous choice; -1 preselects nothing.
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择备注信息", ss, curBzxhIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String s) {
                curBzxhIndex = which;
                // Keeps only the text before the first "-"; for example, "3-abc" gives bzxh "3",
                // while the view shows the full "3-abc".
                bzxh = s.split("-")[0];
                tvBzxh.setText(s);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Builds a confirmation dialog that shows the zzh and the current variety values. Confirm
     * closes it and calls saveBaojin; cancel only closes it. Touches outside are ignored, but
     * setCancelable(true) still lets the back key close it.
     */
    public void clickSubmit(View view) {
        View alarmView = getLayoutInflater().inflate(R.layout.alert_alarm_bj, null);
        TextView msgView = (TextView) alarmView.findViewById(R.id.alarm_msg);
        TextView titleView = (TextView) alarmView.findViewById(R.id.tv_title);//标题
        TextView zzhView = (TextView) alarmView.findViewById(R.id.tv_zzh);//蔗证号
        TextView pzView = (TextView) alarmView.findViewById(R.id.tv_pz);
        TextView pzbView = (TextView) alarmView.findViewById(R.id.tv_pzb);
        Button cancelButton = (Button) alarmView.findViewById(R.id.alrm_cancel);
        Button confirmButton = (Button) alarmView.findViewById(R.id.alrm_confirm);

        titleView.setText("确定现在报进吗？");
        msgView.setText("请核对信息无误后再报进，报进后不允许修改");
        zzhView.setText(String.format("蔗证号：%s", bjObj.getZzh()));
        pzView.setText(String.format("品种：%s  %s", pzm, pzmc));
        // The second-variety line appears only for the same four dbName values used in onCreate;
        // otherwise it is removed from the layout.
        if (Arrays.asList("bt_fengshan", "bt_liucheng", "bt_liutang", "bt_luzhai").contains(dbName)) {//地区
            pzbView.setText(String.format("品种2：%s  %s", pzm2, pzmc2));
        } else {
            pzbView.setVisibility(View.GONE);
        }

        confirmButton.setText("确认");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(alarmView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveBaojin();
            }
        });
        dialog.show();
    }

    /**
     * The only validation is that the share field is non-empty when the second-variety row was
     * shown. The method then builds a one-element JSON array holding a single object, where each
     * optional field is added only when its config value is "0". A progress dialog is shown before
     * the request, and updateBj's callbacks dismiss it.
     */
    public void saveBaojin() {
        if (Arrays.asList("bt_fengshan", "bt_liucheng", "bt_liutang", "bt_luzhai").contains(dbName)) {//显示品种B时必须填写占比
            if (!TextUtils.isEmpty(bjConfig.getPzb()) && "0".equals(bjConfig.getPzb())) {
                if (TextUtils.isEmpty(et_zb.getText().toString().trim())) {
                    Toast.makeText(this, "请输入占比", Toast.LENGTH_LONG).show();
                    et_zb.requestFocus();
                    return;
                }
            }
        }
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("zzh", bjObj.getZzh());
            object.put("zzm", bjObj.getZzm());
            object.put("zdm", bjObj.getZdm());
            object.put("bjr", userName);
            // lly is trimmed without a null check, so the record must carry a non-null lly.
            object.put("lly", bjObj.getLly().trim());
            object.put("pz", pzm);
            object.put("cx", carType);
            if ("0".equals(bjConfig.getYjzc())) {
                object.put("yjzc", yjzc);
            }
            if ("0".equals(bjConfig.getYtky())) {
                object.put("ytky", ytky);
            }
            if ("0".equals(bjConfig.getSfjz())) {
                object.put("sfjz", sfjz);
            }
            if ("0".equals(bjConfig.getSflz())) {
                object.put("sflz", sflz);
            }
            // bzxh needs both the config value "0" and an actual choice; without a choice the key
            // is omitted rather than sent empty.
            if ("0".equals(bjConfig.getBzxh()) && !TextUtils.isEmpty(bzxh)) {
                object.put("bzxh", bzxh);
            }
            if ("0".equals(bjConfig.getZhyc())) {
                object.put("zhyc", zhyc);
            }
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pzb and zb are sent whatever the dbName, as "" when those rows are hidden or left blank;
        // zzdh comes from the new-phone field.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("json", array.toString()),
                new OkHttpClientManager.Param("zzdh", et_new_phone.getText().toString().trim()),
                new OkHttpClientManager.Param("pzb", pzm2),
                new OkHttpClientManager.Param("zb", et_zb.getText().toString().trim()),
                //app辅助参数
                new OkHttpClientManager.Param("app_userName", loginPhone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        showProgressDialog("正在报进");

        if ("0".equals(userType)) {
            updateBj(params);
        } else {
            updateBj(params);
        }
    }


    /**
     * Expects a JSON reply whose "result" is the string "true" and whose "data" array elements map
     * through Gson to PzObj. An empty array leaves the existing cache untouched and only refreshes
     * the adapter; the cache is cleared only when new items arrive. Both callbacks hide
     * progressBar first. A missing key throws JSONException, which is caught and turned into a
     * toast.
     */
    public void getPzData() {
        SugarApi.getPzList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.hide();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String s) {
                progressBar.hide();
                if (s != null) {
                    TLog.d("返回品种信息列表:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int ss = jsonArray.length();
                            if (ss == 0) {
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            data.clear();
                            for (int i = 0; i < ss; i++) {
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), PzObj.class));
                            }
                            adapter.notifyDataSetChanged();

                        } else {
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

    /**
     * Same reply handling as getPzData, for the zdm list of the record's zzm, filling zdmData and
     * refreshing zdmAdapter.
     */
    public void getZdmData() {
        SugarApi.getZdmList_Bj(bjObj.getZzm(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                progressBar.hide();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String s) {
                progressBar.hide();
                if (s != null) {
                    TLog.d("返回蔗点码信息列表:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int ss = jsonArray.length();
                            if (ss == 0) {
                                zdmAdapter.notifyDataSetChanged();
                                return;
                            }
                            zdmData.clear();
                            for (int i = 0; i < ss; i++) {
                                zdmData.add(new Gson().fromJson(jsonArray.get(i).toString(), ZdmObj.class));
                            }
                            zdmAdapter.notifyDataSetChanged();

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("获取蔗点码信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("获取蔗点码信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取蔗点码信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Both callbacks dismiss the progress dialog opened by onCreate or clickChoiceBzxh. Each item
     * becomes xh + "-" + trimmed yymc; for example, xh "2" and yymc " abc " give "2-abc". An empty
     * array returns without clearing the list and without any message.
     */
    public void getBzxhData() {
        SugarApi.getBzxhList_Bj(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null) {
                    TLog.d("返回备注信息列表:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray jsonArray = object.getJSONArray("data");
                            int ss = jsonArray.length();
                            if (ss == 0) return;
                            bzxhList.clear();
                            for (int i = 0; i < ss; i++) {
                                bzxhList.add(jsonArray.getJSONObject(i).getString("xh") + "-" + jsonArray.getJSONObject(i).getString("yymc").trim());
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("获取备注信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("获取备注信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取备注信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Records an analytics event, then posts the params. On a "true" result, it broadcasts the zzh
     * on the "getbj" EventBus tag, shows the server's Msg with an added warning against repeat
     * submission, and finishes only when that prompt is closed. On any other result, it toasts Msg
     * and keeps the screen open so the user can retry.
     */
    public void updateBj(OkHttpClientManager.Param[] params) {
        AVAnalytics.onEvent(this, "报进");
        SugarApi.updateBj(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null) {
                    TLog.d("返回提交报进结果:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            EventBus.getDefault().post(bjObj.getZzh(), "getbj");
                            promptDialog(object.getString("Msg") + "，由于网络延迟，请勿重复报进", new PromptDialogListener() {
                                @Override
                                public void close() {
                                    finish();
                                }
                            });
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("报进失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("报进失败，请重试");
                }
            }
        });
    }


    /**
     * Variant that posts to the updateBj_zn endpoint. On success it toasts Msg, posts an empty
     * string on "getbj" and finishes at once, without a prompt.
     */
    public void updateBj_zn(OkHttpClientManager.Param[] params) {
        AVAnalytics.onEvent(this, "报进");
        SugarApi.updateBj_zn(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null) {
                    TLog.d("返回提交报进结果:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            showToast(object.getString("Msg"));
                            EventBus.getDefault().post("", "getbj");//刷新列表
                            finish();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("报进失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("报进失败，请重试");
                }
            }
        });
    }

    /**
     * Each of the five switch listeners maps checked to "1" and unchecked to "0" in its own flag
     * field; these fields are read only in saveBaojin.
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

    private CompoundButton.OnCheckedChangeListener zhycListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                zhyc = "1";
            } else {
                zhyc = "0";
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a result from ChoiceCxActivity with its RESULT_CODE is accepted, and its intent is
        // expected to carry a CxObj under "cxObj". The fl value becomes the submitted cx, and the
        // trimmed cmc is displayed.
        if (requestCode == REQUEST_CODE && resultCode == ChoiceCxActivity.RESULT_CODE) {
            cxObj = (CxObj) intent.getSerializableExtra("cxObj");
            carType = cxObj.getFl();
            tv_car.setText(cxObj.getCmc().trim());
        }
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
