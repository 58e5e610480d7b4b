/*
 * Shows the replies received by the current user, page by page, in a list that supports both
 * pull-down and pull-up. The where filter is built once from the stored phone preference and keeps
 * only records that have a reply time. pageIndex starts at 1 and advances only after a page
 * returns rows. Pull-down clears the data and resets to page 1, while pull-up asks for the page at
 * pageIndex. The add button opens InfoFeedbackActivity.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.FeedbackAdapter;
import com.lorraria.sugarcane.bean.InfoObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfoActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private FeedbackAdapter adapter;
    /**
     * Backs FeedbackAdapter; pages are appended here in the order they arrive.
     */
    private List<InfoObj> data=new ArrayList<>();
    private ImageView ivAdd;
    /**
     * The next page to request. It is 1 before any load and one more than the last page that
     * returned rows after that.
     */
    private int pageIndex=1;
    /**
     * Extra filter text sent with every page request. It is fixed in onCreate and combines the
     * phone value, passed through SugarApi.quoteSqlString, with the reinfoTime condition.
     */
    private String where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_feedback_info);

        listView= (PullToRefreshListView)findViewById(R.id.listview_info);
        ivAdd=(ImageView)findViewById(R.id.iv_add);

        where = "and phone='"+SugarApi.quoteSqlString(App.getPref("phone", ""))+"'"+" and reinfoTime is not null";
        // Page numbers are sent as strings, so the first request asks for "1".
        getFirstInfo(""+pageIndex);
        initListView();

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedbackInfoActivity.this,InfoFeedbackActivity.class));
            }
        });
    }

    private void initListView(){
        adapter=new FeedbackAdapter(this, data);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down to reload from the start and pull-up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener((new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the data and resetting pageIndex together restarts paging; if the reset
                // were missed, a reload would begin partway through the results.
                data.clear();
                pageIndex=1;
                adapter.notifyDataSetChanged();
                getFirstInfo(""+pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last one loaded. If that page is empty, pageIndex
                // does not move, so pulling up again requests the same page.
                getFirstInfo(""+pageIndex);
            }
        }));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    void getFirstInfo(String page){
        // Unlike the other list screens, no progress dialog is shown, and onError only logs and
        // ends the refresh without a toast.
        SugarApi.selectInfo(page, where, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                TLog.e("服务异常-onError");
                listView.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                listView.onRefreshComplete();
                TLog.d("回复信息-onResponse  "+response);
                JSONArray array=null;
                int len=0;
                if(response!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // Only a result of the string "true" continues; a missing key throws
                        // JSONException, which is only logged.
                        if ("true".equals(jsonObject.getString("result"))){
                            array=jsonObject.getJSONArray("data");
                            len=array.length();
                            // An empty page shows a toast and returns before pageIndex++, so the
                            // rows and the page number stay as they were.
                            if (array==null || len<=0){
                                showToast("没有收到任何回复");
                                return;
                            }
                            for (int i=0;i<len;i++){
                                InfoObj obj=new Gson().fromJson(array.get(i).toString(),InfoObj.class);
                                data.add(obj);
                            }
                            // This runs only after at least one row is added. For example, page 1
                            // returning 10 rows sets pageIndex to 2 for the next pull-up.
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        }else {
                            // A false result shows the same toast as an empty page.
                            showToast("没有收到任何回复");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常-jex");
                        e.printStackTrace();
                    }
                }else {
                    TLog.e("服务异常-resp-false");
                }
            }
        });
    }
}
