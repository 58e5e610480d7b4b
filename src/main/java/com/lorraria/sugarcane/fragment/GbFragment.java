/*
 * Queries weighing records page by page and shows them in a pull-to-refresh list with a total row
 * count, plus a total net weight line for userType "2". Every query path ends in getGbData. It
 * sends the optional keyword, the value chosen in the tv_kz picker, the start and end dates and
 * the page number to SugarApi.getGbList, then appends the parsed GbObj rows to data. Any new
 * search resets the shared data, pageIndex and isFirstLoad together; the new searches are an
 * event-bus keyword, the confirm button and pull-down. Pull-up keeps that state and fetches the
 * page pageIndex points at. An initial unfiltered query runs as soon as the view is built, and
 * tapping a row opens GbContentActivity with that record.
 */
package com.lorraria.sugarcane.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.GbContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.GbObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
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
 * 过磅数据查询界面
 */
public class GbFragment extends BaseFragment {
    private PullToRefreshListView listView;
    /**
     * The adapter reads this list directly, so added rows appear after notifyDataSetChanged; it
     * holds GbObj instances typed as Object.
     */
    private ArrayList<Object> data = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * The next page to request; it starts at 1 and advances only after a page with at least one
     * row arrives, so an empty page is requested again on the next pull-up.
     */
    private int pageIndex = 1;
    private TextView emptyView;
    private TextView tv_count;
    /**
     * Decides the query route: empty means no keyword filter, a leading "0" sends it as gbCode,
     * and anything else goes as certNum.
     */
    private String keyWord = "";//接收到的遮主码/蔗证号
    /**
     * While true, an empty reply is shown as a count of 0. Once a reply has been handled it turns
     * false, and later empty replies mean there are no more pages.
     */
    private boolean isFirstLoad = true;//首次加载
    private boolean isFirstVisible = true;


