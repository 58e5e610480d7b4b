/*
 * Lists weighing records page by page, filtered by a dm value from EventBus events tagged "getgb"
 * and by a start and end date picked in date dialogs. getGbData reads the date fields at request
 * time, so each request uses whatever startDate and endDate hold then. setUserVisibleHint sets
 * their first values and the dialogs change them. The first visible showing, a "getgb" event, the
 * confirm button and a pull-down each clear the list and ask for page 1, while a pull-up asks for
 * the next page. getGbData sends the request through SugarApi_Guitang.getGbList and appends parsed
 * GbObj_Guitang items to data, the list the adapter shows.
 */
package cc.lorraria.guitang.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cc.lorraria.guitang.activity.GbContentActivity_Guitang;
import cc.lorraria.guitang.adapter.SearchAdapter_Guitang;
import cc.lorraria.guitang.bean.GbObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Weighing query list filtered by dm and a date range. pageIndex always holds the next
 * page to request and advances only after a non-empty page is appended.
 */
public class GbFragment_Guitang extends BaseFragment_Guitang {

    private PullToRefreshListView listView;
    private TextView emptyView; // 空数据显示提示
    private TextView tv_count; // 显示数据条数

    private SearchAdapter_Guitang adapter;
    /**
     * Shared with the adapter, so it is cleared and filled in place, and
     * adapter.notifyDataSetChanged follows each change.
     */
    private ArrayList<Object> data;

    private int pageIndex = 1;
    /**
     * dm filter from the last "getgb" event; null or empty means no filter.
     */
    private String keyWord = "";

    /**
     * While true, an empty page shows a zero count; after the first good reply, an empty page
     * instead means there are no more pages.
     */
    private boolean isFirstLoad = true; // 是否是第一次加载
    private boolean isFirstVisible = true; // 是否是第一次显示界面，只有第一次显示时自动初始化页面数据

    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Built as year-month-day without zero padding, for example 2015-11-1, and passed to getGbList
     * as they are.
     */
    private String startDate; // 开始日期与截至日期
    private String endDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_gb_guitang, container, false);
        initControls(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // ViewPager切换时该方法的回调
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstVisible) {
            // These match the texts initControls puts in tv_startTime and tv_endTime, so the shown
            // range and the range sent agree on first load.
            startDate = "2015-11-1";
            endDate = Utils.getTomorrowDate(Utils.getToDayDate());
            isFirstVisible = false;
            pageIndex = 1;
            // Only the first time the page becomes visible triggers a load. zzh is always
            // sent empty here.
            getGbData("", "", pageIndex + "");
        }
    }

    @Subscriber(tag = "getgb")
    public void getGb(String keyword) {
        // Unlike DkFragment_Guitang.getGb, an empty keyword is not rejected; it simply runs an
        // unfiltered query.
        keyWord = keyword;
        // Reset before the request so new results replace the old list rather than follow it.
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getGbData(keyWord, "", pageIndex + "");
    }

    private void initControls(View view) {
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        // Labels only; the fields sent with requests are assigned in setUserVisibleHint and by the
        // date dialogs.
        tv_startTime.setText("2015-11-1");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 selects the start date and 2 the end date in showDateDialog.
                showDateDialog(1);
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });

        // A date pick is stored at once and used by any later request, but only this button or a
        // pull-down restarts the list from page 1 with the new range.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                showProgressDialog("正在查询...");
                // Both branches pass either the keyword or an empty string, so a null keyWord is
                // sent as empty.
                if (keyWord == null || "".equals(keyWord)) {
                    getGbData("", "", pageIndex + "");
                } else {
                    getGbData(keyWord, "", pageIndex + "");
                }
            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_gb);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        listView.setEmptyView(emptyView);

        data = new ArrayList();
        adapter = new SearchAdapter_Guitang(getActivity(), data);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both branches restart at page 1, reset isFirstLoad and refresh the adapter.
                if (keyWord != null && !"".equals(keyWord)) {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getGbData(keyWord, "", pageIndex + "");
                } else {
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getGbData("", "", pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the list and asks for pageIndex, which already points past the
                // last page appended: after pages 1 and 2 it is 3.
                if (keyWord != null && !"".equals(keyWord)) {
                    getGbData(keyWord, "", pageIndex + "");
                } else {
                    getGbData("", "", pageIndex + "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), GbContentActivity_Guitang.class);
                Bundle bundle = new Bundle();
                // Row 0 is the pull-to-refresh header, so the data index is position - 1.
                bundle.putSerializable("gbObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * rid picks which field the chosen date fills: 1 for startDate, 2 for endDate; any other value
     * changes neither. The dialog always opens on today, not on the date already chosen.
     */
    private void showDateDialog(final int rid) {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months start at 0, hence the +1: picking 5 March 2016 gives
                    // monthOfYear 2 and the text 2016-3-5.
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };

        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(),
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    /**
     * Sends dm, zzh, the current startDate and endDate and the page to getGbList; every call in
     * this class passes zzh as an empty string.
     */
    private void getGbData(String dm, String zzh, String page) {
        AVAnalytics.onEvent(getActivity(),"过磅查询");
        SugarApi_Guitang.getGbList(dm, zzh, startDate, endDate, page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                showToast("无法获取过磅信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // The dialog and pull spinner are stopped before any parsing, so every reply path,
                // even a failed one, ends them.
                dismissProgressDialog();
                listView.onRefreshComplete();

                if (response != null) {
                    try {
                        JSONObject jsObject = new JSONObject(response);
                        if ("true".equals(jsObject.getString("result"))) {
                            JSONArray jsonArray = jsObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // Returning here skips pageIndex++, so a later pull-up asks for the
                            // same page again.
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多过磅信息了");
                                }
                                return;
                            }
                            for (int i = 0; i < length; ++i) {
                                // Each element is turned back into JSON text and parsed by Gson
                                // into a GbObj_Guitang.
                                data.add(new Gson().fromJson(jsonArray.get(i).toString(), GbObj_Guitang.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total is the server's count field, which can be larger than the
                            // number of rows loaded so far.
                            tv_count.setText("共有 " + jsObject.getString("count") + " 条数据");
                            isFirstLoad = false;
                            pageIndex++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // When result is anything other than "true", the server's Msg text is
                            // shown and the list is left as it was.
                            showToast(jsObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        // Reached on a malformed reply or a missing result, data, count or Msg
                        // key.
                        showToast("获取过磅信息失败，请重试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("获取过磅信息失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause so the analytics page time spans only the resumed
        // period.
        AVAnalytics.onFragmentStart("过磅查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("过磅查询");
    }

}
