/*
 * Shows the current "pcfs" setting and lets the user replace it with one of three choices.
 * onCreate binds the views and calls getPCFS, which fills pcfsData and writes the first row's
 * fields into three labels. selectType opens a SingleChoiceDialog and stores the chosen position
 * in fsValue; the submit button refuses to go on while fsValue is empty and otherwise calls
 * updatePCFS, which closes the screen when the server reports success. fsValue is the only state
 * that links the picker to the submit.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.UpdatePCFSBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePCFSActivity extends BaseActivity {

    private TextView tv_fs;
    private TextView tv_czy;
    private TextView tv_rq;
    /**
     * Rows parsed from the getPCFS reply; only the first one is displayed.
     */
    private ArrayList<UpdatePCFSBean> pcfsData = new ArrayList<>();
    private TextView tv_select_type;
    private TextView tv_submit;
    /**
     * Position of the chosen option as text ("0", "1" or "2"); it stays null until the dialog
     * reports a choice.
     */
    private String fsValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_pcfs);
        tv_fs = (TextView) findViewById(R.id.tv_fs);
        tv_czy = (TextView) findViewById(R.id.tv_czy);
        tv_rq = (TextView) findViewById(R.id.tv_rq);
        tv_select_type = (TextView) findViewById(R.id.tv_select_type);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectType();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for null, so submitting before any selection only
                // shows the toast.
                if(TextUtils.isEmpty(fsValue)) {
                    Toast.makeText(UpdatePCFSActivity.this, "请选择派车方式", Toast.LENGTH_LONG).show();
                    return;
                }
                updatePCFS();
            }
        });
        // The current setting is fetched once, each time the activity is created.
        getPCFS();
    }

    private void selectType() {
        // The order of this array fixes the submitted value: the first label is sent as "0", the
        // second as "1", the third as "2".
        final String[] array = {"自动","人工","混用"};
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择派车方式",array,-1);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String entry) {
                // Concatenating with "" turns the int into text, e.g. which = 2 gives "2".
                fsValue = "" + which;
                // The label is taken from the same array by the same index, so the text shown
                // matches the value that will be submitted.
                tv_select_type.setText(array[which]);
            }
        });
        dialog.show(getSupportFragmentManager(),SingleChoiceDialog.TAG);
    }

    private void getPCFS() {
        showProgressDialog("取派车方式数据中，请稍后");
        SugarApi.getPCFSData(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回派车方式数据列表:" + response);
                if(response != null){
                    try {
                        JSONObject object = new JSONObject(response);
                        if("true".equals(object.getString("result"))){
                            JSONArray jsonArray = object.getJSONArray("data");
                            int length = jsonArray.length();
                            // With an empty array the labels keep their layout text and pcfsData
                            // stays empty.
                            if(length == 0){
                                showToast("暂时没有派车方式数据！");
                                return;
                            }
                            // A single Gson instance parses every element of the array.
                            Gson gson = new Gson();
                            for (int i=0;i<length;i++){
                                pcfsData.add(gson.fromJson(jsonArray.get(i).toString(),UpdatePCFSBean.class));
                            }
                            // Only element 0 is shown; when more rows come back the others are
                            // kept in pcfsData but not displayed.
                            if(pcfsData != null && pcfsData.size()>0){
                                UpdatePCFSBean item = pcfsData.get(0);
                                tv_fs.setText("派车方式：" + item.getPcfs());
                                tv_czy.setText("操作员：" + item.getCzy());
                                tv_rq.setText("日期：" + item.getRq());
                            }
                        }else{
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }
    private void updatePCFS() {
        showProgressDialog("提交中，请稍后");
        // fsValue is sent exactly as stored, i.e. the index text set in selectType.
        SugarApi.updatePCFS(fsValue,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回修改派车方式数据:" + response);
                if(response != null){
                    try {
                        JSONObject object = new JSONObject(response);
                        if("true".equals(object.getString("result"))){
                            // On success the server message is shown and the screen closes; on
                            // failure it stays open so the user can choose again and resubmit.
                            showToast(object.getString("Msg"));
                            finish();
                        }else{
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

}
