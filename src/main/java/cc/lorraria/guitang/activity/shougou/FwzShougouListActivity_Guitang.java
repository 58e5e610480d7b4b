/*
 * Shows a paged list of SugarBuyOrder records, filtered by a date range, a category code, and
 * optional zclx/state values taken from the launching intent. onCreate wires the views, starts an
 * asynchronous category load and requests the first page. Every filter change, swipe refresh,
 * search click or EventBus refresh first clears the rows, resets pageIndex to 1 and sets
 * isFirstLoad, then calls getData. A pull-up gesture calls getData without resetting, so it
 * appends the next page. getData's callback appends rows, advances pageIndex and updates the
 * total-count and weight labels.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.SugarBuyOrderAdapter;
import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 甘蔗收购列表
 */
public class FwzShougouListActivity_Guitang extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private SugarBuyOrderAdapter adapter;
    private ArrayList<SugarBuyOrder> data;
    /**
     * One-based number of the next page to request; it advances only after a page comes back
     * non-empty.
     */
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");
    /**
     * Read once when the activity object is built and handed to the adapter in initListView;
     * getData reads its own fresh copy instead.
     */
    private String userType = App.getPref("userType", "");
    /**
     * Tells an empty first page (zero totals and a "not found" toast) apart from an empty later
     * page ("reached the end" toast).
     */
    private boolean isFirstLoad = true;
    private TextView tv_startTime, tv_endTime, tv_count, tv_zl, tvChoicePzlb;
    /**
     * Sent as startTime/endTime. The initial values come from the labels, while picker values are
     * not zero-padded, e.g. "2017-9-5".
     */
    private String startDate, endDate;

    /**
     * Filled asynchronously by loadPzlbData. Dialog index 0 means "all", so dialog index n maps to
     * list index n − 1.
     */
    private List<PzObj> mPzflList = new ArrayList<>();
    /**
     * -1 means nothing has been chosen yet, and the dialog opens with that index.
     */
    private int curIndex = -1;
    /**
     * An empty string sends no category filter, which is the "all" choice.
     */
    private String mPzfl = "";
    /**
     * Both stay empty unless the activity is started with a "zclx" extra.
     */
    private String mZclx = "", mState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_fwz_shougou_list);
        // Balanced by unregister in onDestroy, so the activity is not kept alive by the bus after
        // it is destroyed.
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_planOrder);
        listView = (PullToRefreshListView) findViewById(R.id.listview_planOrder);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_zl = (TextView) findViewById(R.id.tv_zl);
        tvChoicePzlb = (TextView) findViewById(R.id.tv_choice_pzlb);
        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // Copying the label text means the first query uses exactly the dates shown on screen.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();
        //选择开始时间
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });
        //选择结束时间
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });
        //选择品种类别
        tvChoicePzlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiePzlbDialog();
            }
        });
        // Must run before getData, because the response callback writes into data and adapter.
        initListView();

        // When a zclx extra is present, state is forced to "1" for every later query.
        String zclx = getIntent().getStringExtra("zclx");
        if (zclx != null) {
            mZclx = zclx;
            mState = "1";
        }
        // Asynchronous. Until it returns, the category dialog reports that there is nothing to
        // choose.
        loadPzlbData();
        showProgressDialog("查询...");
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(tag = "ffz_shougou_list")
    public void refreshData(String whichAllocateRefresh) {
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("刷新中...");
        getData();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new SugarBuyOrderAdapter(this, data, userType);
        listView.setAdapter(adapter);
        // Pull-up at the list end loads the next page; the SwipeRefreshLayout handles top-of-list
        // refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                isFirstLoad = true;
                getData();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset happens here, so this requests pageIndex, which the last non-empty
                // response already advanced.
                getData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int top = 0;
                if (data != null && view.getChildCount() != 0) {
                    View firstChild = view.getChildAt(0);
                    top = firstChild.getTop();
                }
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
            }
        });
        adapter.setOnItemOperationListener(new SugarBuyOrderAdapter.OnItemOperationListener() {
            @Override
            public void onApply(int position, SugarBuyOrder bean) {
                goZc(bean);
            }

            @Override
            public void onModify(int position, SugarBuyOrder bean) {
                goModify(bean);
            }
        });
    }

    /**
     * The next screen receives zclx "2", the order's xh as a string, and its ffz.
     */
    private void goZc(SugarBuyOrder bean) {
        Intent intent = new Intent(this, SubmitZcInfoActivity_Guitang.class);
        intent.putExtra("zclx", "2");
        intent.putExtra("xh", String.valueOf(bean.getXh()));
        intent.putExtra("ffz", bean.getFfz());
        startActivity(intent);
    }

    private void goModify(SugarBuyOrder bean) {
        Intent intent = new Intent(this, ModifyShougouActivity_Guitang.class);
        // This putExtra overload requires SugarBuyOrder to be Serializable or Parcelable.
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    /**
     * Picking a date only updates startDate/endDate and the label; a new query runs only through
     * this method or another reset path.
     */
    public void clickFind(View view) {
        showProgressDialog("正在查询...");
        data.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        isFirstLoad = true;
        getData();
    }

    private void showChoiePzlbDialog() {
        if (mPzflList.size() == 0) {
            showToast("没有可选择的类别");
            return;
        }
        // One slot larger than the category list so "全部" can sit first. With two categories, items
        // has length 3 and index 2 maps to mPzflList.get(1).
        String[] items = new String[mPzflList.size() + 1];
        items[0] = "全部";
        for (int i = 0; i < mPzflList.size(); i++) {
            items[i + 1] = mPzflList.get(i).getFlfh() + "/" + mPzflList.get(i).getFlmc().trim();
        }
        SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance("选择品种类别", items, curIndex);
        singleChoiceDialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String item) {
                curIndex = position;
                tvChoicePzlb.setText(item);
                // Choosing index 0 clears the filter; any other index sends that category's flfh
                // code.
                mPzfl = position == 0 ? "" : mPzflList.get(curIndex - 1).getFlfh();
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                showProgressDialog("查询...");
                getData();
            }
        });
        singleChoiceDialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * 选择日期
     *
     * @param rid 选择日期类型
     */
    private void showDateDialog(final int rid) {
        // The picker always opens on today, not on the date currently shown.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months are zero-based, hence +1; September gives month 8, which
                    // is written as "9".
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Errors are ignored, and a successful response appends to mPzflList; it is called only from
     * onCreate.
     */
    private void loadPzlbData() {
        SugarApi_Guitang.getPzflList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TLog.d("返回品种结果:" + response);
                    try {
                        JSONObject jso = new JSONObject(response);
                        // Success is signalled by the "result" field holding the string "true". A
                        // missing field throws JSONException, which is caught below.
                        boolean isOk = "true".equals(jso.getString("result"));
                        if (isOk) {
                            JSONArray jsa = jso.getJSONArray("data");
                            if (jsa.length() == 0) {
                                return;
                            } else {
                                mPzflList.addAll(PzObj.arrayFromData(jsa.toString()));

                            }
                        } else {
                            showToast(jso.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getData() {
        // Logs an analytics event on every page request, including pull-up pages.
        AVAnalytics.onEvent(this, "收购列表");
        // These locals shadow the fields and are re-read on each call, so preference changes apply
        // to the next request.
        String loginPhone = App.getPref("phone", "");
        String userType = App.getPref("userType", "");
        String dbName = App.getPref("dbName", "");
        // The page size is fixed at 20 and zt is always sent empty.
        SugarApi_Guitang.getFwzShougouList(new OkHttpClientManager.Param[]{
                //1.登录账号
                new OkHttpClientManager.Param("lxdh", loginPhone),
                //2.状态
                new OkHttpClientManager.Param("state", mState),
                new OkHttpClientManager.Param("zt", ""),
                new OkHttpClientManager.Param("zclx", mZclx),
                //5.品种分类
                new OkHttpClientManager.Param("pzfl", mPzfl),
                //6.开始时间
                new OkHttpClientManager.Param("startTime", startDate),
                //7.结束时间
                new OkHttpClientManager.Param("endTime", endDate),
                //8.页
                new OkHttpClientManager.Param("pageIndex", String.valueOf(pageIndex)),
                //9.页面大小
                new OkHttpClientManager.Param("pageSize", "20"),
                //10.登录账号
                new OkHttpClientManager.Param("app_userName", loginPhone),
                //11.登录分类
                new OkHttpClientManager.Param("app_type", userType),
                //12.数据库
                new OkHttpClientManager.Param("app_dbName", dbName)
        }, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // All three indicators are stopped whichever gesture or action started the
                // request.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("网络异常,请稍后再试-onError");
                showToast("网络后异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回收购列表:" + response);
                if (response != null) {
                    try {
                        JSONObject jso = new JSONObject(response);
                        boolean isOk = "true".equals(jso.getString("result"));
                        if (isOk) {
                            JSONArray jsa = jso.getJSONArray("data");
                            // An empty page returns early, leaving pageIndex unchanged, so another
                            // pull-up requests the same page again.
                            if (jsa.length() == 0) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    tv_zl.setText("散户蔗重：0吨");
                                    showToast("没有找到相关信息");
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            } else {
                                //可以下一页
                                data.addAll(SugarBuyOrder.arrayFromData(jsa.toString()));
                                tv_count.setVisibility(View.VISIBLE);
                                tv_count.setText("共有 " + jso.getString("count") + " 条数据");
                                tv_zl.setText(String.format("散户蔗重：%s吨", jso.optDouble("zl", 0)));
                                isFirstLoad = false;
                            }
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jso.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library can track time spent on this screen.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }
}
