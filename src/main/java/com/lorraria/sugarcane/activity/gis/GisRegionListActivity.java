/*
 * Lists GIS regions at one of three levels, chosen by the "level" intent extra, and loads them
 * with the matching SugarApi call; level "1" ignores regionId. Tapping a row opens this same
 * screen one level deeper with that row's id and name, or at level "3" opens LandListActivity for
 * the row. Each loader appends its reply to one list shared with GisRegionAdapter and sets the
 * record count. A swipe down, allowed only when the list is at its top, clears the list and reruns
 * the load for the current level. The screen registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.lorraria.sugarcane.activity.gis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.GisRegionAdapter;
import com.lorraria.sugarcane.bean.GisRegionBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.ACache;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class GisRegionListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    /**
     * Created in initListView and handed to the adapter as the same instance; the loaders only
     * append to it, so it must exist before any load runs.
     */
    private ArrayList<GisRegionBean> data;
    private GisRegionAdapter adapter;
    private Context mContext;
    private ACache mCache;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String regionId = "";
    private String level;
    private String keyWord;
    private int pageIndex = 1;
    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");
    private boolean isFirstLoad = true;
    private boolean firstRead = true;

    private TextView tvCount;
    private TextView tvTitle;
    private View mViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gis_region_list);

        this.mContext = this;
        mCache = ACache.get(mContext);

        // Paired with unregister in onDestroy so the bus keeps no reference to a destroyed screen.
        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvTitle = (TextView) findViewById(R.id.tvBack);

        // Must run before the loads below, since their replies add to the data list and adapter
        // that it creates.
        initListView();

        // 获取传入参数
        level = getIntent().getStringExtra("level");
        regionId = getIntent().getStringExtra("regionId");
        String regionName = getIntent().getStringExtra("regionName");
        // The top-level screen opened from GisManagerActivity passes no regionName, so it keeps
        // the title from the layout.
        if(regionName!=null){
            tvTitle.setText(regionName);
        }

        showProgressDialog("加载...");
        if ("1".equals(level)) {
            loadXiangData();
        } else if ("2".equals(level)) {
            loadCunData(regionId);
        } else if ("3".equals(level)) {
            loadDuiData(regionId);
        }


    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new GisRegionAdapter(GisRegionListActivity.this, data);
        listView.setAdapter(adapter);
        // The library's own pull gestures are off; refresh comes from the surrounding
        // SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loaders append with addAll, so without this clear a refresh would show each
                // row twice.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                if ("1".equals(level)) {
                    loadXiangData();
                } else if ("2".equals(level)) {
                    loadCunData(regionId);
                } else if ("3".equals(level)) {
                    loadDuiData(regionId);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts one row more than the data index, so each branch reads
                // data at position - 1.
                if ("1".equals(level)) {
                    //乡下一级村
                    goGisRegion("2", data.get(position - 1).getId(),data.get(position - 1).getDisplayName());
                } else if ("2".equals(level)) {
                    //村下一级队
                    goGisRegion("3", data.get(position - 1).getId(),data.get(position - 1).getDisplayName());

                } else if("3".equals(level)){
                    //队下一级列出地块
                    goGisLand(data.get(position-1).getId(),data.get(position-1).getDisplayName());
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //如果listView为空
                int topRowVerticalPosition =
                        (data == null || view.getChildCount() == 0) ?
                                0 : view.getChildAt(0).getTop();
                // Swipe-to-refresh is on only when row 0 is visible and not scrolled up. If the
                // first row sits 20 px above the top, its top is -20, so the swipe is disabled and
                // the gesture scrolls the list instead.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

    }

    /**
     * Opens the land list for a team-level row, passing the int id as a string.
     */
    private void goGisLand(int id, String displayName) {
        Intent intent = new Intent(this, LandListActivity.class);
        intent.putExtra("regionId", String.valueOf(id));
        intent.putExtra("regionName", displayName);
        startActivity(intent);
    }


    /**
     * Opens this same screen at the given deeper level; the id becomes a string because the
     * loaders take region codes as strings.
     */
    private void goGisRegion(String level, int id,String displayName) {
        Intent intent = new Intent(this, GisRegionListActivity.class);
        intent.putExtra("regionId", String.valueOf(id));
        intent.putExtra("level", level);
        intent.putExtra("regionName",displayName);
        startActivity(intent);
    }

    /**
     * Issues all three loads at once with empty codes. Every reply appends to the same list and
     * overwrites the count, so the count shows whichever reply arrives last, and the first reply
     * dismisses the dialog.
     */
    public void refreshRegionData(){
        showProgressDialog("加载...");
        loadXiangData();
        loadCunData("");
        loadDuiData("");

    }

    private void readLocalRegionData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    mCache.getAsString("gis_xiang");
                    mCache.getAsString("gis_cun");
                    mCache.getAsString("gis_dui");

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void loadXiangData() {
        SugarApi.getGisXiangList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Only null is caught here; an empty string makes the JSONObject constructor throw
                // JSONException, which leads to the "应用繁忙" toast.
                if (response != null) {
                    TLog.d("返回乡列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Reads result with getBoolean, while the other two loaders compare its
                        // text to "true".
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int count = array.length();
                            // The count comes from this reply alone: 12 rows give "共有 12 条记录", and
                            // an empty array still sets "共有 0 条记录".
                            tvCount.setText(String.format("共有 %s 条记录",count));

                            if (count > 0) {
                                // The array is turned back into a string for
                                // GisRegionBean.arrayFromData to parse.
                                data.addAll(GisRegionBean.arrayFromData(array.toString()));
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            // A reply without "Msg" throws JSONException here, which the catch
                            // turns into the generic toast.
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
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

    private void loadCunData(String region_code) {
        // region_code is the regionId extra, which is the clicked row's int id turned into a
        // string by goGisRegion.
        SugarApi.getGisCunList(region_code, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    TLog.d("返回村列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        // The result is compared as the text "true"; any other value shows the
                        // server's "Msg".
                        if ("true".equals(result)) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int count = array.length();
                            tvCount.setText(String.format("共有 %s 条记录",count));

                            if (count > 0) {
                                data.addAll(GisRegionBean.arrayFromData(array.toString()));
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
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

    private void loadDuiData(String region_code) {
        // Runs for level "3"; its rows lead to LandListActivity when tapped, not to a deeper
        // region list.
        SugarApi.getGisDuiList(region_code, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    TLog.d("返回队屯列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            int count = array.length();
                            tvCount.setText(String.format("共有 %s 条记录",count));

                            if (count > 0) {
                                data.addAll(GisRegionBean.arrayFromData(array.toString()));
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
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
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can track each time this
        // screen is on view.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
