/*
 * Drives one quality-inspection screen. Staff look up one ticket by a text query, and the server's
 * reply decides which panels and buttons appear. They then pick a category, a variety and a
 * deduction value, may take a photo and pick staff, and submit, or file or withdraw an appeal. The
 * variety and staff lists are fetched at creation into fields the choice dialogs read, and a
 * search fills fields that submission and appeals read later, so a search must succeed first. A
 * registered connectivity receiver rewrites the shared SugarApi.URL when the active network
 * changes, and photos go through the system camera into a MediaStore row, are shrunk, and kept as
 * Base64 for upload.
 */
package com.lorraria.sugarcane.activity.mangjian;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.AppManager;
import com.lorraria.sugarcane.CheckPermissionsActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.UsersManagerActivity;
import com.lorraria.sugarcane.adapter.PzAdapter;
import com.lorraria.sugarcane.bean.MjBean;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.dialog.MjRecordDialog;
import com.lorraria.sugarcane.dialog.MultiChoiceDialog;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.dialog.TipDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.StringUtils;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MangjianDetailActivity extends CheckPermissionsActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code that takePhoto passes to startActivityForResult and that onActivityResult
     * checks; the two uses must keep the same value or the photo is never processed.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    private static final int RC_CAMERA_PERM = 123;
    private static final int RC_LOCATION_PERM = 124;
    /**
     * Passed to AppSettingsDialog as its request code when a permission was permanently denied.
     */
    private static final int RC_SETTINGS_SCREEN = 125;
    private TextView tvTake;
    private EditText etkz, etsearchcontent;
    private TextView tvcph, tvHistory;
    private LinearLayout lldetail;
    private RelativeLayout rlsearch;
    private Button btnsearch;
    private ImageView imgview;
    private TextView tvxm, tvxmc, tvcm, tvcmc, tvdm, tvdmc, tvzzh;
    private Button btnCommit;
    /**
     * MediaStore row that takePhoto creates before the camera opens. It is saved in
     * onSaveInstanceState and restored in onCreate, so onActivityResult can still query it if the
     * activity was recreated while the camera app was in front.
     */
    private Uri photoUri;
    private String picPath;
    private ListView mListView;
    private PzAdapter adapter;
    private RelativeLayout bar;
    private TextView tvBack;
    private String realName;
    private ImageView btnUserManager;
    private ContentLoadingProgressBar progressBar;
    /**
     * Full variety list from the last successful getPzData. mPzLbList and mPzList are both derived
     * from it, so both choice dialogs stay empty until it is filled.
     */
    private ArrayList<PzObj> data = new ArrayList<>();
    private TextView tvPzdj;
    private TextView tvPz, tvPzLb;
    private AlertDialog dialog;
    /**
     * Code, name and dj value of the chosen variety, copied from mPzList when one is selected.
     * Empty means nothing is chosen, which post checks through pzmc; realPost sets all three back
     * to empty after a successful submit.
     */
    private String pzm = "", pzmc = "", pzdj = "";
    private List<String> mPzLbList = new ArrayList<>();
    /**
     * Index of the chosen category in mPzLbList, or -1 when none is chosen. clickChoicePz refuses
     * to open while it is -1, and the value is also passed to the dialog as the preselected item.
     */
    private int curPzLbIndex = -1;
    private List<PzObj> mPzList = new ArrayList<>();
    /**
     * Index into mPzList, or -1. It is reset whenever the category changes, because mPzList is
     * rebuilt and old indexes no longer point at the same variety.
     */
    private int curPzIndex = -1;
    private List<String> mRyList = new ArrayList<>();
    private int curRyIndex = -1;
    /**
     * JPEG of the last accepted photo, Base64 encoded and sent as the "data" parameter. search
     * sets it back to empty, so a photo never carries over to the next ticket.
     */
    private String bmBase64 = "";
    private String cph;
    /**
     * "1" when the last search returned a record in data2, otherwise "0". It is sent as "mj_type"
     * and decides whether realPost fills the third record row after a successful submit.
     */
    private String mjType = "0";
    private View panleRy;
    private TextView tvRy;
    private View panelMjRecord;
    private TextView tv_realName1, tv_realName2, tv_realName3;
    private TextView tv_time1, tv_time2, tv_time3;
    private TextView tv_kz1, tv_kz2, tv_kz3;
    private TextView tv_pz1, tv_pz2, tv_pz3;
    private Button btnRight;
    private Button btnLeft;
    private LayoutInflater inflater;

    /**
     * Checked state for each entry of mRyList. It is created on the first opening of the staff
     * dialog with the list's length and then replaced by whatever array the dialog hands back.
     */
    private boolean[] ryChecks;
    /**
     * First element of data2 from the last search, or null. initRecord shows it, and realPost
     * updates its second row before showing it in MjRecordDialog.
     */
    private MjBean mjRecordBean;
    /**
     * Status codes copied from the last search result. Together they choose which buttons are
     * shown, and realPost, postApply and postRecall read them again to decide how to update the
     * screen.
     */
    private String zt = "";
    private String zjbs = "";
    private TextView select_kz;

    private String loginPhone;
    private String userType;
    private String dbName;
    /**
     * Taken from the "exit" intent extra, default true. When true, the back key asks for
     * confirmation; when false, it finishes at once.
     */
    private boolean exit = true;

    private Button btnRecall;
    private Button btnApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoUri is restored before anything else so that a camera result delivered after
        // recreation can still find its MediaStore row.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_mangjian_detail);
        // Registered with AppManager here and removed in onDestroy; the two calls must stay
        // paired.
        AppManager.getInstance().addActivity(this);
        tvcph = findViewById(R.id.tv_cph);
        tvHistory = findViewById(R.id.tvHistory);
        lldetail = findViewById(R.id.ll_detail);
        rlsearch = findViewById(R.id.rl_search);
        btnsearch = findViewById(R.id.btn_search);
        etsearchcontent = findViewById(R.id.et_search_content);
        imgview = findViewById(R.id.img_view);
        btnCommit = findViewById(R.id.btn_commit);

        bar = findViewById(R.id.bar);
        tvTake = findViewById(R.id.tvTake);
        tvBack = findViewById(R.id.tvBack);
        btnUserManager = findViewById(R.id.btn_userIcon);
        etkz = findViewById(R.id.et_kz);
        tvPzdj = findViewById(R.id.tv_pzdj);
        tvPz = findViewById(R.id.tv_pz);
        tvPzLb = findViewById(R.id.tv_pzlb);

        panleRy = findViewById(R.id.panel_ry);
        tvRy = findViewById(R.id.tv_ry);

        tvdmc = findViewById(R.id.tv_dmc);
        tvdm = findViewById(R.id.tv_dm);
        tvcmc = findViewById(R.id.tv_cmc);
        tvcm = findViewById(R.id.tv_cm);
        tvxmc = findViewById(R.id.tv_xmc);
        tvxm = findViewById(R.id.tv_xm);
        tvzzh = findViewById(R.id.tv_zzh);

        panelMjRecord = findViewById(R.id.panel_mj_record);
        tv_realName1 = findViewById(R.id.tv_real_name_1);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_kz1 = findViewById(R.id.tv_kz1);
        tv_pz1 = findViewById(R.id.tv_pz1);
        tv_realName2 = findViewById(R.id.tv_real_name_2);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_kz2 = findViewById(R.id.tv_kz2);
        tv_pz2 = findViewById(R.id.tv_pz2);
        tv_realName3 = findViewById(R.id.tv_real_name_3);
        tv_time3 = findViewById(R.id.tv_time3);
        tv_kz3 = findViewById(R.id.tv_kz3);
        tv_pz3 = findViewById(R.id.tv_pz3);
        btnRecall = findViewById(R.id.btn_recall);
        btnApply = findViewById(R.id.btn_apply);
        btnRight = findViewById(R.id.btn_right);
        btnLeft = findViewById(R.id.btn_left);
        select_kz = findViewById(R.id.select_kz);
        inflater = LayoutInflater.from(this);
        // The name is used beyond the header: realPost sends it as "_zjy" and writes it into the
        // record rows.
        realName = App.getPref("name", "");
        String gwmc = App.getPref("gwmc", "");
        // With a gwmc preference the header reads "gwmc-name", for example "A" and "B" give "A-B";
        // without one it shows only the name.
        if (TextUtils.isEmpty(gwmc)) {
            tvBack.setText(realName);
        } else {
            tvBack.setText(String.format("%s-%s", gwmc, realName));
        }
        // The header text and the user icon both open UsersManagerActivity with the same type and
        // zjbs extras.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MangjianDetailActivity.this, UsersManagerActivity.class);
                intent.putExtra("type", "mangjian");
                intent.putExtra("zjbs", App.getPref("zjbs", ""));
                startActivity(intent);
            }
        });
        btnUserManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MangjianDetailActivity.this, UsersManagerActivity.class);
                intent.putExtra("type", "mangjian");
                intent.putExtra("zjbs", App.getPref("zjbs", ""));
                startActivity(intent);
            }
        });

        tvTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        // Both appeal buttons need a ticket loaded by a search first; an empty tvzzh means none is
        // loaded.
        btnRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvzzh.getText().toString())) {
                    showToast("请先查询票证信息");
                    return;
                }
                showRecallDialog();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvzzh.getText().toString())) {
                    showToast("请先查询票证信息");
                    return;
                }
                showApplyDialog();
            }
        });

        // Builds 60 deduction choices from 0.5 to 30 in steps of 0.5. The 60th value is 0.5 + 59 ×
        // 0.5 = 30. Halves are exact in binary floating point, so the running sum does not drift.
        // subZeroAndDot turns "1.0" into "1" and leaves "2.5" as it is.
        select_kz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String[] tempItems = new String[60];
                float kz = 0.5f;
                String temp = "";
                for (int i = 0; i < tempItems.length; i++) {
                    temp = kz + "";
                    tempItems[i] = subZeroAndDot(temp);
                    kz += 0.5f;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MangjianDetailActivity.this);
                builder.setTitle("选择扣杂");
                // -1 preselects nothing. A choice is written into etkz and the dialog closes, and
                // the field can still be edited by hand afterwards.
                builder.setSingleChoiceItems(tempItems, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        etkz.setText("" + tempItems[which]);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Login values are read once here and sent with every submission in realPost.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");

        //动态注册广播接收器,并注册 网络状态变更 的广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver gets connectivity-change broadcasts for as long as this activity lives;
        // onDestroy unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);

        exit = getIntent().getBooleanExtra("exit", true);

        // One progress dialog covers both list requests, and whichever callback returns first
        // dismisses it.
        showProgressDialog("");
        getPzData();
        getRyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so it does not outlive this activity.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putParcelable("photoUri", photoUri);
    }


    /**
     * Drops trailing zeros and then a trailing dot, but only when the string contains a dot after
     * its first character. "1.0" becomes "1." and then "1", "10.0" becomes "10", and "2.50"
     * becomes "2.5". Without the dot check, "100" would lose its zeros and become "1". The lazy
     * "0+?" is anchored to the end, so all trailing zeros are still removed.
     */
    private String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Confirmation for filing an appeal on the loaded ticket. Only the confirm button calls
     * postApply, and it closes the dialog first.
     */
    private void showApplyDialog() {
        View view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) view.findViewById(R.id.alarm_msg);
        Button cancle = (Button) view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) view.findViewById(R.id.alrm_confirm);
        msg.setText(String.format("票证%s确认要提交申诉吗？", tvzzh.getText().toString()));
        confirm.setText("确认");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Touches outside are ignored, but setCancelable(true) still lets the back key close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);//设置点击对话框外部不能取消对话框
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postApply();
            }
        });
        dialog.show();
    }

    /**
     * Same confirmation as showApplyDialog, but confirm calls postRecall to withdraw the appeal.
     */
    private void showRecallDialog() {
        View view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) view.findViewById(R.id.alarm_msg);
        Button cancle = (Button) view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) view.findViewById(R.id.alrm_confirm);
        msg.setText(String.format("票证%s确认要撤回申诉吗？", tvzzh.getText().toString()));
        confirm.setText("确认");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//设置点击对话框外部不能取消对话框
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postRecall();
            }
        });
        dialog.show();
    }

    /**
     * Shows mjRecordBean as it stands now, which realPost has just updated; the confirm listener
     * is empty.
     */
    private void showRecordDialog(String msg) {
        MjRecordDialog dialog = MjRecordDialog.newInstance(msg, mjRecordBean, "确认");
        dialog.setOnClickListener(new MjRecordDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {

            }
        });
        dialog.show(getSupportFragmentManager(), "MjRecordDialog");
    }

    /**
     * General message dialog used for server messages and error text throughout the class.
     */
    private void showTipDialog(String msg) {
        TipDialog dialog = TipDialog.newInstance("", msg, "确认");
        dialog.setOnClickListener(new TipDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {

            }
        });
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * If no categories are loaded, it starts getPzData again and returns, so the user has to tap
     * again after the reply arrives. A choice clears the variety selection and rebuilds mPzList
     * for that category.
     */
    public void clickChoicePzLb(View view) {
        if (mPzLbList.size() == 0) {
            getPzData();
            showToast("没有可选择的类别");
            return;
        }
        // SingleChoiceDialog takes an array, so the list is copied in order; dialog indexes match
        // mPzLbList indexes.
        String[] entrys = new String[mPzLbList.size()];
        for (int i = 0; i < mPzLbList.size(); i++) {
            entrys[i] = mPzLbList.get(i);
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种类别", entrys, curPzLbIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String txt) {
                curPzLbIndex = index;
                tvPzLb.setText(txt);
                curPzIndex = -1;
                tvPz.setText("");
                tvPzdj.setText("");
                initPzData(txt);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Each entry reads "pzm pzmc" with the name trimmed. The chosen index points straight into
     * mPzList, which changes only when a category is chosen.
     */
    public void clickChoicePz(View view) {
        if (curPzLbIndex == -1) {
            showToast("请先选择品种类别");
            return;
        }
        if (mPzList.size() == 0) {
            showToast("没有可选择的品种");
            return;
        }
        String[] entrys = new String[mPzList.size()];
        for (int i = 0; i < mPzList.size(); i++) {
            entrys[i] = mPzList.get(i).getPzm() + " " + mPzList.get(i).getPzmc().trim();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种", entrys, curPzIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String txt) {
                curPzIndex = index;
                pzm = mPzList.get(curPzIndex).getPzm();
                pzmc = mPzList.get(curPzIndex).getPzmc();
                pzdj = mPzList.get(curPzIndex).getDj();
                // TextUtils.isEmpty treats null as empty, so a missing dj becomes "" and neither
                // tvPzdj nor the "_pzdj" parameter receives null.
                if (TextUtils.isEmpty(pzdj)) {
                    pzdj = "";
                }
                tvPz.setText(txt);
                tvPzdj.setText(pzdj);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Fetches the staff list again when it is empty. The check array is made once and reused, so
     * earlier ticks are preselected, and the dialog's text goes into tvRy, which realPost sends as
     * "mjry".
     */
    public void clickChoiceRy(View view) {
        if (mRyList.size() == 0) {
            getRyData();
            showToast("没有可选择的人员");
            return;
        }
        String[] entrys = new String[mRyList.size()];
        for (int i = 0; i < mRyList.size(); i++) {
            entrys[i] = mRyList.get(i).trim();
        }
        if (ryChecks == null) {
            ryChecks = new boolean[mRyList.size()];
            for (int i = 0; i < mRyList.size(); i++) {
                ryChecks[i] = false;
            }
        }
        MultiChoiceDialog dialog = MultiChoiceDialog.newInstance("选择人员", entrys, ryChecks);
        dialog.setOnSelectedListener(new MultiChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(boolean[] checks, String txt) {
                ryChecks = checks;
                tvRy.setText(txt);
            }
        });
        dialog.show(getSupportFragmentManager(), MultiChoiceDialog.TAG);
    }

    /**
     * Clears the photo, the deduction and the chosen staff before querying, so nothing from the
     * previous ticket is submitted with the new one. It always asks for page "1".
     */
    public void search(View view) {
        bmBase64 = "";
        etkz.setText("");
        tvRy.setText("");
        imgview.setImageDrawable(null);
        selectByZzhOrCph(etsearchcontent.getText().toString(), "1");
    }

    /**
     * 初始化品种类别数据
     */
    private void initPzLbData() {
        // Collects distinct flfh values in the order first seen. For example, flfh values A, B, A
        // give [A, B].
        mPzLbList.clear();
        for (PzObj pz : data) {
            if (mPzLbList.contains(pz.getFlfh())) {
                continue;
            }
            mPzLbList.add(pz.getFlfh());
        }
    }

    /**
     * 初始化品种数据
     */
    private void initPzData(String flfh) {
        // Keeps only the varieties whose flfh exactly equals the chosen category, in their
        // original order.
        mPzList.clear();
        for (PzObj pz : data) {
            if (flfh.equals(pz.getFlfh())) {
                mPzList.add(pz);
            }
        }
    }

    /**
     * 显示记录
     */
    private void initRecord(MjBean mjRecordBean) {
        // Fills the three history rows from one record. The kz values are numbers, so
        // String.valueOf turns them into text.
        tv_realName1.setText(mjRecordBean.getZj1());
        tv_time1.setText(mjRecordBean.getSj1());
        tv_kz1.setText(String.valueOf(mjRecordBean.getKz1()));
        tv_pz1.setText(mjRecordBean.getPz1());

        tv_realName2.setText(mjRecordBean.getZj2());
        tv_time2.setText(mjRecordBean.getSj2());
        tv_kz2.setText(String.valueOf(mjRecordBean.getKz2()));
        tv_pz2.setText(mjRecordBean.getPz2());

        tv_realName3.setText(mjRecordBean.getZj3());
        tv_time3.setText(mjRecordBean.getSj3());
        tv_kz3.setText(String.valueOf(mjRecordBean.getKz3()));
        tv_pz3.setText(mjRecordBean.getPz3());
    }

    /**
     * txt may be either a ticket number or a plate; both go to the same endpoint. The detail area
     * stays hidden until a reply has been parsed, so old ticket data is not shown while the
     * request runs.
     */
    public void selectByZzhOrCph(String txt, final String pageIndex) {
        if (StringUtils.isEmpty(txt)) {
            showToast("请输入要查询的内容");
            return;
        }
        lldetail.setVisibility(View.GONE);
        showProgressDialog("正在加载数据");
        // The date range runs from a fixed start value up to the current system time from
        // Utils.getSysTime.
        SugarApi.selectByZzhOrCph(txt, pageIndex, "1990-12-11", Utils.getSysTime(), new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showTipDialog("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("待质检列表:" + response);
                // optBoolean defaults to false, so a reply without "result" takes the failure
                // branch. There getString("Msg") throws when Msg is missing, and that ends in the
                // parse-error dialog.
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean result = obj.optBoolean("result", false);
                        if (result) {
                            JSONArray data = obj.getJSONArray("data");
                            if (data.length() == 0) {
                                showTipDialog("没有相关信息");
                                return;
                            }
                            // Only the first element of data is used, even when the query matches
                            // more than one ticket.
                            MjBean mjBean = MjBean.objectFromData(data.get(0).toString());
                            tvzzh.setText(mjBean.getZzh());
                            tvxm.setText(mjBean.getXm());
                            tvxmc.setText(mjBean.getXmc());
                            tvcm.setText(mjBean.getCm());
                            tvcmc.setText(mjBean.getCmc());
                            tvdm.setText(mjBean.getDm());
                            tvdmc.setText(mjBean.getDmc());
                            tvcph.setText(mjBean.getCph());
                            // cph is kept in a field because realPost sends it, not the text in
                            // the view.
                            cph = mjBean.getCph();

                            // Both panels are hidden first, and the branches below show them again
                            // where needed. The zjbs "5" branch changes no buttons, so they keep
                            // whatever the previous search set.
                            panelMjRecord.setVisibility(View.GONE);
                            panleRy.setVisibility(View.GONE);

                            zjbs = mjBean.getZjbs();
                            zt = mjBean.getZt();

                            // With zjbs "4": zt "2" or "3" shows only the apply button, "4" shows
                            // the staff panel and submit, and "5" shows only recall. Any other zt
                            // hides all three buttons and also sets btnLeft and btnRight to GONE
                            // instead of INVISIBLE.
                            if ("4".equals(mjBean.getZjbs())) {
                                if ("2".equals(mjBean.getZt())) {
                                    panleRy.setVisibility(View.GONE);
                                    btnCommit.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.VISIBLE);
                                    btnRecall.setVisibility(View.GONE);

                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else if ("3".equals(mjBean.getZt())) {
                                    panleRy.setVisibility(View.GONE);
                                    btnCommit.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.VISIBLE);
                                    btnRecall.setVisibility(View.GONE);

                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else if ("4".equals(mjBean.getZt())) {
                                    panleRy.setVisibility(View.VISIBLE);
                                    btnCommit.setVisibility(View.VISIBLE);
                                    btnApply.setVisibility(View.GONE);
                                    btnRecall.setVisibility(View.GONE);

                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else if ("5".equals(mjBean.getZt())) {
                                    btnCommit.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.GONE);
                                    btnRecall.setVisibility(View.VISIBLE);

                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else {
                                    btnCommit.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.GONE);
                                    btnRecall.setVisibility(View.GONE);

                                    btnLeft.setVisibility(View.GONE);
                                    btnRight.setVisibility(View.GONE);
                                }
                            } else if ("5".equals(mjBean.getZjbs())) {
                                //显示记录面板
                                panelMjRecord.setVisibility(View.VISIBLE);
                            } else if ("2".equals(mjBean.getZjbs()) || "3".equals(mjBean.getZjbs())) {
                                // zjbs "2" or "3" shows only submit; the record panel is shown as
                                // well when zt is "4".
                                btnCommit.setVisibility(View.VISIBLE);
                                panleRy.setVisibility(View.GONE);
                                btnRecall.setVisibility(View.GONE);
                                btnApply.setVisibility(View.GONE);

                                btnLeft.setVisibility(View.INVISIBLE);
                                btnRight.setVisibility(View.INVISIBLE);

                                if ("4".equals(mjBean.getZt())) {
                                    //显示记录面板
                                    panelMjRecord.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any other zjbs value gets the same buttons as the "2"/"3" case,
                                // but the record panel stays hidden.
                                btnCommit.setVisibility(View.VISIBLE);
                                panleRy.setVisibility(View.GONE);
                                btnRecall.setVisibility(View.GONE);
                                btnApply.setVisibility(View.GONE);

                                btnLeft.setVisibility(View.INVISIBLE);
                                btnRight.setVisibility(View.INVISIBLE);
                            }
                            lldetail.setVisibility(View.VISIBLE);

                            // data2 is required: getJSONArray throws when it is missing, and that
                            // jumps to the parse-error dialog after the detail is already visible.
                            JSONArray data2 = obj.getJSONArray("data2");
                            if (data2.length() > 0) {
                                //需要显示记录
                                mjType = "1";
                                mjRecordBean = MjBean.objectFromData(data2.getString(0));
                                initRecord(mjRecordBean);
                            } else {
                                mjType = "0";
                                mjRecordBean = null;
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showTipDialog(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showTipDialog("数据解析异常");
                        e.printStackTrace();
                    }

                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showTipDialog("系统繁忙，请重试");
                }
            }
        });
    }

    /**
     * The result is read with getString, so a JSON boolean true and the string "true" both pass.
     */
    public void getPzData() {
        SugarApi.getPzList(new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                int length = 0;
                if (response != null) {
                    TLog.d("返回品种信息列表:" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        String result = json.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = json.getJSONArray("data");
                            length = array.length();
                            // An empty list returns early and leaves the earlier data and
                            // categories in place.
                            if (length == 0) {
                                return;
                            }
                            data.clear();
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into text and mapped onto PzObj by
                                // Gson.
                                data.add(new Gson().fromJson(array.get(i).toString(), PzObj.class));
                            }
                            // Only the categories are rebuilt here; mPzList keeps its old contents
                            // until a category is chosen again.
                            initPzLbData();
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
     * Loads the names offered in the staff dialog. Failures are only logged, so the user learns of
     * them through clickChoiceRy's empty-list message.
     */
    public void getRyData() {
        SugarApi.getMjRyList(new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                int length = 0;
                if (response != null) {
                    TLog.d("返回人员列表:" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        String result = json.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = json.getJSONArray("data");
                            length = array.length();
                            if (length == 0) {
                                return;
                            }
                            mRyList.clear();
                            for (int i = 0; i < length; i++) {
                                // Only the "name" field of each element is kept.
                                mRyList.add(array.getJSONObject(i).getString("name"));
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                }
            }
        });
    }

    /**
     * Checks in order that a ticket is loaded, that a variety is chosen (through pzmc), and that
     * the deduction is not blank once spaces are removed. The photo and staff are optional. The
     * confirmation shows the chosen variety and deduction, and only its confirm button calls
     * realPost.
     */
    public void post() {
        if (TextUtils.isEmpty(tvzzh.getText().toString())) {
            showToast("请先查询票证信息");
            return;
        }
        if (StringUtils.isEmpty(pzmc)) {
            showToast("请选择品种");
            return;
        }
        if (StringUtils.isEmpty(etkz.getText().toString().replace(" ", ""))) {
            showToast("请输入扣杂");
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_mangjian_tip, null);
        TextView msg = (TextView) view.findViewById(R.id.alarm_msg);
        Button cancle = (Button) view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) view.findViewById(R.id.alrm_confirm);
        TextView tvPzmc = (TextView) view.findViewById(R.id.tv_pzmc);
        TextView tvKz = (TextView) view.findViewById(R.id.tv_kz);
        tvPzmc.setText(String.format("品种：%s", pzm + " " + pzmc));
        tvKz.setText(String.format("扣杂：%s", etkz.getText().toString()));
        confirm.setText("确认");

        msg.setText("提交前请确认数据准确无误,提交后无法修改");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//设置点击对话框外部不能取消对话框

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                realPost();
            }
        });
        dialog.show();
    }

    /**
     * Sends the form. The deduction text and the staff text go as typed or chosen, and bmBase64 is
     * empty when no photo was taken.
     */
    public void realPost() {
        showProgressDialog("正在提交数据");
        SugarApi.mJCheck(new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_zzh", tvzzh.getText().toString()),
                new OkHttpClientManager.Param("_kz", etkz.getText().toString()),
                new OkHttpClientManager.Param("_pz", pzm),
                new OkHttpClientManager.Param("pzmc", pzmc),
                new OkHttpClientManager.Param("data", bmBase64),
                new OkHttpClientManager.Param("_pzdj", pzdj),
                new OkHttpClientManager.Param("_zjy", realName),
                new OkHttpClientManager.Param("mjry", tvRy.getText().toString()),
                new OkHttpClientManager.Param("cph", cph),
                new OkHttpClientManager.Param("mj_type", mjType),
                new OkHttpClientManager.Param("app_userName", loginPhone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName)
        }, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToastLong("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("提交质检返回:" + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean result = obj.optBoolean("result", false);
                        if (result) {
                            // When zjbs is "2" and a record exists, the local record gets the
                            // current inspector, variety and deduction in its second row and is
                            // shown in MjRecordDialog; otherwise the server message is shown as a
                            // tip.
                            if ("2".equals(zjbs) && mjRecordBean != null) {
                                mjRecordBean.setZj2(realName);
                                mjRecordBean.setPz2(pzm);
                                // Parses the deduction text, for example "2.5" becomes 2.5.
                                mjRecordBean.setKz2(Double.valueOf(etkz.getText().toString()));
                                showRecordDialog(obj.getString("Msg"));
                            } else {
                                showTipDialog(obj.getString("Msg"));
                            }
                            // With a record present, the third row on screen is filled with the
                            // current values and the current system time.
                            if (mjType.equals("1")) {
                                tv_realName3.setText(realName);
                                tv_time3.setText(Utils.getSysTime());
                                tv_kz3.setText(etkz.getText().toString());
                                tv_pz3.setText(pzm);
                            }
                            // Clears the variety and deduction choices so the next submission
                            // starts empty. The ticket, photo and staff stay as they are.
                            curPzLbIndex = -1;
                            curPzIndex = -1;
                            pzm = "";
                            pzmc = "";
                            pzdj = "";
                            tvPzdj.setText("");
                            tvPzLb.setText("");
                            tvPz.setText("");
                            etkz.setText("");
                        } else {
                            showTipDialog(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToastLong("提交失败，请稍后再试");
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToastLong("提交失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Sends only the ticket number. On success with zjbs "4", apply is swapped for recall, so the
     * appeal can be withdrawn without searching again.
     */
    public void postApply() {
        showProgressDialog("正在提交数据");
        SugarApi.mjApply(tvzzh.getText().toString(), new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToastLong("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("提交申诉返回:" + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String result = obj.getString("result");
                        if ("true".equals(result)) {
                            showTipDialog(obj.getString("Msg"));
                            if ("4".equals(zjbs)) {
                                btnRecall.setVisibility(View.VISIBLE);
                                btnApply.setVisibility(View.GONE);
                            }
                        } else {
                            showTipDialog(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToastLong("提交失败，请稍后再试");
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToastLong("提交失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Reverse of postApply: on success with zjbs "4", recall is hidden and apply is shown again.
     */
    public void postRecall() {
        showProgressDialog("正在提交数据");
        SugarApi.mjRecallApply(tvzzh.getText().toString(), new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToastLong("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("提交申诉返回:" + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String result = obj.getString("result");
                        if ("true".equals(result)) {
                            showTipDialog(obj.getString("Msg"));
                            if ("4".equals(zjbs)) {
                                btnRecall.setVisibility(View.GONE);
                                btnApply.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showTipDialog(obj.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToastLong("提交失败，请稍后再试");

                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToastLong("提交失败，请稍后再试");
                }
            }
        });
    }


    /**
     * Needs camera and storage permission. When both are held, it inserts an empty image row into
     * MediaStore and passes its URI as EXTRA_OUTPUT, so the camera app writes the picture there.
     * Otherwise it asks for the permissions, and the annotation calls this method again once they
     * are granted.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takePhoto() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result is handled; any other result leaves the earlier photo
        // and bmBase64 unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
                String[] proj = {MediaStore.Images.Media.DATA};
                // Looks up the DATA column of photoUri to turn the content URI into a file path
                // for BitmapFactory.
                Cursor actualimagecursor = this.getContentResolver().query(photoUri, proj, null, null, null);
                if (actualimagecursor == null) {
                    return;
                }
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                picPath = actualimagecursor.getString(actual_image_column_index);
                actualimagecursor.close();
                // Accepts only paths ending in .png or .jpg, all lower or all upper case, so
                // ".Jpg" is rejected.
                if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                    Bitmap bitmap = getBitmap(picPath);
                    bmBase64 = bitmapToBase64(bitmap);
                    imgview.setImageBitmap(bitmap);
                } else {
                    showToast("选择图片文件不正确");
                }
            }
        }
        // Other request codes still reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 根据路径获得图片并压缩返回bitmap用于显示
    private Bitmap getBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int size = 1;
        float standardWidth = 480f;//这里设置宽度为480f
        float standardHeight = 800f;//这里设置高度为800f
        if (width > height && width > standardWidth) {
            size = (int) (options.outWidth / standardWidth);
        } else if (width < height && height > standardHeight) {
            size = (int) (options.outHeight / standardHeight);
        }
        // Keeps the sample size at least 1.
        if (size <= 0) {
            size = 1;
        }
        options.inSampleSize = size;
        return compressImage(BitmapFactory.decodeFile(filePath, options));
    }

    /**
     * 压缩bitmap 100kb以内
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * bitmap转换base64
     */
    private String bitmapToBase64(Bitmap bitmap) {

        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data after it.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Always shows a warning. If any of the permissions was denied with "don't ask again", it also
     * offers the system settings screen, and cancelling that shows the warning once more.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "[拒绝权限]可能导致部分功能无法正常使用,建议开启!", Toast.LENGTH_LONG).show();
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MangjianDetailActivity.this, "[拒绝权限]可能导致部分功能无法正常使用,建议开启!", Toast.LENGTH_LONG).show();
                        }
                    })
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        }
    }

    /**
     * Confirmation shown on back when the exit flag is set; only confirm finishes the activity.
     */
    public void exit() {
        View view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) view.findViewById(R.id.alarm_msg);
        Button cancle = (Button) view.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) view.findViewById(R.id.alrm_confirm);
        confirm.setText("确认");
        msg.setText("您确定退出吗?");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);//设置点击对话框外部不能取消对话框
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            exit();
        } else {
            finish();
        }
    }

    /**
     * Opens MangjianMainActivity on top without finishing this screen.
     */
    public void history(View view) {
        startActivity(new Intent(this, MangjianMainActivity.class));
    }




    /**
     * 当网络切换时，根据网络类型和wifi名称设置接口地址
     */
    private void refreshApiServer(int index) {
        if (index == 0) {
            SugarApi.URL = App.getResString(R.string.url);
        } else {
            String ssid = getWifiSSID();
            //仅当连接指定的wifi时才切换为内网地址
            if (!TextUtils.isEmpty(ssid) && "\"CJ\",\"ZC\",CJ,ZC".contains(ssid)) {
                SugarApi.URL = App.getResString(R.string.lanURL);
            } else {
                SugarApi.URL = App.getResString(R.string.url);
            }
        }

    }

    /**
     * 广播接收器，网络状态改变通知该广播接收器
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * On API 26 and 27 the name is read from the active NetworkInfo's extra info; on other levels
     * it comes from WifiManager. The result may be null, and refreshApiServer treats null or empty
     * as no match. When WifiManager is unavailable, the URL is also set back to the public one.
     */
    private String getWifiSSID() {
        String ssid = null;
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                    ssid = mNetworkInfo.getExtraInfo();
                }
            }
        } else {
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            if (mWifiManager != null) {
                WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                ssid = mWifiInfo.getSSID();
            } else {
                SugarApi.URL = App.getResString(R.string.url);
            }
        }
        return ssid;
    }

    /**
     * Declared as an inner class so it can call refreshApiServer and showToast on the activity.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            TLog.d("网络状态改变了");
            ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectionManager == null) {
                return;
            }
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            // Wi-Fi calls refreshApiServer(1) and mobile data calls refreshApiServer(0). Other
            // connected network types and a lost connection leave the URL unchanged and only show
            // a toast, or nothing at all.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    refreshApiServer(1);
                    showToast("当前网络：WIFI");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    refreshApiServer(0);
                    showToast("当前网络：移动网络");
                }
            } else {
                showToast("当前网络不可用");
            }
        }
    }

}
