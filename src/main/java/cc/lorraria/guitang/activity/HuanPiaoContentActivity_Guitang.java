/*
 * Shows the fields of a PlanOrderObj_Guitang passed in the Intent under "planObj" and lets the
 * user pick a ZzObj_Guitang through ChoiceZzActivity_Guitang and a date through a dialog. It then
 * posts the pick, the date and the plan's fields to SugarApi_Guitang.updateTickets.
 * onActivityResult stores the pick in zzObj and fills tv_choice_zzmc, and clickSubmit treats a
 * non-empty label as proof that a pick exists, so picking must come before submitting. On a "true"
 * result it posts an EventBus event tagged "getplan" and closes itself.
 */
package cc.lorraria.guitang.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import cc.lorraria.guitang.bean.PlanOrderObj_Guitang;
import cc.lorraria.guitang.bean.ZzObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager.Param;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * function: 换票界面，需要先选择蔗主――>选择需要调整的计划期
 */

public class HuanPiaoContentActivity_Guitang extends BaseActivity {
    private TextView tv_zzmc;
    private TextView tv_zzm;
    private TextView tv_zdm;
    private TextView tv_zdmc;
    private TextView tv_zzh;
    private TextView tv_qh;
    private TextView tv_lly;
    private TextView tv_llydh;
    private TextView tv_choice_zzmc;
    private TextView tv_choice_jhq;
    private String loginPhone;
    private String userType;
    private String dbName;
    /**
     * Read once in onCreate from the launching Intent. Its zdm goes to the picker, and its lly,
     * zzh and xh go into the request, with xh sent as _oldxh.
     */
    private PlanOrderObj_Guitang planObj;
    /**
     * Null until onActivityResult receives a pick. It supplies _zzm, _qh and _newxh in
     * clickSubmit.
     */
    private ZzObj_Guitang zzObj;
    private String zdm;
    /**
     * Tags the ChoiceZzActivity_Guitang launch so that onActivityResult can match the reply.
     */
    public static final int REQUEST_CODE = 0x001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huanpiao_content_guitang);
        tv_zzmc = (TextView) findViewById(R.id.tv_zzmc);
        tv_zzm = (TextView) findViewById(R.id.tv_zzm);
        tv_zdm = (TextView) findViewById(R.id.tv_zdm);
        tv_zdmc = (TextView) findViewById(R.id.tv_zdmc);
        tv_zzh = (TextView) findViewById(R.id.tv_zzh);
        tv_qh = (TextView) findViewById(R.id.tv_qh);
        tv_lly = (TextView) findViewById(R.id.tv_lly);
        tv_llydh = (TextView) findViewById(R.id.tv_llydh);
        tv_choice_zzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
        tv_choice_jhq = (TextView) findViewById(R.id.tv_choice_jqh);

        // getSerializableExtra returns null when the extra is absent, and the next line would then
        // throw, so the launching screen must put "planObj".
        planObj = (PlanOrderObj_Guitang) getIntent().getSerializableExtra("planObj");
        zdm = planObj.getZdm();

        tv_zzmc.setText(planObj.getZzmc());
        tv_zzm.setText(planObj.getZzm());
        tv_zdm.setText(planObj.getZdm());
        tv_zdmc.setText(planObj.getZdmc());
        tv_zzh.setText(planObj.getZzh());
        tv_qh.setText(planObj.getQh());
        // lly is trimmed both here and when it is sent as _lly, so the text shown and the text
        // submitted match.
        tv_lly.setText(planObj.getLly().trim());
        tv_llydh.setText(planObj.getLlydh());
        // The date label starts with the plan's current jhq, so a submit without opening the date
        // dialog sends that value unchanged as _jhq.
        tv_choice_jhq.setText(planObj.getJhq());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply to REQUEST_CODE that carries ChoiceZzActivity_Guitang.RESULT_CODE is used.
        // Any other result leaves zzObj and the label as they were.
        if (requestCode == REQUEST_CODE && resultCode == ChoiceZzActivity_Guitang.RESULT_CODE) {
            zzObj = (ZzObj_Guitang) data.getSerializableExtra("zzObj");
            // Filling this label is what lets clickSubmit go past its empty check.
            tv_choice_zzmc.setText(zzObj.getZzmc() + " " + zzObj.getQh());
            showToast("选择蔗主: " + zzObj.getZzmc() + "-" + zzObj.getZzm() + "-" + zzObj.getQh());
        }
    }

    /**
     * 选择蔗主
     * @param view
     */
    public void clickChoiceZz(View view){
        Intent intent = new Intent(HuanPiaoContentActivity_Guitang.this, ChoiceZzActivity_Guitang.class);
        // The picker gets the plan's zdm, read in onCreate, under the key "zdm".
        intent.putExtra("zdm", zdm);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 选择计划期
     * @param view
     */
    public void clickChoiceJhq(View view){
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, hence the +1. Nothing is zero-padded, so month
                // index 2 and day 5 end the string with "-3-5".
                String dateTime = year + "-" + (month+1) + "-" + day;
                // A fixed midnight time is appended, and this full string is what clickSubmit
                // sends as _jhq.
                tv_choice_jhq.setText(dateTime + " 00:00:00");
            }
        };
        // The dialog opens on today's device date, not on the date currently shown in the label.
        new DatePickerDialog(HuanPiaoContentActivity_Guitang.this, dateListener, calendar.get
                (Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar
                .DAY_OF_MONTH)).show();
    }

    /**
     * 提交更改
     * @param view
     */
    public void clickSubmit(View view){
       // In this class only onActivityResult sets this label, so a non-empty label is taken to
       // mean that zzObj holds a pick.
       if(tv_choice_zzmc.getText().toString() == null || "".equals(tv_choice_zzmc.getText()
               .toString())){
           showToast("请选择蔗主");
       }else {
           // Login values are read again from preferences on each submit. A missing key gives an
           // empty string.
           loginPhone = App.getPref("phone","");
           userType = App.getPref("userType","");
           dbName = App.getPref("dbName","");
           Param _zzm = new Param("_zzm", zzObj.getZzm());
           Param _qh = new Param("_qh", zzObj.getQh());
           Param _lly = new Param("_lly", planObj.getLly().trim());
           Param _zzh = new Param("_zzh", planObj.getZzh());
           Param _oldxh = new Param("_oldxh", planObj.getXh());
           Param _newxh = new Param("_newxh", zzObj.getXh());
           Param _jhq = new Param("_jhq", tv_choice_jhq.getText().toString());
           Param app_userName = new Param("app_userName", loginPhone);
           Param app_type = new Param("app_type", userType);
           Param app_dbName = new Param("app_dbName", dbName);

            // Ten parameters: seven come from the pick, the plan and the date, followed by the
            // three app_ fields.
            Param[] params= {_zzm, _qh, _lly, _zzh, _oldxh, _newxh, _jhq, app_userName,
                   app_type, app_dbName};
            // Both callbacks of updateTickets close this dialog.
            showProgressDialog("正在换票");
            updateTickets(params);
        }
    }

    /**
     * 换票接口
     */
    private void updateTickets(Param[] params){
        AVAnalytics.onEvent(HuanPiaoContentActivity_Guitang.this, "更换计划");
        SugarApi_Guitang.updateTickets(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String repo) {
                // The dialog is closed before any branch, so every outcome below, a parse failure
                // included, removes it.
                dismissProgressDialog();
                if (repo != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(repo);
                        // Only the exact string "true" under "result" counts as success, and the
                        // server's Msg is shown in both cases. getString throws JSONException when
                        // "result" or "Msg" is absent, which ends in the catch below.
                        if("true".equals(jsonObject.getString("result"))){
                            showToast(jsonObject.getString("Msg"));
                            // An empty payload tagged "getplan" lets any subscriber registered for
                            // that tag react before this screen closes.
                            EventBus.getDefault().post("","getplan");
                            finish();
                        }else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("换票失败，请稍后再试");
                        e.printStackTrace();
                    }

                }else {
                    showToast("换票失败，请重试");
                }
            }
        });
    }

}
