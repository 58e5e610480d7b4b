/*
 * Shows four counts from the plan statistics for today, loaded once when the screen opens.
 * onCreate shows a progress dialog and calls getData with today's date. The callback dismisses the
 * dialog on every path and then fills the four text views from the first element of the response's
 * data array, or shows a toast on failure.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//计划统计
public class JihuaTongjiActivity extends BaseActivity {

    private RelativeLayout bar;
    private TextView title;
    private TextView tvBack;
    private RelativeLayout activityxiangplan;
    private LinearLayout linearLayout2;
    private TextView zds;
    private TextView yfds;
    private TextView wfds;
    private TextView zfds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jihua_tongji);

        zfds = (TextView) findViewById(R.id.zfds);
        wfds = (TextView) findViewById(R.id.wfds);
        yfds = (TextView) findViewById(R.id.yfds);
        zds = (TextView) findViewById(R.id.zds);
        showProgressDialog("正在加载数据");
        getData(Utils.getToDayDate());
    }

    /**
     * Any result other than the string false counts as success. Only data[0] is read, so an empty
     * data array makes getJSONObject(0) throw JSONException and end in the same toast as malformed
     * JSON. A missing result or Msg key also throws and is caught there.
     */
    public void getData(String date){
        SugarApi.QueryJihuaStatistics(date, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure still closes the dialog opened in onCreate.
                dismissProgressDialog();
                showToast("网络连接失败,请检查网络或稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: "+response);
                // An empty body is rejected before parsing, since new JSONObject would throw on it
                // anyway.
                if (response == null || response.isEmpty()){
                    showToast("数据异常,请稍后再试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("false".equals(jsonObject.getString("result"))){
                        showToast(jsonObject.getString("Msg"));
                    }else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        zds.setText("得票数: "+jsonArray.getJSONObject(0).getString("zds"));
                        yfds.setText("已分票数: "+jsonArray.getJSONObject(0).getString("yfds"));
                        wfds.setText("未分票数: "+jsonArray.getJSONObject(0).getString("wfds"));
                        zfds.setText("作废票数: "+jsonArray.getJSONObject(0).getString("zfds"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常,请稍后再试");
                }
            }
        });
    }
}
