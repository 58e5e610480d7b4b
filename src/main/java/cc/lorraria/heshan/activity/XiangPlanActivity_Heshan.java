/*
 * Loads CountryPlanObj_Heshan rows for a start/end range from the starting intent and opens
 * CunPlanActivity_Heshan for the tapped row. countryData is the one list that the adapter displays
 * and that the network callback appends to. Each load goes through getXiangList, which reads the
 * start and end fields itself. A pull refresh first empties countryData, and the first load starts
 * at the end of onCreate behind a progress dialog.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.CountryPlanAdapter_Heshan;
import cc.lorraria.heshan.bean.CountryPlanObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiangPlanActivity_Heshan extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;

    /**
     * Held by the adapter as well; the callback only appends, so a reload is correct only after
     * this list is cleared.
     */
    private ArrayList<CountryPlanObj_Heshan> countryData = new ArrayList<>();
    private CountryPlanAdapter_Heshan countryAdapter;

    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_xiang_plan);
        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);

        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);

        mTitleTextView.setText("乡镇");

        // These extras become null when the caller did not put them in the intent.
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        countryAdapter = new CountryPlanAdapter_Heshan(this, countryData);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Old rows disappear as soon as the user pulls, before the new reply arrives and
                // refills the list.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                // getXiangList takes no arguments and reads the start and end fields directly, so
                // it always uses the range read in onCreate.
                getXiangList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangPlanActivity_Heshan.this, CunPlanActivity_Heshan.class);
                // One is subtracted because the pull-to-refresh list counts its header row;
                // tapping the first row gives position 1 and reads index 0. The row's xm and xmc
                // go to the next screen along with the range.
                intent.putExtra("xm", countryData.get(position - 1).getXm());
                intent.putExtra("xmc", countryData.get(position - 1).getXmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });

        // The dialog appears only for this first load; refreshes show the list's pull indicator,
        // and each callback closes both.
        showProgressDialog("正在加载数据...");
        getXiangList();
    }

    private void getXiangList() {
        // An analytics event is logged on every load and refresh.
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi_Heshan.getCountryPlanList(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                // Ends the refresh state and closes the dialog first, so a parsing failure below
                // cannot leave either on screen.
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (result == null) {
                    showToast("获取信息失败，请稍后再试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Anything but the string "true" in result, a null body, or malformed JSON
                    // shows the same toast and leaves the list unchanged.
                    if ("true".equals(jsonObject.getString("result"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        int length = data.length();
                        // No rows means the list simply redraws empty; the user gets no message.
                        if (length == 0) {
                            countryAdapter.notifyDataSetChanged();
                            return;
                        }
                        for (int i = 0; i < length; i++) {
                            // Gson parses each element's JSON text into a bean, ignoring keys the
                            // bean lacks and leaving absent fields at their defaults.
                            countryData.add(new Gson().fromJson(data.get(i).toString(), CountryPlanObj_Heshan.class));
                        }
                        countryAdapter.notifyDataSetChanged();
                    } else {
                        showToast("获取信息失败，请稍后再试");
                    }
                } catch (JSONException e) {
                    showToast("获取信息失败，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }
}
