/*
 * Fragment that lists rows from SugarApi.getQuanChangPzqrqk for the fixed action "kzzttj" and a
 * date range the user can change. The range is kept in startDate and endDate, which start out
 * equal to the two date labels. Picking a date, pulling to refresh, or an "InSugar" event each
 * clear datas and call getList with the current fields. Tapping a row opens PzqrqkXiangActivity
 * with the same action and range. getList only appends rows, so every caller must clear datas
 * before calling it.
 */
package com.lorraria.sugarcane.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.PzqrqkXiangActivity;
import com.lorraria.sugarcane.adapter.PzqrqkAdapter;
import com.lorraria.sugarcane.bean.PzqrqkObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PzqrqkFragment extends BaseFragment {


    private PullToRefreshListView listView;

    private PzqrqkAdapter countryAdapter;

    /**
     * getList appends to this list and never clears it. Without the clear each caller does first,
     * a reload would add duplicate rows.
     */
    private ArrayList<PzqrqkObj> datas = new ArrayList<>();

    /**
     * Sent unchanged both to the API and to the detail activity, so the list and the detail screen
     * use the same query.
     */
    private String action = "kzzttj";
    private TextView tv_startTime;
    private TextView tv_endTime;

    private String startDate;
    private String endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pzqrqk, container, false);
        // Runs before the labels are looked up, which is why the adapter and listView exist before
        // the first getList below.
        initView(view);
        EventBus.getDefault().register(this);

        tv_startTime = view.findViewById(R.id.tv_startTime);
        tv_endTime = view.findViewById(R.id.tv_endTime);
        tv_startTime.setText("2017-10-01");
        tv_endTime.setText(Utils.getTomorrowDate(Utils.getToDayDate()));
        // The fields are read back from the labels, so the text shown and the range queried start
        // out the same.
        startDate = tv_startTime.getText().toString();
        endDate = tv_endTime.getText().toString();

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


        // The first getList comes only after both dates are set, so the first request never
        // carries null dates.
        showProgressDialog("正在加载数据...");
        getList();
        return view;
    }

    /**
     * rid chooses which end changes: 1 is the start and 2 is the end. The dialog always opens on
     * today's date, not on the current selection.
     */
    private void showDateDialog(final int rid) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months start at 0, hence the +1. The parts are not zero-padded,
                    // so month 0 and day 5 give year + "-1-5".
                    startDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Either end changing reloads the whole list. No progress dialog is shown here,
                // unlike onCreateView and inSugar.
                datas.clear();
                countryAdapter.notifyDataSetChanged();
                getList();
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(getContext(), listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    @Subscriber(tag = "InSugar")
    public void inSugar(String[] dates) {
        TLog.d("事件接收成功---InSugar");
        datas.clear();
        countryAdapter.notifyDataSetChanged();
        showProgressDialog("正在加载数据...");
        getList();
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        countryAdapter = new PzqrqkAdapter(getActivity(), datas);
        listView.setAdapter(countryAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared first because getList only appends.
                datas.clear();
                countryAdapter.notifyDataSetChanged();
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is ignored, so every row opens the same screen with the action and
                // the current range.
                Intent intent = new Intent(getActivity(), PzqrqkXiangActivity.class);
                intent.putExtra("action", action);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivity(intent);
            }
        });
    }


    /**
     * Reads the fields, not parameters, so a date picked just before the call is used right away.
     */
    private void getList() {
        SugarApi.getQuanChangPzqrqk(action, startDate, endDate, new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Stopped first in both callbacks, so a failed request never leaves the spinner or
                // the dialog showing.
                listView.onRefreshComplete();
                dismissProgressDialog();
                TLog.d("返回票证确认情况数据=====  " + response);
                // A null body, a "result" other than "true", or a JSON parse error only logs and
                // shows a toast, and the list keeps whatever it held.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            // An empty "data" array leaves the list as the caller cleared it, so
                            // the user sees an empty list.
                            if (length == 0) {
                                countryAdapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                // Each element is turned back into a JSON string and mapped to
                                // PzqrqkObj by a new Gson instance.
                                PzqrqkObj countryObj = new Gson().fromJson(jsonArray.get(i).toString(), PzqrqkObj.class);
                                datas.add(countryObj);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            showToast("获取信息失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("获取信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
