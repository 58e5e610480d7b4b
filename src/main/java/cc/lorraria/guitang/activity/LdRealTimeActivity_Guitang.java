/*
 * Shows a one-time snapshot of cane intake, vehicles in transit, vehicles waiting and cane stock
 * from a single request made in `onCreate`. The reply must hold four arrays, and only the first
 * object of each is read into fixed-label TextViews. There is no refresh or paging: the activity
 * must be reopened to load new figures.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：领导端产量产能实时显示
 * <p>
 * 描述：领导端产量产能实时显示
 * </p>
 */

public class LdRealTimeActivity_Guitang extends BaseActivity {

    /**
     * Views grouped as stock figures, intake figures, in-transit counts and waiting counts. The
     * field names do not always match the JSON keys they show; see `onResponse`.
     */
    private TextView mrczl, ljzl, jrczl, jrzl, ljjcl, zrjcl, jrjcl, zts, zt1, zt2, zt3, zt4, zt5, dys, dy1, dy2, dy3, dy4, dy5;

    private TextView tvBack;
    private TextView title;

    private RelativeLayout bar;
    private LinearLayout linearLayout2;
    private RelativeLayout activityldrealtime;
    private LinearLayout linearLayout3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ld_real_time_guitang);

        mrczl = (TextView) findViewById(R.id.mrczl);
        ljzl = (TextView) findViewById(R.id.ljzl);
        jrczl = (TextView) findViewById(R.id.jrczl);
        jrzl = (TextView) findViewById(R.id.jrzl);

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

        // The progress dialog is closed in both callbacks, on success or failure alike.
        showProgressDialog("正在加载...");
        loadData();
    }

    private void loadData() {

        AVAnalytics.onEvent(this, "领导查询");
        SugarApi_Guitang.getLdRealTime(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    JSONArray array0;   //进蔗量
                    JSONArray array1;   //在途
                    JSONArray array2;   //待运
                    JSONArray array3;   //存蔗量

                    //解析数据
                    try {
                        // All four `getJSONArray` calls must succeed before any text is set, so
                        // one missing key leaves every view untouched and shows the failure toast.
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            array0 = object.getJSONArray("data");
                            array1 = object.getJSONArray("ztc");
                            array2 = object.getJSONArray("dyc");
                            array3 = object.getJSONArray("czl");

                            // Each group is filled only when its array is non-empty, so an empty
                            // array leaves that group's views showing whatever the layout set.
                            if (array0.length() > 0) {
                                ljjcl.setText("榨季累计进蔗 " + array0.getJSONObject(0).getString("ljjz"));
                                zrjcl.setText("昨日进蔗 " + array0.getJSONObject(0).getString("ztjz"));
                                jrjcl.setText("今天到当前进蔗 " + array0.getJSONObject(0).getString("jtjz"));
                            }

                            if (array1.length() > 0) {
                                // The total comes from `ztcs` and the four vehicle types from
                                // `cx1` to `cx4`. The fifth row is blanked rather than filled.
                                zts.setText("在途 " + array1.getJSONObject(0).getString("ztcs"));
                                zt1.setText("汽车 " + array1.getJSONObject(0).getString("cx1"));
                                zt2.setText("单头 " + array1.getJSONObject(0).getString("cx2"));
                                zt3.setText("中拖 " + array1.getJSONObject(0).getString("cx3"));
                                zt4.setText("手扶 " + array1.getJSONObject(0).getString("cx4"));
                                zt5.setText("");
                            }

                            if (array2.length() > 0) {
                                // Same layout as the in-transit group, but the total comes from
                                // `dycs`.
                                dys.setText("待运 " + array2.getJSONObject(0).getString("dycs"));
                                dy1.setText("汽车 " + array2.getJSONObject(0).getString("cx1"));
                                dy2.setText("单头 " + array2.getJSONObject(0).getString("cx2"));
                                dy3.setText("中拖 " + array2.getJSONObject(0).getString("cx3"));
                                dy4.setText("手扶 " + array2.getJSONObject(0).getString("cx4"));
                                dy5.setText("");
                            }

                            if (array3.length() > 0) {
                                // View names and keys differ here: `jrzl` shows key `jrczl`,
                                // `jrczl` shows `rczl24`, `ljzl` shows `mrczl` and `mrczl` shows
                                // `rczl8`. A `getString` failure in this group still leaves the
                                // groups above already filled.
                                jrzl.setText("昨日24点蔗场存蔗量： " + array3.getJSONObject(0).getString("jrczl"));
                                jrczl.setText("昨日24点存蔗量(含喂蔗台、蔗带)： " + array3.getJSONObject(0).getString("rczl24"));
                                ljzl.setText("今日8时蔗场存蔗量： " + array3.getJSONObject(0).getString("mrczl"));
                                mrczl.setText("今日8时存蔗量(含喂蔗台、蔗带)： " + array3.getJSONObject(0).getString("rczl8"));
                            }
                        } else {
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }
}
