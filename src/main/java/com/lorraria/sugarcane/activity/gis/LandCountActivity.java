/*
 * Fetches land statistics from the server and shows the first returned record in four text views.
 * onCreate binds the views, shows a progress dialog and then calls loadData, which sends an
 * asynchronous request through SugarApi. The callback dismisses the dialog on each path, then
 * either fills the views from the JSON reply or shows a toast. A reply is expected to carry a
 * "result" string, a "data" array and, on failure, a "Msg" text.
 */
package com.lorraria.sugarcane.activity.gis;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GisLandBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandCountActivity extends BaseActivity
{
    /**
     * Bound in onCreate before loadData runs, so the callback can write to them.
     */
    private TextView tvArea,tvNzw,tvTr,tvDx;
    private GisLandBean bean;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_land_count);

        tvArea = (TextView) findViewById(R.id.tv_area);
        tvNzw = (TextView) findViewById(R.id.tv_nzw);
        tvTr = (TextView) findViewById(R.id.tv_tr);
        tvDx = (TextView) findViewById(R.id.tv_dx);


        // Each branch of the callback dismisses this dialog, so any new branch must dismiss it
        // too.
        showProgressDialog("");
        loadData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Reads bean, which nothing in this class assigns, so this takes the toast branch.
     */
    private void openMap()
    {
        if (bean != null)
        {
            Intent mapIntent = new Intent(this,LandMapActivity.class);
            mapIntent.putExtra("code",bean.getCode());
            mapIntent.putExtra("area",bean.getGeoArea());
            mapIntent.putExtra("centreX",bean.getGeoCentreX());
            mapIntent.putExtra("centreY",bean.getGeoCentreY());
            mapIntent.putExtra("polygon",bean.getGeoPolygon());
            startActivity(mapIntent);
        }else {
            showToast("地块信息不完整");
        }
    }

    private void loadData()
    {
        SugarApi.getGisCountLand(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e)
            {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response)
            {
                dismissProgressDialog();
                // A null reply does not reach the JSON parsing; it only gets a toast.
                if (response != null){
                    TLog.d("返回地块统计:"+response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException when the key is missing, and the catch
                        // below turns that into a toast.
                        String result = object.getString("result");
                        if ("true".equals(result))
                        {
                            JSONArray array = object.getJSONArray("data");
                            // Only the first record is shown; an empty array throws JSONException
                            // and ends in the catch.
                            JSONObject objItem = array.getJSONObject(0);
                            // The area text gets the unit "亩" appended, so "12.5" shows as
                            // "12.5亩"; the other three values are shown as they are.
                            tvArea.setText(String.format("%s亩",objItem.getString("area")));
                            tvNzw.setText(String.format("%s",objItem.getString("nzw")));
                            tvTr.setText(String.format("%s",objItem.getString("tr")));
                            tvDx.setText(String.format("%s",objItem.getString("dx")));
                        }else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // A failure reply without "Msg" also throws and falls to the catch.
                            String errinfo = object.getString("Msg");
                            showToast(errinfo);
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }

            }
        });
    }

}
