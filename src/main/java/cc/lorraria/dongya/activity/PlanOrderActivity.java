/*
 * Shows a paged list of plan orders fetched through SugarApi, and can search them by phone number.
 * init builds the adapter over the shared data list and loads page 1 for the logged-in phone. It
 * then wires swipe-down to reload page 1, pull-up at the list end to fetch the page held in
 * pageIndex, and item taps to open OrderContentActivity. getPlanOrder is the single fetch path;
 * its callback appends parsed rows to data and advances pageIndex only when a non-empty page
 * arrives. Each refresh handler reads the keyword box when it runs and falls back to the login
 * phone when the box is blank.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.PlanOrderAdapter;
import cc.lorraria.dongya.bean.PlanOrderObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanOrderActivity extends BaseActivity {
    private SwipeRefreshLayout swipeplanOrder;
    private PullToRefreshListView listviewplanOrder;
    private PlanOrderAdapter adapter;
    private ArrayList<PlanOrderObj> data;
    /**
     * Next page to request, starting at 1. Only a successful non-empty response advances it, so
     * after page 1 loads it holds 2 and the next pull-up asks for "2".
     */
    private int pageIndex = 1;
    private ImageView btnseach;
    private RelativeLayout bar;
    /**
     * Read once, when the activity object is built, from the "phone" preference. It is the default
     * query and is also sent with every request as the caller's phone.
     */
    private String loginPhone = App.getPref("phone", "");
    /**
     * Holds the trimmed keyword-box text from the last handler that read it.
     */
    private String phoneNum;
    private EditText etkeyWord;
    private TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_plan_order);
        swipeplanOrder = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listviewplanOrder = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
        btnseach = (ImageView) findViewById(R.id.btn_seach);
        etkeyWord = (EditText) findViewById(R.id.et_keyWord);
        tvBack = (TextView) findViewById(com.m7.imkfsdk.R.id.tvBack);
        init();
    }

    void init() {
        data = new ArrayList<>();
        adapter = new PlanOrderAdapter(this, data);
        listviewplanOrder.setAdapter(adapter);
        pageIndex = 1;
        showProgressDialog("正在查询...");
        getPlanOrder(loginPhone, "" + pageIndex, Utils.getSysTime());
        // Swipe-down resets to page 1 and empties the list before the request, so the reload
        // replaces the rows instead of appending to them; if the request fails, the list stays
        // empty.
        swipeplanOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                phoneNum = etkeyWord.getText().toString().trim();
                if (phoneNum != null && !"".equals(phoneNum)) {
                    getPlanOrder(phoneNum, "" + pageIndex, Utils.getSysTime());
                } else {
                    getPlanOrder(loginPhone, "" + pageIndex, Utils.getSysTime());
                }

            }
        });
        // Only pulling from the list end is enabled, so the pull-to-refresh list acts as a
        // load-more control while the SwipeRefreshLayout handles reloading from the top.
        listviewplanOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listviewplanOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                phoneNum = etkeyWord.getText().toString().trim();
                if (phoneNum != null && !"".equals(phoneNum)) {
                    getPlanOrder(phoneNum, "" + pageIndex, Utils.getSysTime());
                } else {
                    getPlanOrder(loginPhone, "" + pageIndex, Utils.getSysTime());
                }
            }
        });
        listviewplanOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent mIntent = new Intent(PlanOrderActivity.this, OrderContentActivity.class);
                Bundle mBundle = new Bundle();
                // Positions from the pull-to-refresh list count its header row, so subtracting one
                // maps position 1 to data index 0.
                mBundle.putSerializable("planObj", data.get(position - 1));
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
        //Listview滚动情况
        listviewplanOrder.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstItem, int i1, int i2) {
                // Swipe refresh is enabled only when the first row is visible and its top has not
                // scrolled above the list; for example, firstItem 0 with a top of -12 disables it.
                // This keeps swipe-down from firing while the user scrolls back up in the middle
                // of the list.
                int topRowVerticalPosition = data == null || absListView.getChildCount() == 0 ?0 : absListView.getChildAt(0).getTop();
                swipeplanOrder.setEnabled(firstItem == 0 && topRowVerticalPosition >= 0);
            }

        });
    }

    /**
     * Click handler for the search button, bound from the layout by name. A non-blank keyword
     * restarts at page 1 for that phone and shows a progress dialog; a blank one only shows a
     * toast and keeps the current list.
     */
    public void seach(View v) {
        phoneNum = etkeyWord.getText().toString().trim();
        if (phoneNum != null && !"".equals(phoneNum)) {
            phoneNum = etkeyWord.getText().toString().trim();
            data.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            showProgressDialog("正在查询...");
            getPlanOrder(phoneNum, "" + pageIndex, Utils.getSysTime());
        } else {
            showToast("请输入手机号码");
        }


    }

    /**
     * Logs an analytics event, then requests one page. loginPhone is passed as a separate
     * argument, so the request carries both the queried phone and the caller's phone.
     */
    public void getPlanOrder(String phoneNumber, String pageIndex, String time) {
        AVAnalytics.onEvent(this, "计划查询");
        SugarApi.getPlanOrderList(phoneNumber, pageIndex, time, loginPhone, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every loading indicator is cleared on each outcome, because the initial load, a
                // search, a swipe or a pull-up may have started this call.
                dismissProgressDialog();
                swipeplanOrder.setRefreshing(false);
                listviewplanOrder.onRefreshComplete();
                showToast("服务异常,请稍后再试-onError");

            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeplanOrder.setRefreshing(false);
                listviewplanOrder.onRefreshComplete();
                TLog.d("返回计划单列表:" + response);
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString throws JSONException when "result" is missing, and the catch
                        // below turns that into a parse-error toast.
                        String result = json.getString("result");
                        if ("true".equals(result)) {
                            JSONArray ja = json.getJSONArray("data");
                            int jaLength = ja.length();
                            // An empty page means there is no more data; returning here skips the
                            // pageIndex increment.
                            if (jaLength == 0) {
                                showToast("没有数据了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < jaLength; i++) {
                                data.add(new Gson().fromJson(ja.get(i).toString(), PlanOrderObj.class));
                            }
                            // The class qualifier is needed because the String parameter pageIndex
                            // hides the field inside this method.
                            PlanOrderActivity.this.pageIndex += 1;
                            adapter.notifyDataSetChanged();

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // On a false result the server's "Msg" text is shown; if "Msg" is also
                            // missing, control ends in the catch.
                            showToast(json.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("数据解析异常,请稍后再试-jex");
                        e.printStackTrace();
                    }
                } else {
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
