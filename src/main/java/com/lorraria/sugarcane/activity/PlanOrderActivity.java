/*
 * Paged, searchable list of plan orders fetched from the server; tapping a row opens
 * OrderContentActivity with that row's PlanOrderObj. init binds the adapter to the shared data
 * list and fires the first request for the logged-in phone. Swipe-down refresh, pull-up load-more
 * and the seach button all go through getPlanOrder. getPlanOrder appends parsed rows to data and
 * advances pageIndex only when a non-empty page arrives. Requests use the phone typed in
 * et_keyWord when it is non-blank, else loginPhone.
 */
package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.PlanOrderAdapter;
import com.lorraria.sugarcane.bean.PlanOrderObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanOrderActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;

    PullToRefreshListView listView;

    private ArrayList<PlanOrderObj> data;

    private PlanOrderAdapter adapter;

    /**
     * Next page to request, starting at 1. It is reset to 1 whenever data is cleared and
     * incremented only after a page with rows is appended, so a failed or empty load requests the
     * same page again on the next pull-up.
     */
    private int pageIndex=1;

    /**
     * A field initialiser, so the preference is read once when the instance is created. It is also
     * passed as the sixth argument of every request.
     */
    private String loginPhone=App.getPref("phone","");

    EditText et_keyWord;

    private String phoneNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plan_order);
        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView= (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        et_keyWord= (EditText) findViewById(R.id.et_keyWord);
        init();
    }

    void init(){
        data=new ArrayList<>();
        adapter=new PlanOrderAdapter(PlanOrderActivity.this,data);
        listView.setAdapter(adapter);

        pageIndex=1;
        // The progress dialog is shown only for the first load and for searches. Refresh and
        // load-more use their own indicators, which getPlanOrder's callbacks stop.
        showProgressDialog("正在查询...");
        getPlanOrder(loginPhone, pageIndex + "", Utils.getSysTime());

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A full reload clears the rows and the page counter before asking for page 1, so
                // the results don't get appended to the old list.
                pageIndex=1;
                data.clear();
                adapter.notifyDataSetChanged();
                phoneNum=et_keyWord.getText().toString().trim();
                if (phoneNum==null||"".equals(phoneNum)){
                    getPlanOrder(loginPhone, pageIndex + "", Utils.getSysTime());
                }else {
                    getPlanOrder(phoneNum, pageIndex + "", Utils.getSysTime());
                }
            }
        });
        // PULL_FROM_END enables only the pull-up gesture on this list, so onPullDownToRefresh has
        // no work. Pull-down refresh is left to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more keeps the existing rows and requests the current pageIndex. For
                // example, after pages 1 and 2 have loaded, pageIndex is 3.
                phoneNum=et_keyWord.getText().toString().trim();
                if (phoneNum==null||"".equals(phoneNum)){
                    getPlanOrder(loginPhone, pageIndex + "", Utils.getSysTime());
                }else {
                    getPlanOrder(phoneNum, pageIndex + "", Utils.getSysTime());
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(PlanOrderActivity.this,OrderContentActivity.class);
                Bundle bundle=new Bundle();
                // Positions from this list are one ahead of the data indices, so the first data
                // row arrives as position 1 and maps to data.get(0).
                PlanOrderObj planOrderObj=data.get(position-1);
                bundle.putSerializable("planObj",planOrderObj);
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
                // Swipe refresh is enabled only while the list sits at the very top: the first
                // item is visible and its top edge is at or below 0. Otherwise swiping down
                // mid-list would refresh instead of scrolling. For example, firstVisibleItem 0
                // with a child top of -12 disables it.
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ?
                                0 : view.getChildAt(0).getTop();
                refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

    }

    /**
     * A search needs a non-blank phone. When one is given, it drops the current rows and starts
     * again from page 1 for that phone.
     */
    public void seach(View view){
        phoneNum=et_keyWord.getText().toString().trim();
        if (phoneNum==null||"".equals(phoneNum)){
            showToast("请输入手机号码");
        }else {
            phoneNum=et_keyWord.getText().toString().trim();
            data.clear();
            adapter.notifyDataSetChanged();
            pageIndex=1;
            showProgressDialog("正在查询...");
            getPlanOrder(phoneNum, pageIndex + "", Utils.getSysTime());
        }
    }

    public void getPlanOrder(String zzPhoneNum,String pageIndex,String logDate){
        AVAnalytics.onEvent(this, "计划查询");
        // The target phone goes in as the first argument and loginPhone as the sixth; the two
        // empty strings are sent unchanged.
        SugarApi.getPlanOrderList(zzPhoneNum, "", "", pageIndex, logDate, loginPhone, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                // Each callback stops the dialog and both refresh indicators before anything else,
                // so no spinner is left running whatever the outcome.
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回计划单列表:"+response);
                if(response!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        if("true".equals(jsonObject.getString("result"))){
                            JSONArray array=jsonObject.getJSONArray("data");
                            int len=array.length();
                            // An empty page ends the list with a toast. pageIndex is not advanced,
                            // so a later pull-up asks for the same page again.
                            if(len==0){
                                showToast("没有数据了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for(int i=0;i<len;i++){
                                // Each array element is turned back into a JSON string, and Gson
                                // maps it onto the fields of PlanOrderObj.
                                PlanOrderObj planOrderObj=new Gson().fromJson(array.get(i).toString(),PlanOrderObj.class);
                                data.add(planOrderObj);
                            }
                            // The class qualifier is needed because the String parameter pageIndex
                            // shadows the int field inside this method.
                            PlanOrderActivity.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        }else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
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
