/*
 * Shows a list of contacts fetched from SugarApi.getLlyList, filtered by the phone text typed into
 * tvlllphone, and returns the tapped entry to the caller. onCreate starts the first fetch.
 * Swipe-to-refresh and the find icon both clear the shared data list and call getData again, which
 * appends the parsed LlyObj rows and refreshes the adapter. A tap puts the entry's lly and llym
 * values into a result Intent with result code 101 and finishes the activity.
 */
package com.lorraria.sugarcane.activity.zhuxiangyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.ChoiceLlyAdapter;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择联络员界面
public class ChoiceLlyActivity extends BaseActivity {
    private SwipeRefreshLayout swipelly;
    private PullToRefreshListView listviewlly;
    /**
     * Backing list shared with ChoiceLlyAdapter; every change must be followed by
     * adapter.notifyDataSetChanged so the ListView matches it.
     */
    private ArrayList<LlyObj> data;
    private ChoiceLlyAdapter adapter;
    private RelativeLayout bar;
    /**
     * Phone filter input; getData reads its current text on each call, so an empty field sends an
     * empty string.
     */
    private EditText tvlllphone;
    private TextView picback;
    private ImageView ivfind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choice_lly);
        swipelly = (SwipeRefreshLayout) findViewById(R.id.swipe_lly);
        listviewlly = (PullToRefreshListView) findViewById(R.id.listview_lly);
        bar = (RelativeLayout) findViewById(R.id.bar);
        ivfind = (ImageView) findViewById(R.id.ivfind);
        tvlllphone = (EditText) findViewById(R.id.tv_lll_phone);
        picback = (TextView) findViewById(R.id.pic_back);
        data = new ArrayList<>();

          //加载蔗管员数据
        showProgressDialog("正在获取联络员信息");
        getData();
        adapter = new ChoiceLlyAdapter(ChoiceLlyActivity.this, data);
        listviewlly.setAdapter(adapter);

        // Pull-to-refresh on the list itself is switched off; reloading goes through the
        // surrounding SwipeRefreshLayout instead.
        listviewlly.setMode(PullToRefreshBase.Mode.DISABLED);
        swipelly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getData only appends, so the list is cleared first or the old rows would show
                // twice.
                data.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        ivfind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset-and-reload as a swipe refresh, using whatever phone text is in the
                // input now.
                data.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        listviewlly.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // PullToRefreshListView counts its own header as row 0, so position 1 maps to data
                // index 0.
                intent.putExtra("lly", data.get(position - 1).getLly());
                intent.putExtra("llym", data.get(position - 1).getLlym());
                // The caller receives these two extras in onActivityResult under result code 101.
                setResult(101, intent);//返回值
                finish();
            }
        });

        listviewlly.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only when the list is scrolled fully to the top: first
                // visible item 0 with its top edge at 0 or below. With item 0 visible but its top
                // at -20 pixels, swiping stays disabled, so a downward drag scrolls the list
                // instead of reloading.
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                swipelly.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

    }


    //联络员
    public void getData() {
        // Both callbacks dismiss the progress dialog and stop the swipe spinner. A reply counts as
        // success only when its "result" field is the string "true"; each element of "data" is
        // then turned into an LlyObj with Gson and appended. Any other result shows the server's
        // "Msg" text, and a missing field or malformed JSON lands in the JSONException branch.
        String llyphone = tvlllphone.getText().toString();
        SugarApi.getLlyList(llyphone, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipelly.setRefreshing(false);
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                swipelly.setRefreshing(false);
                if (s != null) {
                    TLog.d("返回联络员列表:" + s);
                    try {
                        JSONObject object = new JSONObject(s);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            int length = array.length();
                            // An empty array leaves the list unchanged; after a refresh it has
                            // already been cleared, so the notify call just redraws an empty list.
                            if (length == 0) {
                                showToast("没有更多蔗管员信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                data.add(new Gson().fromJson(array.get(i).toString(), LlyObj.class));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        showToast("获取信息失败，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    showToast("获取信息失败，请稍后再试");
                }
            }
        });
    }

    /**
     * Shows a prompt when the phone field is empty and then returns.
     */
    public void clickFind(View view) {
        String qphone = tvlllphone.getText().toString();
        if (qphone.isEmpty()) {
            showToast("请输入联络员手机号码查询");
            return;
        }

    }
}
