/*
 * Shows a one-time summary of cane intake, in-transit counts and waiting counts. onCreate binds
 * fifteen TextViews, opens a progress dialog and calls loadData. loadData asks
 * SugarApi_Heshan.getLdRealTime for a JSON string, and its callback writes fields from the first
 * element of the "data", "ztc" and "dyc" arrays into those views. Both callback methods dismiss
 * the dialog before anything else, so every outcome closes it. Each failure ends in a toast, and
 * only the non-network failures are also logged through TLog.
 */
package cc.lorraria.heshan.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdRealTimeActivity_Heshan extends BaseActivity {

    private TextView ljjcl;
    private TextView zrjcl;
    private TextView jrjcl;

    private TextView zts;
    private TextView zt1;
    private TextView zt2;
    private TextView zt3;
    private TextView zt4;
    private TextView zt5;

    private TextView dys;
    private TextView dy1;
    private TextView dy2;
    private TextView dy3;
    private TextView dy4;
    private TextView dy5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_ld_real_time);

        ljjcl = (TextView) findViewById(R.id.ljjcl);
        zrjcl = (TextView) findViewById(R.id.zrjcl);
        jrjcl = (TextView) findViewById(R.id.jrjcl);

        zts = (TextView) findViewById(R.id.zts);
        zt1 = (TextView) findViewById(R.id.zt1);
        zt2 = (TextView) findViewById(R.id.zt2);
        zt3 = (TextView) findViewById(R.id.zt3);
        zt4 = (TextView) findViewById(R.id.zt4);
        zt5 = (TextView) findViewById(R.id.zt5);

        dys = (TextView) findViewById(R.id.dys);
        dy1 = (TextView) findViewById(R.id.dy1);
        dy2 = (TextView) findViewById(R.id.dy2);
        dy3 = (TextView) findViewById(R.id.dy3);
        dy4 = (TextView) findViewById(R.id.dy4);
        dy5 = (TextView) findViewById(R.id.dy5);

        // The dialog is shown before loadData so that it is already up when either callback
        // arrives to dismiss it.
        showProgressDialog("正在加载...");
        loadData();
    }

    private void loadData (){
        // Records an analytics event before the network call, so it counts every request attempt,
        // whether or not the request succeeds.
        AVAnalytics.onEvent(this,"领导查询");
        SugarApi_Heshan.getLdRealTime(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // A null response skips parsing entirely and takes the same failure toast as a bad
                // result.
                if (response!=null){
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        // Only a "result" value that reads exactly "true" leads to display. Any
                        // other value skips all three arrays and shows the failure toast.
                        if ("true".equals(responseObj.getString("result"))){
                            // All three arrays are fetched before any view is written. If any of
                            // these keys is missing, getJSONArray throws before the screen
                            // changes, and control lands in the JSONException branch.
                            JSONArray dataArray = responseObj.getJSONArray("data");
                            JSONArray ztArray = responseObj.getJSONArray("ztc");
                            JSONArray dyArray = responseObj.getJSONArray("dyc");
                            // Each block reads only index 0. An empty array leaves that group's
                            // views with their layout text, and any extra elements are ignored.
                            if (dataArray.length() > 0){
                                ljjcl.setText("榨季累计进蔗 " + dataArray.getJSONObject(0).getString("ljjz"));
                                zrjcl.setText("昨日进蔗 " + dataArray.getJSONObject(0).getString("ztjz"));
                                jrjcl.setText("今天到当前进蔗 " + dataArray.getJSONObject(0).getString("jtjz"));
                            }
                            if (ztArray.length() > 0){
                                // Each label is a fixed prefix followed by the raw string. For
                                // example, "ztcs" = "12" shows "在途 12". The keys cx1 to cx4 appear
                                // in both the "ztc" and "dyc" objects and fill the matching rows
                                // of each group.
                                zts.setText("在途 " + ztArray.getJSONObject(0).getString("ztcs"));
                                zt1.setText("汽车 " + ztArray.getJSONObject(0).getString("cx1"));
                                zt2.setText("单头 " + ztArray.getJSONObject(0).getString("cx2"));
                                zt3.setText("中拖 " + ztArray.getJSONObject(0).getString("cx3"));
                                zt4.setText("手扶 " + ztArray.getJSONObject(0).getString("cx4"));
                                zt5.setText("");
                            }
                            if (dyArray.length() > 0){
                                dys.setText("待运 " + dyArray.getJSONObject(0).getString("dycs"));
                                dy1.setText("汽车 " + dyArray.getJSONObject(0).getString("cx1"));
                                dy2.setText("单头 " + dyArray.getJSONObject(0).getString("cx2"));
                                dy3.setText("中拖 " + dyArray.getJSONObject(0).getString("cx3"));
                                dy4.setText("手扶 " + dyArray.getJSONObject(0).getString("cx4"));
                                dy5.setText("");
                            }
                        }else{
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                }else{
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

}
