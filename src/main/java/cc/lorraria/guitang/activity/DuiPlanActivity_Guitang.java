/*
 * Lists CountryPlanObj_Guitang rows fetched through SugarApi_Guitang.getDuiPlanList for the "cm",
 * "start" and "end" intent extras, titled with "cmc". onCreate binds the adapter to duiData, shows
 * a progress dialog and loads once; a pull from the top clears and reloads. Tapping a row opens
 * ZhezhuPlanActivity_Guitang with that row's id and name plus the same date range. duiData is
 * therefore read both by the adapter and by the tap handler.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.DuiPlanAdapter_Guitang;
import cc.lorraria.guitang.bean.CountryPlanObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuiPlanActivity_Guitang extends BaseActivity {

    private TextView mTitleTextView;

    private PullToRefreshListView listView;
    private DuiPlanAdapter_Guitang duiAdapter;
    /**
     * Backs both the adapter and the tap handler, which looks rows up by the tapped position; the
     * two must see the same list.
     */
    private ArrayList<CountryPlanObj_Guitang> duiData = new ArrayList<CountryPlanObj_Guitang>();

    private String cm = "";
    private String start = "";
    private String end = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dui_plan_guitang);

        mTitleTextView = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.dui_plan_list_view);

        cm = getIntent().getStringExtra("cm");
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");

        mTitleTextView.setText(getIntent().getStringExtra("cmc").replace(" ", ""));

        duiAdapter = new DuiPlanAdapter_Guitang(this, duiData);

        listView.setAdapter(duiAdapter);
        listView.setMode(Mode.PULL_FROM_START);
        // With the mode set to PULL_FROM_START, only the pull-down callback does any work.
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request is needed because onResponse only appends rows.
                duiData.clear();
                duiAdapter.notifyDataSetChanged();
                getDuiList(cm);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DuiPlanActivity_Guitang.this, ZhezhuPlanActivity_Guitang.class);

                // The pull-to-refresh list counts its own header view as position 0, so the first
                // data row arrives as position 1 and is shifted back one. For example, tapping the
                // third row gives position 3 and reads duiData.get(2).
                intent.putExtra("dm", duiData.get(position - 1).getId());
                intent.putExtra("dmc", duiData.get(position - 1).getMc());
                // start and end are passed on unchanged, so the next screen queries the same range
                // as this one.
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                startActivity(intent);

            }
        });

        showProgressDialog("正在加载数据...");
        getDuiList(cm);
    }

    /**
     * Sends dm, start and end in that order, logging an analytics event each time. Rows from a
     * successful reply are appended to duiData.
     */
    private void getDuiList(final String dm) {
        AVAnalytics.onEvent(this, "领导查询");
        SugarApi_Guitang.getDuiPlanList(dm, start, end, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a "result" of exactly the string "true" counts as success.
                        // Unparsable text or a missing "result" or "data" throws JSONException,
                        // which is caught and shown as the failure toast.
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // Notifying even when empty lets a list just cleared by a pull-down
                            // redraw with no rows.
                            if (length == 0) {
                                duiAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                CountryPlanObj_Guitang areaObj_Guitang = new Gson().fromJson(jsonArray.get(i).toString(), CountryPlanObj_Guitang.class);
                                duiData.add(areaObj_Guitang);
                            }
                            duiAdapter.notifyDataSetChanged();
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
