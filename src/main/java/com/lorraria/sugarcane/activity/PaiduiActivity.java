/*
 * Fetches queue status from the server once, when the screen opens, and fills four TextViews with
 * it. onCreate binds the views and calls getdata. getdata shows a progress dialog, issues
 * SugarApi.queryPaidui and handles the reply in the callback. Every outcome dismisses the dialog
 * first, then either fills the views or shows a toast.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PaiduiActivity extends BaseActivity {

    private TextView pdwait,myxh,acs,pdcs,picback;
    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paidui);

        pdwait= (TextView) findViewById(R.id.pdwait);
        myxh= (TextView) findViewById(R.id.myxh);
        acs= (TextView) findViewById(R.id.acs);
        pdcs= (TextView) findViewById(R.id.pdcs);
        bar= (RelativeLayout) findViewById(R.id.bar);
        picback= (TextView) findViewById(R.id.pic_back);
        getdata();
    }

    public void getdata(){
        showProgressDialog("正在获取数据...");
        SugarApi.queryPaidui(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 排队返回数据:"+response);
                // A null or empty body counts as no data and only shows a toast, so the views keep
                // whatever text they already had.
                if (response!=null&&!response.isEmpty()){
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // Success is the string "true" under "result". Any other value shows the
                        // server's "Msg" text. A missing key makes getString throw into the
                        // JSONException handler. If one of the four fields below is missing, the
                        // views set before it keep their new text while the rest stay unchanged.
                        if("true".equals(jsonObject.getString("result"))){
                            pdcs.setText(jsonObject.getString("pdcs"));
                            acs.setText(jsonObject.getString("acs"));
                            myxh.setText(jsonObject.getString("myxh"));
                            pdwait.setText(jsonObject.getString("pdwait"));
                        }else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取数据失败，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    showToast("暂时无数据");
                }
            }
        });
    }

}
