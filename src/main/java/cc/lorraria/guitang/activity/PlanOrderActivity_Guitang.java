/*
 * Shows a paged list of plan orders fetched from the server, either for the logged-in phone number
 * or for a number typed into the search box. init wires the adapter, swipe-to-refresh, pull-up
 * loading, row clicks and scroll handling, and every load goes through getPlanOrder. Its callback
 * appends parsed rows to the shared data list and advances pageIndex only after a non-empty page.
 * Swipe-to-refresh and search reset pageIndex to 1 and clear data first, while pull-up keeps both,
 * so it fetches the following page.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.guitang.adapter.PlanOrderAdapter_Guitang;
import cc.lorraria.guitang.bean.PlanOrderObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanOrderActivity_Guitang extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plan_order_guitang);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        // init must run after the views are looked up, because it and its listeners dereference
        // listView, refreshLayout and et_keyWord.
        init();
    }

    SwipeRefreshLayout refreshLayout;
    PullToRefreshListView listView;
    private ArrayList<PlanOrderObj_Guitang> data;
    private PlanOrderAdapter_Guitang adapter;
    EditText et_keyWord;
    /**
     * Next page to request, counting from 1; after pages 1 and 2 have each returned rows it holds
     * 3.
     */
    private int pageIndex=1;
    private String phoneNum;
    /**
     * Read once when the activity object is built, defaulting to an empty string; it is the
     * fallback query phone and is always sent as the last argument of getPlanOrderList.
     */
    private String loginPhone = App.getPref("phone", "");

    void  init() {
        data=new ArrayList<PlanOrderObj_Guitang>();
        adapter = new PlanOrderAdapter_Guitang(this, data);
        listView.setAdapter(adapter);
        pageIndex = 1;
        showProgressDialog("正在查询...");
        getPlanOrder(loginPhone,pageIndex+"", Utils.getDateTime());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // onResponse appends rather than replaces, so without this clear a refreshed page
                // 1 would be added after the rows already shown.
                data.clear();
                adapter.notifyDataSetChanged();
                phoneNum = et_keyWord.getText().toString().trim();
                // An empty search box falls back to the logged-in phone instead of showing an
                // error, unlike seach.
                if (phoneNum == null || "".equals(phoneNum)){
                    getPlanOrder(loginPhone,pageIndex+"",Utils.getDateTime());
                }else {
                    getPlanOrder(phoneNum,pageIndex+"",Utils.getDateTime());
                }

            }
        });
        // Only pulling from the end is enabled, so the pull-down callback below stays empty and
        // pulling at the top is handled by refreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up neither clears data nor resets pageIndex, so if page 1 has loaded it
                // requests page 2 and the rows are appended.
                phoneNum = et_keyWord.getText().toString().trim();
                if (phoneNum == null || "".equals(phoneNum)) {
                    getPlanOrder(loginPhone,pageIndex+"",Utils.getDateTime());
                }else {
                    getPlanOrder(phoneNum,pageIndex+"",Utils.getDateTime());
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlanOrderActivity_Guitang.this, OrderContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                // The offset of one accounts for the header row the pull-to-refresh list places
                // before the data, so a tap at position 1 opens data index 0.
                bundle.putSerializable("planObj", data.get(position-1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // only allow swipe-to-refresh when the list is scrolled to the very top
                int topRowVerticalPosition =
                        (data==null||view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // For example, if the first row is visible but scrolled up by 10 pixels, its top
                // is -10 and swiping is disabled, so the list scrolls instead of refreshing.
                refreshLayout.setEnabled((firstVisibleItem==0)&&(topRowVerticalPosition>=0));
            }
        });
    }

    /**
     * Unlike swipe-to-refresh, an empty box shows a toast and sends nothing; a number restarts
     * from page 1 with a progress dialog.
     */
    public void seach(View view){
        phoneNum = et_keyWord.getText().toString().trim();
        if (phoneNum == null||"".equals(phoneNum)){
            showToast("请输入手机号码");
        }else {
            phoneNum = et_keyWord.getText().toString().trim();
            data.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            showProgressDialog("正在查询...");
            getPlanOrder(phoneNum,pageIndex+"",Utils.getDateTime());
        }
    }

    /**
     * The pageIndex parameter shadows the field, so the increment below has to qualify the field
     * with the activity instance; each call also records an analytics event.
     */
    public void getPlanOrder(String phone,String pageIndex,String dateTime) {
        AVAnalytics.onEvent(this,"计划查询");
        SugarApi_Guitang.getPlanOrderList(phone, pageIndex, dateTime,loginPhone,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog and both refresh indicators are stopped on error and on response,
                // because any of the three may have been started by the caller.
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                if (response!=null){
                    try {
                        JSONObject jo = new JSONObject(response);
                        // Success is the string "true" in result; otherwise Msg carries the
                        // server's message, and a missing key throws the JSONException caught
                        // below.
                        if ("true".equals(jo.getString("result"))){
                            JSONArray ja = jo.getJSONArray("data");
                            int size = ja.length();
                            // An empty page leaves pageIndex unchanged, so another pull-up asks
                            // for the same page again.
                            if (size ==0){
                                showToast("没有数据了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                Gson gson=new Gson();
                                // Each array element is turned back into a JSON string and mapped
                                // by Gson onto PlanOrderObj_Guitang.
                                PlanOrderObj_Guitang obj=gson.fromJson(ja.get(i).toString(),PlanOrderObj_Guitang.class);
                                data.add(obj);
                            }
                            // pageIndex is advanced only after the rows of a non-empty page have
                            // been added.
                            PlanOrderActivity_Guitang.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        }else {
                            showToast(jo.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("数据解析异常,请稍后再试-jex");
                        e.printStackTrace();
                    }
                }else {
                    showToast("服务异常，请稍后再试-reps-er");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


}
