/*
 * Lists role plan statistics at two levels, chosen by the "keyword" extra. Without it the title
 * reads 驻乡员, and tapping a row opens this same activity with that row's code as the keyword. With
 * it the title reads 联络员 and taps do nothing. loadData sends the keyword to the server and appends
 * the parsed rows to the shared list. A pull-down refresh clears the list first, so the reload
 * replaces it.
 */
package cc.lorraria.heshan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.RolePlanAdapter;
import cc.lorraria.heshan.bean.RolePlanBean;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryRolePlanStatisticsActivity extends BaseActivity {
    private static final String TAG = "QueryRolePlanStatistics";

    private TextView title;
    private PullToRefreshListView listView;

    private Context mContext;
    private String keyword;
    private List<RolePlanBean> list;
    private RolePlanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_query_role_plan_statistics);
        mContext = this;
        title = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.listView);

        // Null when started without the extra. TextUtils.isEmpty treats null and "" alike, so both
        // open the top level.
        keyword = getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(keyword)) {
            title.setText("驻乡员");
        } else {
            title.setText("联络员");
        }

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The list and adapter are assigned further down, but this listener only runs on a user
        // pull, by which time they exist.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                list.clear();
                adapter.notifyDataSetChanged();
                loadData(keyword);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(keyword)) {
                    Intent intent = new Intent(mContext, QueryRolePlanStatisticsActivity.class);
                    // Minus one skips the list's header row. The chosen row's code becomes the
                    // next level's keyword.
                    intent.putExtra("keyword", list.get(position - 1).getCode());
                    startActivity(intent);
                }
            }
        });
        // The list and adapter must be in place before the first loadData, whose callback appends
        // into them.
        list = new ArrayList<>();
        adapter = new RolePlanAdapter(mContext, list);
        listView.setAdapter(adapter);

        showProgressDialog("正在加载数据");
        loadData(keyword);
    }

    public void loadData(String keyword) {

        SugarApi_Heshan.QueryRolePlanStatistics(keyword, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("网络连接失败,请检查网络或稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i(TAG, "onResponse: " + response);
                // A null or empty body is reported and the list is left as it is.
                if(response==null||response.isEmpty()){
                    showToast("数据异常,请稍后再试");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only the literal "false" counts as failure. Any other value goes on to read
                    // "data", and a missing "result" key throws into the catch.
                    if ("false".equals(obj.getString("result"))) {
                        showToast(obj.getString("Msg"));
                        return;
                    }
                    JSONArray jsonArray = obj.getJSONArray("data");
                    // getJSONArray throws rather than returning null when "data" is absent. An
                    // empty array simply adds nothing and shows no message.
                    if(jsonArray!=null && jsonArray.length()>0) {
                        list.addAll(RolePlanBean.arrayFromData(jsonArray.toString()));
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常,请稍后再试");
                }
            }
        });
    }

}
