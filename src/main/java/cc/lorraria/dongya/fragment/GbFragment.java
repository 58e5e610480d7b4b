/*
 * Shows a paged, pull-to-refresh list of weighing records from SugarApi.getGbList, filtered by a
 * date range picked in two text views and optionally by a keyword posted on the event bus under
 * the tag "getgb". A keyword whose first character is "0" is sent as the code argument, and any
 * other keyword as certNo. The first visible call, the confirm button, a new keyword and a
 * pull-down each clear the list and request page 1 with the current startDate and endDate; a
 * pull-up requests the current pageIndex. Each response is parsed into GbObj entries and appended,
 * and pageIndex advances only if the page had rows; tapping a row opens GbContentActivity.
 */
package cc.lorraria.dongya.fragment;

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

import cc.lorraria.dongya.activity.GbContentActivity;
import cc.lorraria.dongya.adapter.SearchAdapter;
import cc.lorraria.dongya.bean.GbObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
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
 * 过磅数据Fragment
 */
public class GbFragment extends BaseFragment {

    private ArrayList<Object> data;

    private SearchAdapter adapter;

    private int pageIndex=1;

    /**
     * Start of the query range as a year-month-day string, with no zero padding; it is set on
     * first visibility and by the date picker, and each getGbData call reads it.
     */
    private String startDate;

    /**
     * End of the query range, in the same format as startDate and set at the same points.
     */
    private String endDate;

    private TextView tv_startTime;

    private TextView tv_endTime;

    private TextView tv_count;

    private TextView emptyView;

    private PullToRefreshListView listView;

    /**
     * Last accepted search keyword; empty means no keyword filter.
     */
    private String keyWord="";

    /**
     * True until the first response of the current query arrives; it decides whether an empty page
     * sets the zero count or shows a toast.
     */
    private boolean isFirstLoad = true;

