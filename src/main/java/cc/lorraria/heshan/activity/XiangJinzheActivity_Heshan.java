/*
 * Loads CountryObj_Heshan rows for a start/end range handed over by the caller and opens
 * CunJinzheActivity_Heshan for the tapped row. onCreate reads the range, binds countryData to the
 * adapter and starts the first load, while pull-to-refresh empties the list and loads again.
 * getXiangList sends the range through SugarApi_Heshan, and its callback appends parsed rows to
 * countryData. Because the adapter shows that same list, notifyDataSetChanged is what redraws it.
 * A tap forwards the row's xm and xmc together with the same range.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.CountryAdapter_Heshan;
import cc.lorraria.heshan.bean.CountryObj_Heshan;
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

public class XiangJinzheActivity_Heshan extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;

    /**
     * Shared with the adapter by reference; rows are only appended, never replaced, so each reload
     * must clear it first or rows would repeat.
     */
    private ArrayList<CountryObj_Heshan> countryData = new ArrayList<>();
    private CountryAdapter_Heshan countryAdapter;

    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_xiang_jinzhe);

        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.xiang_insugar_list_view);

        mTitleTextView.setText("乡镇");

        // getStringExtra returns null when the caller supplied no such extra, and that null
        // replaces the empty defaults above.
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        countryAdapter = new CountryAdapter_Heshan(this, countryData);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Clearing and notifying before the request makes old rows vanish at once; the
                // reply then fills the emptied list.
                countryData.clear();
                countryAdapter.notifyDataSetChanged();
                getXiangList(start, end);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XiangJinzheActivity_Heshan.this, CunJinzheActivity_Heshan.class);
                // The click position is one above the data index because the pull-to-refresh list
                // puts its header row first; for example, the first data row arrives as position 1
                // and reads index 0.
                intent.putExtra("xm", countryData.get(position - 1).getXm());
                intent.putExtra("xmc", countryData.get(position - 1).getXmc());
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });


        // The progress dialog covers only this first load; a pull refresh shows the list's own
        // indicator instead, and both callbacks end both.
        showProgressDialog("正在加载数据...");
        getXiangList(start, end);
    }

    private void getXiangList(String start, String end) {
        // Every load, including each refresh, records an analytics event.
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi_Heshan.getCountryList(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ends the pull indicator whichever way the request turns out, so the list does
                // not stay in its refreshing state.
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                // A null body, a result field other than "true", or malformed JSON all end in the
                // same failure toast and leave the list as it was.
                if (result == null) {
                    showToast("获取信息失败，请稍后再试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("true".equals(jsonObject.getString("result"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        int length = data.length();
                        // With no rows the list just redraws empty; no message is shown.
                        if (length == 0) {
                            countryAdapter.notifyDataSetChanged();
                            return;
                        }
                        for (int i = 0; i < length; i++) {
                            // Each array element is turned back into JSON text and parsed by Gson
                            // into a bean; fields the bean lacks are ignored and absent ones keep
                            // their defaults.
                            countryData.add(new Gson().fromJson(data.get(i).toString(), CountryObj_Heshan.class));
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
