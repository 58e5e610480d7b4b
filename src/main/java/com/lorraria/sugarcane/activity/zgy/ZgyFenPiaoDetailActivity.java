/*
 * Shows the details handed in through the launching Intent, lets the user pick a ZzObj with
 * ChoiceFpZzActivity, then submits the pick after a confirmation dialog. The pick reaches zzObj
 * only through onActivityResult, and clickSubmit will not go on until it is set. postData sends
 * tvzzh's text along with the picked zzm and zdm through SugarApi.FenPiao_to_zhezhu. When the
 * server answers "true", the activity returns result code 101 with a success flag and the original
 * list position, then finishes; any other answer only shows a toast.
 */
package com.lorraria.sugarcane.activity.zgy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgyFenPiaoDetailActivity extends BaseActivity {

    private TextView tvyxrq;
    private TextView tvjhq;
    private TextView tvchoicejqh;
    private TextView tvchoicezzmc;//蔗主
    private TextView tvlly;
    private TextView tvqh;
    private TextView tvzdmc;
    private TextView tvzdm;
    private TextView tvzzh;
    /**
     * Stays null until onActivityResult stores a pick; clickSubmit stops while it is null, and
     * postData reads its zzm and zdm.
     */
    ZzObj zzObj =null;
    /**
     * Set from the "pos" extra, with -1 when absent, and returned unchanged as "position" on
     * success so the caller can find its row.
     */
    private int pos = -1;//记录条目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zgy_fen_piao_detail);

        tvyxrq = (TextView) findViewById(R.id.tv_yxrq);
        tvjhq = (TextView) findViewById(R.id.tv_jhq);
        tvchoicejqh = (TextView) findViewById(R.id.tv_choice_jqh);
        tvchoicezzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
        tvlly = (TextView) findViewById(R.id.tv_lly);
        tvqh = (TextView) findViewById(R.id.tv_qh);
        tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
        tvzdm = (TextView) findViewById(R.id.tv_zdm);
        tvzzh = (TextView) findViewById(R.id.tv_zzh);

        // Each view takes one extra by key; tvzdmc is filled from "llym", which clickChoiceZz
        // later forwards to the picker, and tvzzh's text becomes the first argument of the post.
        tvjhq.setText(getIntent().getStringExtra("jhq"));
        tvzdm.setText(getIntent().getStringExtra("zdm"));
        tvzdmc.setText(getIntent().getStringExtra("llym"));
        tvzzh.setText(getIntent().getStringExtra("zzh"));
        tvyxrq.setText(getIntent().getStringExtra("yxrq"));
        tvlly.setText(getIntent().getStringExtra("lly"));

        pos = getIntent().getIntExtra("pos",-1);
    }

    /**
     * Opens the picker with the current "llym" text; request code 102 must match the check in
     * onActivityResult or the pick is dropped.
     */
    public void clickChoiceZz(View v){

        Intent intent = new Intent(this,ChoiceFpZzActivity.class);
        intent.putExtra("llym",tvzdmc.getText().toString());
        startActivityForResult(intent,102);

    }
    public void clickSubmit(View v){
        if(zzObj==null){
            showToast("请选择蔗主");
            return;
        }

        View dialogView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.alrm_cancel);
        Button confirmBtn = (Button) dialogView.findViewById(R.id.alrm_confirm);
        confirmBtn.setText("分票");
        titleTv.setText("确认现在分票吗?");

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Touches outside do not close the dialog, but because it is cancelable the back key still
        // can.
        dialog.setCanceledOnTouchOutside(false);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is dismissed before postData opens its progress dialog, so
                // only one dialog is on screen.
                dialog.dismiss();
                postData();

            }
        });

        dialog.show();
    }

    public void postData(){


        showProgressDialog("正在提交数据");

         // Parameters after zdm are sent as empty strings.
         SugarApi.FenPiao_to_zhezhu(tvzzh.getText().toString(), zzObj.getZzm(),
                zzObj.getZdm(), "", "", "", "", new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both callbacks close the progress dialog first, so it goes away whether
                        // the call fails or answers.
                        dismissProgressDialog();
                        showToast("抱歉!网络异常,请稍后再试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissProgressDialog();
                        Log.i("sugarcaneTag","onResponse: 蔗管员分票返回:"+response);
                        // A null or empty body counts as a service failure and never reaches the
                        // JSON parser.
                        if(response==null||response.isEmpty()){
                            showToast("抱歉!服务异常,请稍后再试");
                            return;
                        }
                        try {
                          JSONObject jsonObject = new JSONObject(response);
                          // "result" is compared as text; a missing "result" or "Msg" key throws
                          // JSONException, which the catch below turns into a toast.
                          if("true".equals(jsonObject.getString("result"))){
                              showToast(jsonObject.getString("Msg"));
                              Intent intent = new Intent();
                              intent.putExtra("success",true);//如果成功
                              intent.putExtra("position",pos);
                              // Code 101 and the "success" and "position" extras are what the
                              // launching screen receives.
                              setResult(101,intent);
                              finish();
                          }else{
                              showToast(jsonObject.getString("Msg"));
                          }
                        } catch (JSONException e) {
                            showToast("抱歉!数据异常,请稍后再试");
                            e.printStackTrace();
                        }

                    }
                });




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when both the request code and the picker's RESULT_CODE match; any other
        // result leaves zzObj as it was. The label trims zzmc, so zzmc " Lee " with zzm "07" shows
        // "Lee[07]".
        if(requestCode==102&&resultCode==ChoiceFpZzActivity.RESULT_CODE){//选择的是蔗主
         zzObj = (ZzObj) data.getSerializableExtra("zzObj");
            tvchoicezzmc.setText(String.format("%s[%s]",zzObj.getZzmc().trim(),zzObj.getZzm()) );
        }

    }
}