    private boolean isFirstVisible = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dongya_page_gb,container,false);
        initControls(view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //当第一次可见时
        if (isVisibleToUser && isFirstVisible){
            // The range fields are first assigned here, not in initControls, so they stay null
            // until the fragment is first visible; the text views start with the same values.
            startDate="2015-11-1";
            endDate=Utils.getTomorrowDate(Utils.getToDayDate());
            isFirstVisible = false;
            pageIndex=1;
            // No progress dialog is shown for this initial load, and no keyword filter is applied.
            getGbData("", "", "" + pageIndex);
        }

    }

    /*通过事件总线获取搜索条件*/
    @Subscriber(tag = "getgb")
    public void getGb(String keyword){
        TLog.d("事件接收成功-过磅");
        // An empty keyword is rejected and the list kept, along with the stored keyword.
        if (keyword==null || "".equals(keyword)){
            showToast("请输入遮主码/蔗证号");
            return;
        }
        // Stored so that later pull-ups, pull-downs and confirm clicks repeat the same filter.
        keyWord = keyword;

        //清空数据,分页归位
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();

        showProgressDialog("正在查询...");
        // The first character picks the parameter: for example "012" goes as code with certNo
        // empty, and "A12" goes as certNo with code empty; substring(0,1) needs at least one
        // character, which the check above guarantees.
        if ("0".equals(keyWord.substring(0,1))){
            getGbData(keyWord,"","" + pageIndex);
        }
        else{
            getGbData("",keyWord,"" + pageIndex);
        }
    }


    /*初始化控件*/
    private void initControls(View view) {


        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);

        // The initial labels match the values setUserVisibleHint assigns to startDate and endDate.
        tv_startTime.setText("2015-11-1");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 and 2 tell showDateDialog which date field the picker writes.
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

        // Confirm reruns the current query from page 1, so a newly picked date range takes effect
        // here; picking a date alone does not reload the list.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清空数据,分页归位
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();

                //查询
                showProgressDialog("正在查询...");
                // Both branches of the keyword test follow the same code-or-certNo rule as getGb.
                if (keyWord==null || "".equals(keyWord)){
                    getGbData("", "", "" + pageIndex);
                }else {
                    if ("0".equals(keyWord.substring(0, 1))) {
                        getGbData(keyWord, "", "" + pageIndex);
                    } else {
                        getGbData("", keyWord, "" + pageIndex);
                    }
                }
            }
        });

        listView = (PullToRefreshListView) view.findViewById(R.id.listview_gb);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        tv_count = (TextView) view.findViewById(R.id.tv_count);

        listView.setEmptyView(emptyView);

        data=new ArrayList<Object>();
        adapter=new SearchAdapter(getActivity(),data);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //没有搜索条件下的刷新
                if (keyWord==null || "".equals(keyWord)){
                    data.clear();
                    pageIndex = 1;
                    isFirstLoad = true;
                    adapter.notifyDataSetChanged();
                    getGbData("","","" + pageIndex);
                    return;
                }

                //下拉刷新
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();

                if ("0".equals(keyWord.substring(0,1))){
                    getGbData(keyWord,"","" + pageIndex);
                }
                else{
                    getGbData("",keyWord,"" + pageIndex);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the last non-empty one, with the same filters as the
                // current query.
                if (keyWord==null || "".equals(keyWord)){
                    getGbData("","","" + pageIndex);
                    return;
                }

                if ("0".equals(keyWord.substring(0,1))){
                    getGbData(keyWord,"","" + pageIndex);
                }
                else{
                    getGbData("",keyWord,"" + pageIndex);
                }
            }
        });

        //ListView条目单击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), GbContentActivity.class);
                Bundle bundle=new Bundle();
                // The click position is one greater than the item's index in data, hence position
                // - 1; the cast requires the stored GbObj to be Serializable.
                bundle.putSerializable("gbObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     *
     * @param rid rid为1表示起始日期，2表示截止日期
     */
    private void showDateDialog(final int rid){
        // The picker always opens on today's date, not on the date currently shown.
        Calendar cal=Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid==1){
                    // monthOfYear is zero-based, hence the + 1, and the parts are not zero-padded:
                    // monthOfYear 2 with dayOfMonth 5 gives year + "-3-5".
                    startDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid==2){
                    // The chosen end date is stored as picked and is not compared with startDate.
                    endDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                    tv_endTime.setText(endDate);
                }
            }
        };
        DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(),listener,
                cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE));
        datePickerDialog.show();
    }



    /**
     * 获取已过磅的信息
     *
     * @param code    遮主码
     * @param certNo  蔗证号
     * @param pageIndex   要获取的数据页号,第几页
     */
    private void getGbData(String code, String certNo, String pageIndex) {
        // An analytics event is logged for each request, pull-ups included.
        AVAnalytics.onEvent(getActivity(), "过磅查询");

        // startDate and endDate are read from the fields when the call is made, so the range in
        // effect is whatever was last set.
        SugarApi.getGbList(code, certNo, startDate, endDate, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks first close the dialog and stop the pull spinner, so the loading
                // state ends whatever the outcome.
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取过磅信息，请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                listView.onRefreshComplete();

                TLog.d("返回过磅数据列表:" + reps);
                if (reps != null) {
                    try {
                        final JSONObject jsReps = new JSONObject(reps);
                        // Success is flagged by a result string of "true"; any other value shows
                        // the server's Msg text. A missing key throws JSONException, which is
                        // handled below.
                        if ("true".equals(jsReps.getString("result"))) {

                            final JSONArray jsArray = jsReps.getJSONArray("data");
                            int size = jsArray.length();

                            //如果没有更多过磅信息了
                            if (size == 0) {
                                // On an empty first page only the zero count is shown. Later empty
                                // pages show a toast instead. Either way pageIndex stays put.
                                //如果是首次加载数据，则显示数据总条数
                                if (isFirstLoad) {
                                    tv_count.setText("共有 0 条数据");
                                    tv_count.setVisibility(View.VISIBLE);
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多过磅信息了");
                                }
                                return;
                            }

                            for (int i = 0; i < size; i++) {
                                data.add(new Gson().fromJson(jsArray.get(i).toString(), GbObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // count is the server's total for the query, not the number of rows in
                            // this page, so the label stays the same as more pages are appended.
                            tv_count.setText("共有 " + jsReps.getString("count") + " 条数据");

                            isFirstLoad = false;
                            // Qualified to reach the field, because the parameter pageIndex
                            // shadows it.
                            GbFragment.this.pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            showToast(jsReps.getString("Msg"));
                        }

                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取过磅信息失败，请重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取过磅信息失败，请重试");
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onFragmentEnd in onPause so analytics can measure how long this page is
        // shown.
        AVAnalytics.onFragmentStart("过磅查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("过磅查询");
    }
}
