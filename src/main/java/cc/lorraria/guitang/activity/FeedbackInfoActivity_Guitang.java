/*
 * Shows replies to the current user's feedback a page at a time and offers a button that opens
 * InfoFeedbackActivity_Guitang. A filter built from the stored "phone" preference is sent with
 * every page request. pageIndex tracks the next page to fetch and is shared by both pull
 * directions. The response handler appends each page to data, the list the adapter displays.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cc.lorraria.guitang.adapter.FeedbackAdapter_Guitang;
import cc.lorraria.guitang.bean.InfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

public class FeedbackInfoActivity_Guitang extends BaseActivity {

    private PullToRefreshListView listView;
    private ImageView ivAdd;
    /**
     * Built once in onCreate. It matches the stored phone number, escaped with quoteSqlString, and
     * keeps only rows whose reinfoTime is set; the same text goes with every page request.
     */
    private String where;
    private FeedbackAdapter_Guitang adapter;
    private List<InfoObj_Guitang> data = new ArrayList<>();
    /**
     * The next page to request, starting at 1. It advances only after a non-empty page has been
     * appended, so a pull-up after an empty page asks for the same page again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback_info_guitang);

        listView = (PullToRefreshListView) findViewById(R.id.listview_info);
        ivAdd = (ImageView) findViewById(R.id.iv_add);

        where =  "and phone='" + quoteSqlString(App.getPref("phone", "")) + "' and reinfoTime is not null";

        getFirstInfo(pageIndex + "");

        initListView();

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedbackInfoActivity_Guitang.this, InfoFeedbackActivity_Guitang.class));
            }
        });
    }

    private void initListView() {
        adapter = new FeedbackAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        // BOTH enables the two gestures: pulling down restarts from page 1, and pulling up appends
        // the next page.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both the rows and the counter makes a pull-down behave like a fresh
                // first load.
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                getFirstInfo(pageIndex + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests whatever page the counter holds. For example, after pages 1 and 2 have
                // loaded, pageIndex is 3, so page 3 is appended below them.
                getFirstInfo(pageIndex + "");
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * The parameter hides the field of the same name, which is why the handler increments the
     * field through the outer instance. Only a reply with a "result" of "true" and a non-empty
     * "data" array adds rows.
     */
    void getFirstInfo(String pageIndex) {
        SugarApi_Guitang.selectInfo(pageIndex, where, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only stops the refresh animation; no message is shown.
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty page shows the no-reply toast and leaves pageIndex
                            // unchanged.
                            if (jsonArray == null || length <= 0) {
                                showToast("没有收到任何回复");
                            } else {
                                for (int i = 0; i < length; i++) {
                                    InfoObj_Guitang infoObj = new Gson().fromJson(jsonArray.get(i).toString(), InfoObj_Guitang.class);
                                    data.add(infoObj);
                                }
                                // Advancing only here ties the counter to pages that actually
                                // arrived.
                                FeedbackInfoActivity_Guitang.this.pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast("没有收到任何回复");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing "result" or "data" field lands here, and no
                        // rows are added.
                        showToast("数据解析失败");
                    }
                }
            }
        });
    }
}
