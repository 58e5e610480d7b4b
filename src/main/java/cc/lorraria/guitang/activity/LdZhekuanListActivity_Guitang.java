/*
 * Shows a paged, pull-to-refresh list of rows fetched with SugarApi_Guitang.queryZkYfList for the
 * id passed in the intent, with the intent's "name" as the title. Pulling down clears the list and
 * reloads page 1, and pulling up asks for the page held in index. getdata appends each parsed row
 * to data, which the adapter shares, and advances index only when a page has rows. Tapping a row
 * with a short id opens another instance of this same activity for that row's id, so the list can
 * be drilled into level by level.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.LdZhekuanAdapter_Guitang;
import cc.lorraria.guitang.bean.LdZhekuanObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdZhekuanListActivity_Guitang extends BaseActivity {
    /**
     * The adapter is built on this same list, so changes to it show only after
     * notifyDataSetChanged.
     */
    private ArrayList<LdZhekuanObj_Guitang> data = new ArrayList<>();

    private LdZhekuanAdapter_Guitang mLdZhekuanAdapter;
    private PullToRefreshListView listView;
    private String id = "";
    private TextView title;
    /**
     * Next page number to request; it starts at 1 and each page that returns rows adds one, so
     * after a first load of page 1 a pull up asks for page 2.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_ld_zhekuan_list_guitang);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        title = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        id = getIntent().getStringExtra("id");
        // BOTH enables pull down to reload and pull up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mLdZhekuanAdapter = new LdZhekuanAdapter_Guitang(this, data);
        listView.setAdapter(mLdZhekuanAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The old rows are dropped and the page counter reset before page 1 is fetched, so
                // a reload does not append to earlier results.
                data.clear();
                mLdZhekuanAdapter.notifyDataSetChanged();
                index = 1;
                getdata(id, "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getdata(id, index + "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the data index, hence position - 1. A row whose
                // id has six or more characters opens nothing.
                if (data.get(position - 1).getId().length() >= 6) {
                    return;
                }
                Intent intent = new Intent(LdZhekuanListActivity_Guitang.this, LdZhekuanListActivity_Guitang.class);
                intent.putExtra("id", data.get(position - 1).getId());
                // Spaces are stripped from the row's name before it becomes the title of the child
                // screen.
                intent.putExtra("name", data.get(position - 1).getMc().replace(" ", ""));
                startActivity(intent);
            }
        });

        // The progress dialog is shown only for this first load, while the refreshes rely on the
        // list's own pull indicator.
        showProgressDialog("正在获取数据...");
        getdata(id, "1");
    }

    public void getdata(String zkbm, String page) {
        // Both callbacks dismiss the progress dialog and end the refresh animation first, so
        // neither stays stuck after a failure.
        SugarApi_Guitang.queryZkYfList(zkbm,
                Utils.getDateTime(), page, new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        listView.onRefreshComplete();
                        showToast("抱歉!网络异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(String s) {
                        dismissProgressDialog();
                        listView.onRefreshComplete();
                        // A null or empty body shows a toast and leaves the list unchanged.
                        if (s != null && !s.isEmpty()) {
                            try {
                                JSONObject json = new JSONObject(s);
                                String result = json.getString("result");
                                if ("true".equals(result)) {
                                    JSONArray jsonArray = json.getJSONArray("data");
                                    int len = jsonArray.length();
                                    if (len == 0) {
                                        showToast("没有数据了");
                                    } else {
                                        // Advances only on a page with rows, so after "no more
                                        // data" a further pull up asks for the same page again.
                                        index++;
                                        for (int i = 0; i < len; i++) {
                                            Object object = jsonArray.get(i);
                                            // Each array element is turned back into text and
                                            // mapped by Gson onto LdZhekuanObj_Guitang, then
                                            // appended after any rows already loaded.
                                            LdZhekuanObj_Guitang p = new Gson().fromJson(object.toString(),
                                                    LdZhekuanObj_Guitang.class);
                                            data.add(p);
                                        }
                                        mLdZhekuanAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showToast(json.getString("没有数据了"));
                                }
                            } catch (JSONException e) {
                                showToast("没有数据了");
                                e.printStackTrace();
                            }
                        } else {
                            showToast("暂时无数据");
                        }
                    }
                });
    }
}
