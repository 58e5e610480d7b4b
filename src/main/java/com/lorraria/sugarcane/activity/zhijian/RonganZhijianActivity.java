/*
 * Looks up one record from the text typed in the search box and shows its details. It records a
 * quality-check result for that record: one or two varieties picked through category dialogs, a
 * ratio, a deduction value, the people involved and an optional camera photo, all submitted in one
 * request. The record's zjbs and zt values decide which of the commit, apply and recall buttons
 * are visible, and the apply and recall requests switch between those buttons when they succeed.
 * Selection state lives in fields that the choice dialogs fill and that the search and a
 * successful submit reset. A connectivity receiver, registered for the activity's lifetime,
 * rewrites the shared SugarApi.URL whenever the network type changes.
 */
package com.lorraria.sugarcane.activity.zhijian;

import android.Manifest;
import android.app.Activity;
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
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.lorraria.sugarcane.utils.NumberInputFilter;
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

/**
 * Holds every piece of form and query state in instance fields, so the asynchronous request
 * callbacks and the dialog listeners read and write the same values the user sees. Implements the
 * EasyPermissions callbacks so that camera and storage permission results come back to this
 * activity.
 */
public class RonganZhijianActivity extends CheckPermissionsActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_CAMERA_PERM = 123;            //权限回调请求码
    private static final int RC_LOCATION_PERM = 124;            //权限回调请求码
    /**
     * Request code given to the app settings dialog shown when a permission has been permanently
     * denied.
     */
    private static final int RC_SETTINGS_SCREEN = 125;          //权限回调请求码
    /**
     * Request code for the camera intent; onActivityResult only processes results that carry this
     * code.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;     //打开相机返回码
    private ImageView imgview;
    private RelativeLayout bar, rlsearch;
    private ImageView btnBack;
    private Button btnCommit, btnsearch, btnRecall, btnApply, btnLeft, btnRight;
    private TextView tvUserName, tvTake, tvChoicePz, tvRy,
            tvzzh, tvcph, tvLlydh, tvZzdh, tvPzdj, tvChoicePz2;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it receives
     * connectivity changes only while this activity exists.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * bmBase64 stays empty until a photo with an accepted extension is taken, and it is sent as
     * the "data" parameter. mjType becomes "1" when the last query returned earlier records in
     * data2 and "0" otherwise, and it is sent as "mj_type".
     */
    private String bmBase64 = "", realName, pzdj = "", pzdj2 = "", mjType = "0";
    /**
     * pzm, pzmc and pzdj describe the first chosen variety, and the values ending in 2 describe
     * the second. The choice dialogs fill them, and search() and a successful realPost() reset
     * them to empty strings.
     */
    private String pzm = "", pzmc = "", pzm2 = "", pzmc2 = "", cph,
            pzv, loginPhone, userType, dbName;
    private EditText etsearchcontent, etkz, etPzv;
    /**
     * MediaStore row created just before the camera starts, so the camera app writes the full
     * image there. It is kept in the saved instance state because the activity can be recreated
     * while the camera is in front.
     */
    private Uri photoUri;
    private String picPath;
    private ContentLoadingProgressBar progressBar;
    private LayoutInflater inflater;
    private ListView mListView;
    private AlertDialog dialog;
    private LinearLayout lldetail;
    /**
     * Full variety list returned by getPzData. Both category lists and both variety lists are
     * filtered out of it, so they only change when it is reloaded.
     */
    private ArrayList<PzObj> data = new ArrayList<>();
    private PzAdapter adapter;
    private TextView tvHistory;
    /**
     * Copied from the last queried record. postApply and postRecall check zjbs again later to
     * decide whether to swap the apply and recall buttons.
     */
    private String zjbs = "", zt = "";
    /**
     * Read from the launching intent's "exit" extra, which defaults to true, and used by
     * onBackPressed to choose between a confirmation dialog and an immediate finish.
     */
    private boolean exit = true;
    private View panleRy, panelMjRecord;

    /* 品种类别 */
    private TextView tvPzLb, tvPzlb2;
    /**
     * mPzLbList and mPzLbmcList are parallel lists: index i holds a category code in the first
     * list and its "code/name" label in the second. The dialog index therefore maps back to the
     * code through mPzLbList.
     */
    private List<String> mPzLbList = new ArrayList<>();
    private List<String> mPzLbmcList = new ArrayList<>();
    /**
     * Same parallel layout for the second selection, limited to the categories that pass the check
     * in initPzLbData.
     */
    private List<String> mPzLb2List = new ArrayList<>();
    private List<String> mPzLbmc2List = new ArrayList<>();
    /**
     * -1 means no category has been chosen. Any other value is an index into the matching parallel
     * lists.
     */
    private int curPzLbIndex = -1, curPzLb2Index = -1;

    /* 具体品种 */
    private List<PzObj> mPzList = new ArrayList<>();
    /**
     * Index into mPzList, which is rebuilt for each category. Changing the category therefore
     * resets this index to -1, because an old index would point at a different variety. post()
     * rejects a submit while it is -1.
     */
    private int curPzIndex = -1;
    private List<PzObj> mPz2List = new ArrayList<>();
    private int curPz2Index = -1;

    /* 人员 */
    private List<String> mRyList = new ArrayList<>();
    private int curRyIndex = -1;
    /**
     * Checked state for each entry in mRyList. The array is created lazily and then replaced by
     * whatever array the multi-choice dialog returns.
     */
    private boolean[] ryChecks;

    /**
     * Three rows of earlier records, filled from data2 by initRecord. A successful submit
     * overwrites the third row with the values just sent.
     */
    private TextView tv_realName1, tv_realName2, tv_realName3,
            tv_time1, tv_time2, tv_time3,
            tv_kz1, tv_kz2, tv_kz3,
            tv_pz1, tv_pz2, tv_pz3;

    /**
     * First element of data2 from the last query that returned earlier records.
     */
    private MjBean mjRecordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo target after recreation so that onActivityResult can still query the
        // row the camera wrote to.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rongan_zhijian);
        // Registers this activity with the app-wide AppManager; onDestroy removes it again.
        AppManager.getInstance().addActivity(this);

        tvcph = (TextView) findViewById(R.id.tv_cph);
        tvLlydh = (TextView) findViewById(R.id.tv_llydh);
        tvZzdh = (TextView) findViewById(R.id.tv_zzdh);
        tvHistory = (TextView) findViewById(R.id.tvHistory);
        lldetail = (LinearLayout) findViewById(R.id.ll_detail);
        rlsearch = (RelativeLayout) findViewById(R.id.rl_search);
        btnsearch = (Button) findViewById(R.id.btn_search);
        etsearchcontent = (EditText) findViewById(R.id.et_search_content);
        tvzzh = (TextView) findViewById(R.id.tv_zzh);
        imgview = (ImageView) findViewById(R.id.img_view);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        bar = (RelativeLayout) findViewById(R.id.bar);
        tvTake = (TextView) findViewById(R.id.tvTake);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        etkz = (EditText) findViewById(R.id.et_kz);
        tvPzdj = (TextView) findViewById(R.id.tv_pzdj);
        tvChoicePz = (TextView) findViewById(R.id.tv_choicePz);
        tvPzLb = (TextView) findViewById(R.id.tv_pzlb);
        etPzv = (EditText) findViewById(R.id.et_pzv);
        tvPzlb2 = (TextView) findViewById(R.id.tv_pzlb2);
        tvChoicePz2 = (TextView) findViewById(R.id.tv_choicePz2);
        panleRy = findViewById(R.id.panel_ry);
        tvRy = (TextView) findViewById(R.id.tv_ry);

        panelMjRecord = findViewById(R.id.panel_mj_record);
        tv_realName1 = (TextView) findViewById(R.id.tv_real_name_1);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_kz1 = (TextView) findViewById(R.id.tv_kz1);
        tv_pz1 = (TextView) findViewById(R.id.tv_pz1);
        tv_realName2 = (TextView) findViewById(R.id.tv_real_name_2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_kz2 = (TextView) findViewById(R.id.tv_kz2);
        tv_pz2 = (TextView) findViewById(R.id.tv_pz2);
        tv_realName3 = (TextView) findViewById(R.id.tv_real_name_3);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);
        tv_kz3 = (TextView) findViewById(R.id.tv_kz3);
        tv_pz3 = (TextView) findViewById(R.id.tv_pz3);

        btnRecall = (Button) findViewById(R.id.btn_recall);
        btnApply = (Button) findViewById(R.id.btn_apply);
        btnRight = (Button) findViewById(R.id.btn_right);
        btnLeft = (Button) findViewById(R.id.btn_left);

        inflater = LayoutInflater.from(this);

        // Stored display name, sent as "_zjy" on submit and written into the third record row
        // after a successful submit.
        realName = App.getPref("name", "");
        String gwmc = App.getPref("gwmc", "");
        if (!TextUtils.isEmpty(gwmc) && !"null".equals(gwmc)) {
        }
        tvUserName.setText("质检");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts the camera through the permission check in takePhoto instead of firing the intent
        // directly.
        tvTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // Both phone fields open the dialer with their current text, and do nothing while that
        // text is empty.
        tvLlydh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCall(tvLlydh.getText().toString());
            }
        });
        tvZzdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCall(tvZzdh.getText().toString());
            }
        });
        // Validation and a confirmation dialog come first. The network request only starts from
        // the dialog's confirm button.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });

        // Apply and recall both need a looked-up record. The zzh field is empty before the first
        // query and again after a search reset or a successful submit.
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

        InputFilter[] filters = {new NumberInputFilter(100.0, 0)};
        etPzv.setFilters(filters);

        InputFilter[] filters2 = {new NumberInputFilter(50.0, 1)};
        etkz.setFilters(filters2);

        // These three stored values travel with every submit as app_userName, app_type and
        // app_dbName.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType", "");
        dbName = App.getPref("dbName", "");

        // Listens for CONNECTIVITY_ACTION so the API base URL follows the network the device is
        // on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
        exit = getIntent().getBooleanExtra("exit", true);

        // One progress dialog is shown for two requests. Both callbacks dismiss it, so it
        // disappears as soon as the first of them answers.
        showProgressDialog("");
        getPzData();
        getRyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by a null check because unregisterReceiver throws for a receiver that was never
        // registered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Without it a recreated activity would have a null
        // photoUri when the camera result arrives.
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    private void openCall(String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        startActivity(intent);
    }

    /**
     * Asks for confirmation before sending the apply request for the ticket currently shown.
     * Cancelling only closes the dialog.
     */
    private void showApplyDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button alrm_cancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) dialogView.findViewById(R.id.alrm_confirm);

        alarm_msg.setText(String.format("票证%s确认要提交申诉吗？", tvzzh.getText().toString()));
        alrm_confirm.setText("确认");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);


        alrm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrm_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so the progress dialog from
                // postApply is not hidden behind it.
                dialog.dismiss();
                postApply();
            }
        });
        dialog.show();
    }

    /**
     * Mirror of showApplyDialog that leads to postRecall instead.
     */
    private void showRecallDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button alrm_cancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) dialogView.findViewById(R.id.alrm_confirm);

        alarm_msg.setText(String.format("票证%s确认要撤回申诉吗？", tvzzh.getText().toString()));
        alrm_confirm.setText("确认");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);


        alrm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrm_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postRecall();
            }
        });
        dialog.show();
    }

    private void showRecordDialog(final String title) {
        MjRecordDialog confirmDialog = MjRecordDialog.newInstance(title, mjRecordBean, "确认");
        confirmDialog.setOnClickListener(new MjRecordDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "MjRecordDialog");
    }

    /**
     * Single-button message dialog used for every server message and error shown by the query and
     * submit callbacks.
     */
    private void showTipDialog(final String title) {
        TipDialog tipDialog = TipDialog.newInstance("", title, "确认");
        tipDialog.setOnClickListener(new TipDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
            }
        });
        tipDialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * Opens the first category picker. The label list supplies the dialog items and the current
     * index preselects the previous choice.
     */
    public void clickChoicePzLb(View view) {
        // An empty category list starts a reload and shows a toast. The user has to tap again once
        // the reload has filled the lists.
        if (mPzLbList.size() == 0) {
            getPzData();
            showToast("没有可选择的类别");
            return;
        }
        String[] items = new String[mPzLbmcList.size()];
        for (int i = 0; i < mPzLbmcList.size(); i++) {
            items[i] = mPzLbmcList.get(i);
        }
        SingleChoiceDialog choiceDialog = SingleChoiceDialog.newInstance("选择品种类别", items, curPzLbIndex);
        choiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String choiceText) {
                // A new category makes the chosen variety and its grade invalid, so their index
                // and text are cleared before mPzList is rebuilt for the new code.
                curPzLbIndex = which;
                tvPzLb.setText(choiceText);
                curPzIndex = -1;
                tvChoicePz.setText("");
                tvPzdj.setText("");
                // The index chosen in the dialog is looked up in the code list rather than the
                // label list, because initPzData filters by code.
                initPzData(mPzLbList.get(curPzLbIndex));
            }
        });
        choiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Needs a category first, because mPzList only holds the varieties of the chosen category.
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
        String[] items = new String[mPzList.size()];
        for (int i = 0; i < mPzList.size(); i++) {
            // Item text is the code, a space and the trimmed name. For example, code "01" with
            // name "X " becomes "01 X".
            items[i] = mPzList.get(i).getPzm() + " " + mPzList.get(i).getPzmc().trim();
        }
        SingleChoiceDialog choiceDialog = SingleChoiceDialog.newInstance("选择品种", items, curPzIndex);
        choiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String choiceText) {
                curPzIndex = which;
                pzm = mPzList.get(curPzIndex).getPzm();
                pzmc = mPzList.get(curPzIndex).getPzmc().trim();
                // A missing grade is stored as "" so that the grade field and the "_pzdj"
                // parameter never receive null.
                pzdj = mPzList.get(curPzIndex).getDj();
                if (TextUtils.isEmpty(pzdj)) {
                    pzdj = "";
                }
                tvChoicePz.setText(choiceText);
                tvPzdj.setText(pzdj);
            }
        });
        choiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Second category picker, built from the filtered second list. Choosing a category resets the
     * second variety's index, text and grade before rebuilding mPz2List.
     */
    public void clickChoicePzLb2(View view) {
        if (mPzLb2List.size() == 0) {
            getPzData();
            showToast("没有可选择的类别");
            return;
        }
        String[] items = new String[mPzLbmc2List.size()];
        for (int i = 0; i < mPzLbmc2List.size(); i++) {
            items[i] = mPzLbmc2List.get(i);
        }
        SingleChoiceDialog choiceDialog = SingleChoiceDialog.newInstance("选择品种类别", items, curPzLb2Index);
        choiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String choiceText) {
                curPzLb2Index = which;
                tvPzlb2.setText(choiceText);
                curPz2Index = -1;
                tvChoicePz2.setText("");
                pzdj2 = "";
                initPz2Data(mPzLb2List.get(curPzLb2Index));
            }
        });
        choiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Second variety picker. It fills pzm2, pzmc2 and pzdj2 the same way clickChoicePz fills the
     * first set, but it does not show the grade on screen.
     */
    public void clickChoicePz2(View view) {
        if (curPzLb2Index == -1) {
            showToast("请先选择品种类别");
            return;
        }
        if (mPz2List.size() == 0) {
            showToast("没有可选择的品种");
            return;
        }
        String[] items = new String[mPz2List.size()];
        for (int i = 0; i < mPz2List.size(); i++) {
            items[i] = mPz2List.get(i).getPzm() + " " + mPz2List.get(i).getPzmc().trim();
        }
        SingleChoiceDialog choiceDialog = SingleChoiceDialog.newInstance("选择品种", items, curPz2Index);
        choiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String choiceText) {
                curPz2Index = which;
                pzm2 = mPz2List.get(curPz2Index).getPzm();
                pzmc2 = mPz2List.get(curPz2Index).getPzmc().trim();
                pzdj2 = mPz2List.get(curPz2Index).getDj();
                if (TextUtils.isEmpty(pzdj2)) {
                    pzdj2 = "";
                }
                tvChoicePz2.setText(choiceText);
            }
        });
        choiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Opens a multi-choice list of people. The dialog's combined text goes into tvRy, and that
     * text is sent as "mjry" on submit.
     */
    public void clickChoiceRy(View view) {
        if (mRyList.size() == 0) {
            getRyData();
            showToast("没有可选择的人员");
            return;
        }
        String[] items = new String[mRyList.size()];
        for (int i = 0; i < mRyList.size(); i++) {
            items[i] = mRyList.get(i).trim();
        }

        // The checked-state array is built only on first use and is sized to the person list at
        // that moment. Later calls reuse the array returned by the dialog.
        if (ryChecks == null) {
            ryChecks = new boolean[mRyList.size()];
            for (int i = 0; i < mRyList.size(); i++) {
                ryChecks[i] = false;
            }
        }

        MultiChoiceDialog choiceDialog = MultiChoiceDialog.newInstance("选择人员", items, ryChecks);
        choiceDialog.setOnSelectedListener(new MultiChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(boolean[] checkeds, String choiceText) {
                ryChecks = checkeds;
                tvRy.setText(choiceText);
            }
        });
        choiceDialog.show(getSupportFragmentManager(), MultiChoiceDialog.TAG);
    }

    /**
     * 清空当前数据并查询票证信息
     */
    public void search(View view) {
        // Clears every selection, input, photo and displayed record field before querying, so
        // nothing chosen for the previous record can be submitted with the new one.
        if (StringUtils.isEmpty(etsearchcontent.getText().toString())) {
            showToast("请输入要查询的内容");
            return;
        }
        pzm = "";
        pzv = "";
        pzmc = "";
        pzm2 = "";
        pzmc2 = "";
        pzdj = "";
        pzdj2 = "";

        curPzLbIndex = -1;
        curPzLb2Index = -1;
        curPzIndex = -1;
        curPz2Index = -1;

        tvPzLb.setText("");
        tvPzlb2.setText("");
        tvChoicePz.setText("");
        tvChoicePz2.setText("");
        etkz.setText("");
        etPzv.setText("");

        bmBase64 = "";
        etkz.setText("");
        tvRy.setText("");
        imgview.setImageDrawable(null);

        tvzzh.setText("");
        tvcph.setText("");
        tvLlydh.setText("");
        tvZzdh.setText("");

        // Queries the first page using the raw search text.
        selectByZzhOrCph(etsearchcontent.getText().toString(), "1");

    }

    /**
     * Rebuilds both category lists from data, skipping codes already present, so each category
     * appears once even though data has one row per variety.
     */
    private void initPzLbData() {
        mPzLbList.clear();
        mPzLbmcList.clear();
        mPzLb2List.clear();
        mPzLbmc2List.clear();

        for (PzObj obj : data) {
            if (mPzLbList.contains(obj.getFlfh())) {
                continue;
            }
            mPzLbList.add(obj.getFlfh());
            mPzLbmcList.add(obj.getFlfh() + "/" + obj.getFlmc().trim());
            // Substring test on a fixed comma-separated string. A code "D" enters both lists,
            // while a code "B" enters only the first.
            if ("A,D,E,F".contains(obj.getFlfh())) {
                mPzLb2List.add(obj.getFlfh());
                mPzLbmc2List.add(obj.getFlfh() + "/" + obj.getFlmc().trim());
            }
        }
    }

    /**
     * Collects the varieties whose category code equals lb, keeping the order they have in data.
     */
    private void initPzData(String lb) {
        mPzList.clear();
        for (PzObj obj : data) {
            if (lb.equals(obj.getFlfh())) {
                mPzList.add(obj);
            }
        }
    }

    /**
     * Same filter as initPzData, but it fills the list behind the second variety picker.
     */
    private void initPz2Data(String lb) {
        mPz2List.clear();
        for (PzObj obj : data) {
            if (lb.equals(obj.getFlfh())) {
                mPz2List.add(obj);
            }
        }
    }

    /**
     * Copies the three earlier records held in one MjBean into the three on-screen rows, one row
     * for each numbered group of getters.
     */
    private void initRecord(MjBean jsonData) {
        tv_realName1.setText(jsonData.getZj1());
        tv_time1.setText(jsonData.getSj1());
        tv_kz1.setText(String.valueOf(jsonData.getKz1()));
        tv_pz1.setText(jsonData.getPz1());

        tv_realName2.setText(jsonData.getZj2());
        tv_time2.setText(jsonData.getSj2());
        tv_kz2.setText(String.valueOf(jsonData.getKz2()));
        tv_pz2.setText(jsonData.getPz2());

        tv_realName3.setText(jsonData.getZj3());
        tv_time3.setText(jsonData.getSj3());
        tv_kz3.setText(String.valueOf(jsonData.getKz3()));
        tv_pz3.setText(jsonData.getPz3());
    }

    /**
     * 显示制单查询后台交互得到的票证数据
     */
    public void selectByZzhOrCph(String zzhOrCph, String pageIndex) {
        // Looks up the record matching the search text. It fills the detail fields, sets panel and
        // button visibility from zjbs and zt, and loads earlier records from data2.
        showProgressDialog("正在加载数据");
        // The date range runs from a fixed start date up to the current system time, so the date
        // limit can only exclude records dated before that start.
        SugarApi.selectByZzhOrCph_rongan(zzhOrCph, pageIndex, "1990-12-11", Utils.getSysTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showTipDialog("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                TLog.d("待质检列表:" + reps);
                // A null body is treated as a server problem and reported in a tip dialog.
                if (reps != null) {
                    try {
                        JSONObject jo = new JSONObject(reps);
                        // optBoolean returns false when "result" is missing or not a boolean, so
                        // both cases take the failure branch and show "Msg".
                        boolean result = jo.optBoolean("result", false);
                        if (result) {
                            JSONArray array = jo.getJSONArray("data");
                            int n = array.length();

                            // No matching record keeps all fields empty from search(), so apply,
                            // recall and submit keep refusing with their "query first" toast.
                            if (n == 0) {
                                showTipDialog("没有相关信息");
                                return;
                            }

                            // Only the first element of data is used, even when the query returns
                            // several.
                            MjBean jsonData = MjBean.objectFromData(array.get(0).toString());
                            tvzzh.setText(jsonData.getZzh());
                            tvcph.setText(jsonData.getCph());
                            // Phone fields are written only when the server gives a value.
                            // search() has already cleared them, so an absent number leaves the
                            // field empty and the dialer tap does nothing.
                            if (!TextUtils.isEmpty(jsonData.getLlydh())) {
                                tvLlydh.setText(jsonData.getLlydh().trim());
                            }
                            if (!TextUtils.isEmpty(jsonData.getLxdh())) {
                                tvZzdh.setText(jsonData.getLxdh().trim());
                            }

                            // Kept in a field because realPost sends it as "cph" after the user
                            // has finished the form.
                            cph = jsonData.getCph();

                            // Both panels are hidden first, and only the branches below show them
                            // again, so a panel from the previous record does not stay visible.
                            panelMjRecord.setVisibility(View.GONE);
                            panleRy.setVisibility(View.GONE);
                            zjbs = jsonData.getZjbs();
                            zt = jsonData.getZt();
                            // With zjbs "4", zt chooses the buttons. zt "2" or "3" shows only
                            // apply, "4" shows commit plus the people panel, "5" shows only
                            // recall, and any other zt hides all five buttons.
                            if ("4".equals(jsonData.getZjbs())) {
                                if ("2".equals(jsonData.getZt())) {
                                    panleRy.setVisibility(View.GONE);

                                    btnCommit.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.VISIBLE);
                                    btnRecall.setVisibility(View.GONE);
                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else if ("3".equals(jsonData.getZt())) {
                                    panleRy.setVisibility(View.GONE);

                                    btnCommit.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.VISIBLE);
                                    btnRecall.setVisibility(View.GONE);
                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else if ("4".equals(jsonData.getZt())) {
                                    panleRy.setVisibility(View.VISIBLE);

                                    btnCommit.setVisibility(View.VISIBLE);
                                    btnApply.setVisibility(View.GONE);
                                    btnRecall.setVisibility(View.GONE);
                                    btnLeft.setVisibility(View.INVISIBLE);
                                    btnRight.setVisibility(View.INVISIBLE);
                                } else if ("5".equals(jsonData.getZt())) {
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
                            } else if ("5".equals(jsonData.getZjbs())) {
                                // zjbs "5" shows the record panel but leaves every button as the
                                // previous query set it.
                                panelMjRecord.setVisibility(View.VISIBLE);
                            } else {
                                // Any other zjbs shows only the commit button and hides the people
                                // panel.
                                btnCommit.setVisibility(View.VISIBLE);
                                panleRy.setVisibility(View.GONE);
                                btnRecall.setVisibility(View.GONE);
                                btnApply.setVisibility(View.GONE);
                                btnLeft.setVisibility(View.INVISIBLE);
                                btnRight.setVisibility(View.INVISIBLE);
                            }

                            // The detail area stays hidden until the first successful query.
                            lldetail.setVisibility(View.VISIBLE);

                            // getJSONArray throws when "data2" is absent. The detail fields are
                            // already filled by then, and the catch below still shows a parse
                            // error dialog.
                            JSONArray array2 = jo.getJSONArray("data2");
                            if (array2.length() > 0) {
                                mjType = "1";
                                // A non-empty data2 sets mjType to "1", which realPost sends and
                                // checks again after success to fill the third record row.
                                mjRecordBean = MjBean.objectFromData(array2.getString(0));
                                initRecord(mjRecordBean);
                            } else {
                                mjType = "0";
                            }

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // The server's "Msg" text is shown as is when "result" is false.
                            showTipDialog(jo.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showTipDialog("数据解析异常");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showTipDialog("系统繁忙，请重试");
                }
            }
        });
    }

    /**
     * Loads the full variety list into data and rebuilds the category lists. The variety lists
     * themselves are only built when a category is picked.
     */
    public void getPzData() {
        SugarApi.getPzList_rongan(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("返回品种信息列表:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        // getString turns a boolean true into "true", so both a JSON boolean and
                        // the string "true" count as success. A missing key throws and is caught
                        // below.
                        String result = jo.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = jo.getJSONArray("data");
                            int n = array.length();
                            // An empty list returns before data.clear(), so the varieties from an
                            // earlier load stay available.
                            if (n == 0) {
                                return;
                            }
                            data.clear();
                            for (int i = 0; i < n; i++) {
                                Gson gson = new Gson();
                                PzObj pz = gson.fromJson(array.get(i).toString(), PzObj.class);
                                data.add(pz);
                            }
                            // Category lists are rebuilt from the new data. The current category
                            // and variety indexes are not reset here.
                            initPzLbData();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("获取品种信息失败，请稍后再试");
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("获取品种信息失败，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取品种信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Loads the names of the people for the multi-choice dialog. Apart from the network error
     * toast, failures are only logged.
     */
    public void getRyData() {
        SugarApi.getMjRyList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("返回人员列表:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        String result = jo.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = jo.getJSONArray("data");
                            int n = array.length();
                            if (n == 0) {
                                return;
                            }
                            mRyList.clear();
                            for (int i = 0; i < n; i++) {
                                // Each element must be an object with a "name" string. A missing
                                // key throws and leaves mRyList partly filled, because clear() has
                                // already run.
                                mRyList.add(array.getJSONObject(i).getString("name"));
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                }
            }
        });
    }

    /**
     * 提交保存
     */
    public void post() {

        // Checks run in a fixed order and stop at the first failure: record looked up, first
        // variety, ratio, second variety when needed, then deduction.
        if (TextUtils.isEmpty(tvzzh.getText().toString())) {
            showToast("请先查询票证信息");
            return;
        }

        if (curPzIndex == -1) {
            showToast("请选择品种");
            return;
        }
        // The ratio is read into the field here so that realPost, which runs later from the
        // dialog, sends the value that was validated.
        pzv = etPzv.getText().toString();
        if (TextUtils.isEmpty(pzv)) {
            showToast("请输入品种占比");
            return;
        }

        // A second variety is required unless the ratio text is exactly "100". For example "100"
        // passes without one, while "60" or "100.0" asks for it.
        if (curPz2Index == -1 && !"100".equals(pzv)) {
            showToast("请选择品种");
            return;
        }

        // Spaces are removed before the emptiness check, so a deduction made only of spaces is
        // rejected.
        if (StringUtils.isEmpty(etkz.getText().toString().replace(" ", ""))) {
            showToast("请输入扣杂");
            return;
        }

        // dialog参数设置
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_mangjian_tip_rongan, null);
        TextView alarm_msg = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button alrm_cancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) dialogView.findViewById(R.id.alrm_confirm);
        TextView tvPzmc = (TextView) dialogView.findViewById(R.id.tv_pzmc);
        TextView tvKz = (TextView) dialogView.findViewById(R.id.tv_kz);
        TextView tvPzv = (TextView) dialogView.findViewById(R.id.tv_pzv);
        TextView tvPzmc2 = (TextView) dialogView.findViewById(R.id.tv_pzmc2);

        // Summary of what will be sent, shown for confirmation. The second variety line shows just
        // a space when none is chosen.
        tvPzmc.setText(String.format("品种1：%s", pzm + " " + pzmc));
        tvPzv.setText(String.format("占比：%s", pzv + "%"));
        tvKz.setText(String.format("总扣杂：%s", etkz.getText().toString() + "%"));
        tvPzmc2.setText(String.format("品种2：%s", pzm2 + " " + pzmc2));

        alrm_confirm.setText("确认");
        alarm_msg.setText("提交前请确认数据准确无误,提交后无法修改");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        alrm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrm_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                realPost();
            }
        });
        dialog.show();
    }

    /**
     * Sends the form with the values held at confirm time. The photo is sent as Base64 text and
     * may be empty when no photo was taken.
     */
    public void realPost() {
        showProgressDialog("正在提交数据");
        SugarApi.mJCheck_rongan(new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_zzh", tvzzh.getText().toString()),
                new OkHttpClientManager.Param("_kz", etkz.getText().toString()),
                new OkHttpClientManager.Param("_pz", pzm),
                new OkHttpClientManager.Param("_bl", pzv),
                new OkHttpClientManager.Param("_pz2", pzm2),
                new OkHttpClientManager.Param("pzmc", pzmc),
                new OkHttpClientManager.Param("pzmc2", pzmc2),
                new OkHttpClientManager.Param("data", bmBase64),
                new OkHttpClientManager.Param("_pzdj", pzdj),
                new OkHttpClientManager.Param("_pzdj2", pzdj2),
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
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("提交质检返回:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        // optBoolean treats a missing or non-boolean "result" as failure, and the
                        // server's "Msg" is then shown in the else branch.
                        boolean result = jo.optBoolean("result", false);
                        if (result) {

                            if ("2".equals(zjbs)) {
                                showTipDialog(jo.getString("Msg"));
                            } else {
                                showTipDialog(jo.getString("Msg"));
                            }
                            // When earlier records exist, the third row is updated on screen with
                            // this submission instead of querying again. It shows the name, the
                            // current time, the deduction and the first variety code.
                            if (mjType.equals("1")) {
                                tv_realName3.setText(realName);
                                tv_time3.setText(Utils.getSysTime());
                                tv_kz3.setText(etkz.getText().toString());
                                tv_pz3.setText(pzm);
                            }
                            /* 提交成功后清空数据 */
                            pzm = "";
                            // Clears the selections and the displayed record after success.
                            // Because the zzh field becomes empty, apply, recall and submit need a
                            // new query. The photo, its payload and the people selection stay
                            // until the next search.
                            pzv = "";
                            pzmc = "";
                            pzm2 = "";
                            pzmc2 = "";
                            pzdj = "";
                            pzdj2 = "";

                            curPzLbIndex = -1;
                            curPzLb2Index = -1;
                            curPzIndex = -1;
                            curPz2Index = -1;

                            tvPzLb.setText("");
                            tvPzlb2.setText("");
                            tvChoicePz.setText("");
                            tvChoicePz2.setText("");
                            etkz.setText("");
                            etPzv.setText("");

                            tvzzh.setText("");
                            tvcph.setText("");
                            tvLlydh.setText("");
                            tvZzdh.setText("");
                            // Clearing the search box too means the next search needs new input
                            // instead of repeating the previous text.
                            etsearchcontent.setText("");
                        } else {
                            showTipDialog(jo.getString("Msg"));
                        }
                    } catch (JSONException jex) {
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
     * Sends an apply request for the record in the zzh field. On success the server's message is
     * shown.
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
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("提交申诉返回:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        String result = jo.getString("result");
                        if ("true".equals(result)) {

                            showTipDialog(jo.getString("Msg"));

                            // The button swap only happens for zjbs "4", the only state in which
                            // selectByZzhOrCph shows these two buttons.
                            if ("4".equals(zjbs)) {
                                btnRecall.setVisibility(View.VISIBLE);
                                btnApply.setVisibility(View.GONE);
                            }

                        } else {
                            showTipDialog(jo.getString("Msg"));
                        }
                    } catch (JSONException jex) {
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
     * Reverse of postApply: it withdraws the request and, for zjbs "4", shows apply again in place
     * of recall.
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
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("提交申诉返回:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        String result = jo.getString("result");
                        if ("true".equals(result)) {

                            showTipDialog(jo.getString("Msg"));
                            if ("4".equals(zjbs)) {
                                btnRecall.setVisibility(View.GONE);
                                btnApply.setVisibility(View.VISIBLE);
                            }

                        } else {
                            showTipDialog(jo.getString("Msg"));
                        }
                    } catch (JSONException jex) {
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
     * 通过系统相机 拍照
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takePhoto() {
        // Needs both camera and storage permissions. Otherwise it asks for them, and the
        // annotation brings the call back here once they are granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // An empty row in external image storage gives the camera a target URI. With
            // EXTRA_OUTPUT set, the camera writes the full-size image there.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            // Asks for both permissions together with the rationale string. The outcome arrives in
            // onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so an earlier photo and its payload stay in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the file path of the row created in takePhoto by reading its DATA
                    // column, because getBitmap decodes from a file path.
                    Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    picPath = cursor.getString(columnIndex);
                    cursor.close();

                    // The extension check is case-sensitive and covers four spellings only. For
                    // example ".jpg" passes, while ".jpeg" or ".Jpg" shows the wrong-file toast
                    // and leaves bmBase64 unchanged.
                    if (picPath != null && (picPath.endsWith(".png")
                            || picPath.endsWith(".PNG")
                            || picPath.endsWith(".jpg")
                            || picPath.endsWith(".JPG"))) {
                        // The downscaled and recompressed bitmap is both shown in the preview and
                        // encoded for upload.
                        Bitmap bitmap = getBitmap(picPath);
                        bmBase64 = bitmapToBase64(bitmap);
                        imgview.setImageBitmap(bitmap);
                    } else {
                        showToast("选择图片文件不正确");
                    }

                    break;
                default:
                    break;
            }
        }
        // The superclass is called for every request code, including results that were not
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the photo at reduced size so a full camera image is not loaded into memory, then
     * passes the result to quality compression.
     */
    private Bitmap getBitmap(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(picPath, options);
        options.inJustDecodeBounds = false;

        int w = options.outWidth;
        int h = options.outHeight;
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据计算即可
        int be = 1; //be = 1表示不缩放
        // For a 4000x3000 landscape photo, be = (int)(4000/480f) = 8. For a 1080x1920 portrait
        // photo, be = (int)(1920/800f) = 2. A square image matches neither branch and keeps be =
        // 1.
        if (w > h && w > 480) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / 480f);
        } else if (w < h && h > 800) {//如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / 800f);
        }
        // Keeps the sample size at least 1, for example when the width or height is zero or
        // negative because the file could not be read.
        if (be <= 0) {
            be = 1;
        }

        // The decoder may round a sample size that is not a power of two down to one, so the
        // actual reduction can be smaller than be.
        options.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * 质量图片压缩
     */
    private Bitmap compressImage(Bitmap image) {
        // Encodes the bitmap as JPEG and, while the result is over the size limit, re-encodes it
        // at a lower quality. It returns the bitmap decoded from the last encoding.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        int options = 100;
        // Integer division means a result is accepted once it is under 101 KiB. Inside the loop
        // the first pass encodes at quality 100 again, then 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the smaller JPEG bytes back into a bitmap, so the caller receives an image with
        // the compression artefacts already applied.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * bitmap转为base64
     */
    private String bitmapToBase64(Bitmap bitmap) {
        // Returns "" for a null bitmap, and "" is also what realPost sends when no photo was
        // taken.
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Uses a new JPEG encoding at quality 100 of the bitmap it receives, not the bytes
                // compressImage produced, so the upload size can differ from the size checked
                // there.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, so the "data" parameter is
                // multi-line text.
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
     * Every denial shows a warning toast. Only when a permission has been denied with "don't ask
     * again" does it also offer the system settings screen, since the permission dialog can no
     * longer appear.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "[拒绝权限]可能导致部分功能无法正常使用,建议开启!", Toast.LENGTH_LONG).show();

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(RonganZhijianActivity.this, "[拒绝权限]可能导致部分功能无法正常使用,建议开启!", Toast.LENGTH_LONG).show();
                                }
                            })
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        }
    }

    /**
     * Asks the user to confirm before finishing the activity. Cancelling keeps the screen and its
     * data as they are.
     */
    public void exit() {
        /* 自定义的弹出提示框 */
        View dialogView = getLayoutInflater()
                .inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) dialogView
                .findViewById(R.id.alarm_msg);
        Button alrm_cancel = (Button) dialogView
                .findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) dialogView
                .findViewById(R.id.alrm_confirm);

        alrm_confirm.setText("确认");
        alarm_msg.setText("您确定退出吗?");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        alrm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrm_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The "exit" extra chooses the behaviour: when it is true, or when the intent has no such
     * extra, back goes through the confirmation dialog, and when it is false the activity finishes
     * at once.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            exit();
        } else {
            finish();
        }
    }

    /**
     * Opens the record history screen on top of this one, leaving the current form state in place.
     */
    public void history(View view) {
        Intent intent = new Intent(RonganZhijianActivity.this, RonganZhijianRecordActivity.class);
        startActivity(intent);
    }

    /**
     * 全局广播监听网络状态变化
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Shows the current network state and picks the API base URL for it. A network that is
         * neither wifi nor mobile shows no message and leaves the URL unchanged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            TLog.d("网络状态改变了");
            // Uses the activity's getSystemService; the context argument of onReceive is not used.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return;
            }

            /* 三种状态 wifi , 移动网络 和 没有网 */
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A missing or disconnected network only shows a toast and keeps the last chosen URL.
            if (info == null || !info.isConnected()) {
                showToast("当前网络不可用");
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) { // wifi
                // Wifi goes through the SSID check in refreshApiServer, which can pick the LAN
                // address.
                refreshApiServer(1);
                showToast("当前网络：WIFI");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 移动网络
                refreshApiServer(0);
                showToast("当前网络：移动网络");
            }
        }
    }

    /**
     * 根据网络环境刷新接口服务器地址
     *
     * @param netType 0 为移动网络，其他为 wifi
     */
    private void refreshApiServer(int netType) {
        // Writes the static SugarApi.URL, so the choice affects every later request in the app,
        // not just those from this screen.
        if (netType == 0) {
            SugarApi.URL = App.getResString(R.string.url);
        } else {
            String wifiName = getWifiSSID();
            // The SSID is matched by substring containment against one fixed string that holds
            // each name both with and without quotes. For example both CJ and "CJ" pass, so it
            // works whether or not the platform returns the SSID in quotes.
            if (!TextUtils.isEmpty(wifiName) && "\"CJ\",\"ZC\",CJ,ZC".contains(wifiName)) {
                SugarApi.URL = App.getResString(R.string.lanURL);
            } else {
                SugarApi.URL = App.getResString(R.string.url);
            }
        }
    }

    /**
     * 获取 wifi SSID
     */
    private String getWifiSSID() {
        // Returns null when no SSID can be read, and refreshApiServer then falls back to the
        // mobile URL.
        String ssid = null;
        // On API levels 26 and 27 only, the SSID is taken from the active network's extra info;
        // all other levels use WifiManager.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connManager) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    ssid = networkInfo.getExtraInfo();
                }
            }
        } else {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            if (null != wifiManager) {
                // The application context is used to get WifiManager, not the activity context.
                ssid = wifiManager.getConnectionInfo().getSSID();
            } else {
                // With no WifiManager the URL is reset here as well, and null is returned so the
                // caller also chooses the mobile URL.
                SugarApi.URL = App.getResString(R.string.url);
            }
        }
        return ssid;
    }
}
