/*
 * Lets the user pick a variety (PzObj) for one record (ZzObj, passed as "zzObj") and submit it
 * through SugarApi.generateQh. onCreate fills the header from zzObj and starts loadPzData, which
 * fills mPzList asynchronously. clickChoicePz builds a single-choice dialog from that list and
 * records curPzIndex and pzm. clickSubmit requires a choice and opens a confirm dialog whose
 * confirm button calls postData. On a "true" result, postData posts the record code on the
 * EventBus tag "loadZzData" and finishes the activity.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.bean.ZzObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 生成签号
 */
public class GenerateQhActivity extends BaseActivity {
    private TextView tvZzm;
    private TextView tvZzmc;
    private TextView tvZdmc;
    private TextView tvChoicePz;

    /**
     * Code of the chosen variety that is sent to generateQh. It is set only in the dialog
     * callback, so it stays null until a choice is made.
     */
    private String pzm;
    /**
     * Filled by loadPzData and empty until its response arrives, so a tap on choose before then
     * only shows a toast.
     */
    private List<PzObj> mPzList = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet. clickSubmit refuses to continue while it is -1, and the
     * value is passed to the dialog as the preselected row.
     */
    private int curPzIndex = -1;
    private ZzObj zzObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_generate_qh);

        tvZzm = (TextView) findViewById(R.id.tv_zzm);
        tvZzmc = (TextView) findViewById(R.id.tv_zzmc);
        tvZdmc = (TextView) findViewById(R.id.tv_zdmc);
        tvChoicePz = (TextView) findViewById(R.id.tv_choice_pz);

        // The header fields are filled only when the extra is present. showConfirmDialog and
        // postData read zzObj without checking, so callers are expected to supply it.
        zzObj = (ZzObj) getIntent().getSerializableExtra("zzObj");
        if(zzObj != null){
            tvZzm.setText(zzObj.getZzm());
            tvZzmc.setText(zzObj.getZzmc().trim());
            tvZdmc.setText(zzObj.getZdmc());
        }
        loadPzData();
    }

    /**
     * 选择品种
     */
    public void clickChoicePz(View v) {
        if (mPzList.size() == 0) {
            showToast("没有可选择的品种");
            return;
        }
        // Each label is "code  name" with two spaces, e.g. pzm "01" and pzmc " X " give "01  X".
        // Label i corresponds to mPzList index i, which onSelected relies on.
        String[] dateItems = new String[mPzList.size()];
        for (int i = 0; i < mPzList.size(); i++) {
            dateItems[i] = mPzList.get(i).getPzm() + "  " + mPzList.get(i).getPzmc().trim();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种", dateItems, curPzIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String value) {
                // The visible text is the chosen label, while pzm is read back from mPzList using
                // the selected index.
                tvChoicePz.setText(value);
                curPzIndex = index;
                pzm = mPzList.get(curPzIndex).getPzm();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    public void clickSubmit(View v){
        if(curPzIndex == -1){
            showToast("请选择品种");
            return;
        }
        showConfirmDialog();
    }

    private void showConfirmDialog(){
        //自定义对话框布局
        LayoutInflater inflater = getLayoutInflater();
        // The alert_alarm layout is reused for this confirm dialog, and its confirm button text is
        // replaced with "确认".
        View layout = inflater.inflate(R.layout.alert_alarm, null);

        TextView alarmMsg = (TextView) layout.findViewById(R.id.alarm_msg);
        Button cancel = (Button) layout.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) layout.findViewById(R.id.alrm_confirm);
        alarmMsg.setText(String.format("您确定要为蔗主【%s】生成签号吗？", zzObj.getZzmc().trim()));
        confirm.setText("确认");
        //把布局文件设置为对话框的布局内容
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        // The back key can still close the dialog because it is cancelable, but touches outside it
        // do not.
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
                // The confirm dialog closes first, then postData shows its own progress dialog
                // while the request runs.
                dialog.dismiss();
                postData();
            }
        });
        dialog.show();
    }

    private void loadPzData(){
        SugarApi.getPzList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回品种列表:" + response);
                    try {
                        JSONObject rootObj = new JSONObject(response);
                        // The result is compared as the string "true". If the "result" key is
                        // missing, getString throws and the catch shows a toast.
                        if ("true".equals(rootObj.getString("result"))) {
                            JSONArray dataArray = rootObj.getJSONArray("data");
                            int len = dataArray.length();
                            // An empty array returns silently, leaving mPzList empty, so
                            // clickChoicePz later reports that there is nothing to choose.
                            if (len == 0) {
                                return;
                            }
                            // Appends rather than replaces. loadPzData runs only from onCreate, so
                            // the list is built once per screen.
                            mPzList.addAll(PzObj.arrayFromData(dataArray.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("请稍后再试");
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请稍后再试");
                }
            }
        });
    }

    public void postData(){
        showProgressDialog("正在提交数据");
        SugarApi.generateQh(zzObj.getZzm(), pzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.i("sugarcaneTag", "生成签号返回:" + response);
                // A null or empty body is treated as a busy server, and the screen stays open.
                if (response==null || response.isEmpty()) {
                    showToast("系统繁忙,请稍后再试");
                    return;
                }
                try {
                    JSONObject rootObj = new JSONObject(response);
                    if ("true".equals(rootObj.getString("result"))) {
                        // The server's Msg is shown in both branches. A missing Msg key throws a
                        // JSONException, which is handled by the catch.
                        showToast(rootObj.getString("Msg"));
                        // Only after success, the record code is posted with the tag "loadZzData"
                        // so that subscribers to that tag can reload it. finish then closes this
                        // screen.
                        EventBus.getDefault().post(zzObj.getZzm(), "loadZzData");
                        finish();
                    }else{
                        showToast(rootObj.getString("Msg"));
                    }
                } catch (JSONException jex) {
                    showToast("数据异常,请稍后再试");
                    jex.printStackTrace();
                }
            }
        });
    }
}
