/*
 * Loads a live summary with one request when the screen opens and writes it into fixed text views.
 * There are three groups: cumulative, yesterday's and today's intake; vehicles in transit broken
 * down by type; and vehicles waiting, broken down the same way. Only the first element of each
 * response array is read. The screen never refreshes and does not retry on failure.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdRealTimeActivity extends BaseActivity {

    private TextView zts, dys;
    private TextView ljjcl, zrjcl, jrjcl;
    /**
     * Rows 1 to 4 of each group show the counts for the types cx1 to cx4; row 5 is always set to
     * empty text.
     */
    private TextView zt1, zt2, zt3, zt4, zt5, dy1, dy2, dy3, dy4, dy5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_ld_real_time);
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

        showProgressDialog("正在加载...");
        loadData();
    }

    private void loadData() {
        AVAnalytics.onEvent(this,"领导查询");
        SugarApi.getLdRealTime(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the views keep their layout defaults; the user has to reopen the
                // screen to try again.
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                TLog.d("实时查询-返回=====  "+result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if("true".equals(jsonObject.getString("result"))){
                            // All three arrays are read before any view is updated, so a single
                            // missing key throws and leaves every view unchanged.
                            JSONArray jsonArr1 = jsonObject.getJSONArray("data");
                            JSONArray jsonArr2 = jsonObject.getJSONArray("ztc");
                            JSONArray jsonArr3 = jsonObject.getJSONArray("dyc");
                            // Each group is filled only when its array has at least one element;
                            // an empty array leaves that group as it was.
                            if(jsonArr1.length()>0){
                                // Missing fields inside the first object also throw JSONException,
                                // but groups already written above it keep their new text.
                                ljjcl.setText("榨季累计进蔗 "+jsonArr1.getJSONObject(0).getString("ljjz"));
                                zrjcl.setText("昨日进蔗 "+jsonArr1.getJSONObject(0).getString("ztjz"));
                                jrjcl.setText("今天到当前进蔗 "+jsonArr1.getJSONObject(0).getString("jtjz"));
                            }
                            if(jsonArr2.length()>0){
                                zts.setText("在途 "+jsonArr2.getJSONObject(0).getString("ztcs"));
                                zt1.setText("汽车 "+jsonArr2.getJSONObject(0).getString("cx1"));
                                zt2.setText("时代 "+jsonArr2.getJSONObject(0).getString("cx2"));
                                zt3.setText("中拖 "+jsonArr2.getJSONObject(0).getString("cx3"));
                                zt4.setText("手扶 "+jsonArr2.getJSONObject(0).getString("cx4"));
                                // The fifth row is cleared explicitly, so any placeholder text
                                // from the layout does not show.
                                zt5.setText("");
                            }
                            if(jsonArr3.length()>0){
                                dys.setText("待运 "+jsonArr3.getJSONObject(0).getString("dycs"));
                                dy1.setText("汽车 "+jsonArr3.getJSONObject(0).getString("cx1"));
                                dy2.setText("时代 "+jsonArr3.getJSONObject(0).getString("cx2"));
                                dy3.setText("中拖 "+jsonArr3.getJSONObject(0).getString("cx3"));
                                dy4.setText("手扶 "+jsonArr3.getJSONObject(0).getString("cx4"));
                                dy5.setText("");
                            }

                        }else{
                            // A "result" value other than "true" shows a generic toast; the server
                            // message is not read.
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