    private TextView tv_zjz;
    private String loginType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the views are built, because initControls compares it with "2".
        loginType = App.getPref("userType", "");
        View view = inflater.inflate(R.layout.page_gb, container, false);
        initControls(view);
        // Lets getGb receive keywords posted under tag "getgb"; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 记录是否已首次可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
            }
        }
    }

    /**
     * Stores the posted keyword, clears the list and restarts at page 1, then routes the keyword
     * by its first character: "0123" goes out as gbCode and "A123" as certNum. An empty keyword
     * only shows a prompt, but keyWord has already been overwritten, so later refreshes run
     * unfiltered.
     */
    @Subscriber(tag = "getgb")
    public void getGb(String code) {
        TLog.d("事件接收成功-过磅");
        this.keyWord = code;
        if (keyWord == null || "".equals(code)) {
            showToast("请输入遮主码/蔗证号");
            return;
        }
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        // keyWord is non-empty here, so substring(0, 1) stays in range.
        if ("0".equals(keyWord.substring(0, 1))) {
            getGbData(keyWord, "", pageIndex + "");
        } else {
            getGbData("", keyWord, pageIndex + "");
        }

    }

    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * The start bound sent with every query; it is replaced when a start date is picked.
     */
    private String startDate = "2015-11-1";
    /**
     * The initial end bound comes from Utils.getDateTime, while tv_endTime shows
     * Utils.getToDayDate.
     */
    private String endDate = Utils.getDateTime();
    private TextView tv_kz;

    /**
     * Binds the filter controls, confirm button and list, and wires their listeners. adapter is
     * assigned before the closing call, which fires the first unfiltered query for page 1.
     */
    private void initControls(View view) {
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        tv_kz = (TextView) view.findViewById(R.id.tv_kz);
        tv_startTime.setText("2015-11-1");
        tv_endTime.setText(Utils.getToDayDate());
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });
        tv_kz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options run from 1 to 10 in steps of 0.5. The chosen text is what getGbData
                // reads from tv_kz, so it takes effect only when the next query runs.
                final String[] items = new String[]{"1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("选择扣杂");//设置标题
                builder.setItems(items, new DialogInterface.OnClickListener() {//给列表项设置点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tv_kz.setText(items[which]);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });
        TextView confirmBtn = (TextView) view.findViewById(R.id.confirm);
        // Restarts the search from page 1 with the current keyword, dates and picker value, and
        // falls back to an unfiltered query when no keyword has been received.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                showProgressDialog("正在查询...");
                if (keyWord != null && !"".equals(keyWord)) {
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getGbData(keyWord, "", pageIndex + "");
                    } else {
                        getGbData("", keyWord, pageIndex + "");
                    }
                } else {
                    getGbData("", "", pageIndex + "");
                }
            }
        });
        listView = (PullToRefreshListView) view.findViewById(R.id.listview_gb);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        tv_zjz = (TextView) view.findViewById(R.id.tv_zjz);

        // Only visibility depends on loginType; onResponse sets the total text for every user.
        if (loginType.equals("2")) {//userType 为 2 时显示总净重
            tv_zjz.setVisibility(View.VISIBLE);
        } else {
            tv_zjz.setVisibility(View.GONE);
        }

        listView.setEmptyView(emptyView);
        adapter = new SearchAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        // Both gestures are enabled: pull-down restarts from page 1, and pull-up appends the page
        // at pageIndex.
        listView.setMode(PullToRefreshBase.Mode.BOTH);//设置上下拉刷新的模式
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                if (keyWord != null && !"".equals(keyWord)) {
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getGbData(keyWord, "", pageIndex + "");
                    } else {
                        getGbData("", keyWord, pageIndex + "");
                    }
                } else {
                    getGbData("", "", pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (keyWord != null && !"".equals(keyWord)) {
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getGbData(keyWord, "", pageIndex + "");
                    } else {
                        getGbData("", keyWord, pageIndex + "");
                    }
                } else {
                    getGbData("", "", pageIndex + "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toGbContent = new Intent(getActivity(), GbContentActivity.class);
                Bundle bundle = new Bundle();
                // List positions run one ahead of data indexes here, so position 1 maps to
                // data.get(0). The row is cast to Serializable so it can go into the bundle.
                bundle.putSerializable("gbObj", (Serializable) data.get(position - 1));
                toGbContent.putExtras(bundle);
                startActivity(toGbContent);
            }
        });
        showProgressDialog("正在查询");
        getGbData("", "", pageIndex + "");
    }

    /**
     * rid selects the bound: 1 updates startDate and 2 updates endDate. The dialog opens on the
     * current date.
     */
    private void showDateDialog(final int rid) {
        final Calendar ca = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int month, int dayOfMonth) {

                if (rid == 1) {
                    // DatePicker months are zero-based, so picking the third month gives month 2
                    // and the text carries 3; no zero padding is added.
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                    // The time is appended after the label is set, so the end bound sent to the
                    // server carries a time from Utils.getTime while the label shows only the
                    // date.
                    endDate += " " + Utils.getTime();
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener,
                ca.get(ca.YEAR), ca.get(ca.MONTH),
                ca.get(ca.DATE));
        dialog.show();
    }

    /**
     * 查询过磅数据
     *
     * @param gbCode   以0开头的查询码
     * @param certNum  蔗证号
     * @param pageNum  第几页
     */
    private void getGbData(String gbCode, String certNum, String pageNum) {

        // Empty gbCode and certNum strings leave that filter unused. The picker text and both
        // dates are read at call time, so whatever they hold then is what gets sent.
        AVAnalytics.onEvent(getActivity(), "过磅查询");
        SugarApi.getGbList(gbCode, certNum, tv_kz.getText().toString(), startDate, endDate, pageNum, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks dismiss the dialog and end the refresh animation first, so the
                // spinner stops whatever the outcome.
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回过磅数据列表:" + response);
                if (response != null) {
                    JSONObject repsObject = null;
                    try {
                        repsObject = new JSONObject(response);
                        // Only the string "true" counts as success; any other value shows the
                        // server's Msg text.
                        if ("true".equals(repsObject.getString("result"))) {

                            tv_zjz.setText("总净重：" + repsObject.optString("zjz"));

                            JSONArray repsArray = repsObject.getJSONArray("data");
                            int len = repsArray.length();
                            // An empty page on a fresh search shows a count of 0. After earlier
                            // replies it means paging has run out, and pageIndex stays where it
                            // is.
                            if (len == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 " + "0" + " 条数据");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多过磅信息了");
                                }
                            } else {
                                for (int i = 0; i < len; i++) {
                                    // Each element is turned back into a string and parsed into a
                                    // GbObj with a new Gson.
                                    GbObj gbObj = new Gson().fromJson(repsArray.get(i).toString(), GbObj.class);
                                    data.add(gbObj);
                                }
                                tv_count.setVisibility(View.VISIBLE);
                                // count is the server's total, not the number of rows loaded so
                                // far.
                                tv_count.setText("共有 " + repsObject.getString("count") + " 条数据");
                                isFirstLoad = false;
                                pageIndex++;
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(repsObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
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
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause under the same page name, so each visible interval
        // is recorded.
        AVAnalytics.onFragmentStart("过磅查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("过磅查询");
    }

    private void refreshData() {

    }


}
