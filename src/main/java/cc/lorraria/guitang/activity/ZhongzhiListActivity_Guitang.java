/*
 * Lists planting records for one parent id, page by page, and lets a row open the next level down
 * in a new instance of this same activity. onCreate reads the id and name extras, enables pulling
 * from both ends, and loads page 1. Pull-down clears the rows and restarts paging, while pull-up
 * asks for the page held in the index field. getdata passes the id and page number to
 * SugarApi_Guitang. Its callback turns each JSON row into a ZhongzhiInfoObj_Guitang appended to
 * the shared data list.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.ZhongzhiInfoAdapter_Guitang;
import cc.lorraria.guitang.bean.ZhongzhiInfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongzhiListActivity_Guitang extends BaseActivity{
    private ArrayList<ZhongzhiInfoObj_Guitang> data = new ArrayList<>();
    private PullToRefreshListView listView;
    private ZhongzhiInfoAdapter_Guitang mZhongzhiInfoAdapter;
    private String id = "";
    /**
     * Next page number to request. A response with result "true" advances it only when the page
     * has rows.
     */
    private int index = 1;
    private TextView title;;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zhongzhi_list_guitang);
        id = getIntent().getStringExtra("id");
        listView = (PullToRefreshListView) findViewById(R.id.xiang_plan_list_view);
        title = (TextView) findViewById(com.m7.imkfsdk.R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        mZhongzhiInfoAdapter = new ZhongzhiInfoAdapter_Guitang(this,data);
        listView.setAdapter(mZhongzhiInfoAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取新数据
                data.clear();
                mZhongzhiInfoAdapter.notifyDataSetChanged();
                // Resetting index here, together with the clear above, restarts paging so the rows
                // shown always begin at page 1.
                index = 1;
                getdata(id,index+"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the stored page number; the field only moves forward in the response
                // callback, so two pulls before a reply request the same page.
                getdata(id,index+"");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one to index data, since the list counts the
                // pull-to-refresh header as position 0. A row whose id has ten or more characters,
                // such as "1234567890", opens nothing further.
                if (data.get(position-1).getId().length() >= 10){
                    return ;
                }
                Intent intent = new Intent(ZhongzhiListActivity_Guitang.this,ZhongzhiListActivity_Guitang.class);
                // This id is the row's own id from data, not the long parameter of onItemClick,
                // and it becomes the parent id of the new screen.
                intent.putExtra("id",data.get(position-1).getId());
                intent.putExtra("name",data.get(position-1).getMc().replace(" ",""));
                startActivity(intent);

            }
        });
        showProgressDialog("正在获取数据...");
        // Page 1 is requested directly while index stays 1, so the first response with rows moves
        // index to 2.
        getdata(id,"1");
    }

    /**
     * Both parameters shadow the fields of the same names; the page counter is advanced through
     * the qualified field inside the callback, not through the index argument.
     */
    public void getdata(String id,String index){
        SugarApi_Guitang.queryZhongzhiList(id, index, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                Log.i("sugarcaneTag","onResponse: 种植数据:"+s);
                // A null or empty body ends here with a toast and no change to the rows or the
                // page counter.
                if (null == s || s.isEmpty()){
                    showToast("暂时无数据");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("true".equals(jsonObject.getString("result"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int length = jsonArray.length();
                        // This runs after the empty check, so a page with no rows is asked for
                        // again on the next pull-up.
                        if (length == 0){
                            showToast("没有数据了");
                            mZhongzhiInfoAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The counter moves before any row is read, so a page whose rows fail to
                        // parse still counts as fetched.
                        ZhongzhiListActivity_Guitang.this.index++;
                        for (int i = 0; i < length; i++) {
                            ZhongzhiInfoObj_Guitang infoObj = new ZhongzhiInfoObj_Guitang();
                            JSONObject dataJson = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is absent, which sends
                            // control to the catch branch and stops reading the remaining rows.
                            infoObj.setGc(dataJson.getString("gc"));
                            infoObj.setId(dataJson.getString("id"));
                            infoObj.setMc(dataJson.getString("mc"));
                            infoObj.setZzmj(dataJson.getString("zzmj"));
                            data.add(infoObj);
                        }
                        mZhongzhiInfoAdapter.notifyDataSetChanged();
                    }else {
                        showToast("没有数据了");
                    }
                } catch (JSONException e) {
                    showToast("获取信息失败，请稍后再试");
                    e.printStackTrace();
                }

            }
        });
    }
}
