/*
 * Shows a paged list of land plots for a region and lets the user narrow the region through three
 * chained pickers (乡, 村, 队屯) before the list reloads. On creation it fetches all three region
 * levels into full source lists and requests page 1 for the regionId passed in the intent. Picking
 * a 乡 filters the 村 list by that entry's getUnderRegion ids, picking a 村 filters the 队屯 list the
 * same way, and picking a 队屯 sets regionId and restarts paging from page 1. Swipe refresh,
 * load-more and region changes share pageIndex, isFirstLoad and data, and each non-empty
 * successful page is appended to data and advances pageIndex.
 */
package com.lorraria.sugarcane.activity.gis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.GisLandAdapter;
import com.lorraria.sugarcane.bean.GisLandBean;
import com.lorraria.sugarcane.bean.GisRegionBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.ACache;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class LandListActivity extends BaseActivity {

    /**
     * Cache in which the region loaders store the raw JSON arrays under gis_xiang, gis_cun and
     * gis_dui, the keys readLocalRegionData reads back.
     */
    private ACache mCache;
    private Context mContext;

    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    /**
     * Empty-state view, made visible only when the first page of a load comes back empty and
     * hidden whenever a page has rows.
     */
    private View mViewStub;

    private TextView tvChoiceXiang;             // 选择乡按钮
    private TextView tvChoiceCun;               // 选择村按钮
    private TextView tvChoiceDui;               // 选择队屯按钮
    private TextView tvRegion;                  // 选择辖区后的显示
    private TextView tvTitle;                   // 显示标题

    private String cm = "";                     // 选中村委会code
    private String dm = "";                     // 选中队屯code
    private String xm = "";                     // 选中乡镇code
    /**
     * Full 乡 list as fetched; the dialog lists it in this order, so a chosen position indexes it
     * directly.
     */
    private List<GisRegionBean> mSrcXiangList = new ArrayList<>();      // 原始乡列表,不能修改增删
    /**
     * -1 means no 乡 is chosen yet; the value is handed to SingleChoiceDialog as the current
     * choice.
     */
    private int curXiangIndex = -1;                                     // 当前选中乡
    private List<GisRegionBean> mSrcCunList = new ArrayList<>();        // 原始村列表,不能修改增删
    /**
     * Subset of mSrcCunList under the chosen 乡, rebuilt by refreshCunData; curCunIndex indexes
     * this list, not the source list.
     */
    private List<GisRegionBean> mCurCunList = new ArrayList<>();
    private int curCunIndex = -1;                                       // 当前村
    private List<GisRegionBean> mSrcDuiList = new ArrayList<>();        // 队列表
    /**
     * Subset of mSrcDuiList under the chosen 村; curDuiIndex indexes this list and is reset to -1
     * after any change at a higher level.
     */
    private List<GisRegionBean> mCurDuiList = new ArrayList<>();
    private int curDuiIndex = -1;                                       // 当前队

    private GisLandAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<GisLandBean> data;

    private String keyWord;
    /**
     * Starts from the intent extra, or "" when the extra is absent, and is replaced by the chosen
     * 队屯 id; swipe refresh and load-more both request with its current value.
     */
    private String regionId = "";               // 区域ID：查询地块列表使用

    /**
     * Next page to request: 1 after any reset, raised by one after each non-empty page, and left
     * as it is when a page comes back empty.
     */
    private int pageIndex = 1;                  // 当前页码

    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");

    /**
     * True until the first response of a load is handled; an empty page while it is true shows the
     * empty view, and an empty page after that only shows the bottom-reached toast.
     */
    private boolean isFirstLoad = true;         // 首次加载数据
    private boolean firstRead = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView on the next line, or Android
        // throws.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_land_list);
        mContext = this;
        mCache = ACache.get(mContext);
        // Registered here and unregistered in onDestroy, so the bus stops holding this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
        tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
        tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvTitle = (TextView) findViewById(R.id.tvBack);

        tvChoiceXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceXiangDialog();
            }
        });

        tvChoiceCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceCunDialog();
            }
        });
        tvChoiceDui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDuiDialog();
            }
        });

        // The adapter and all listeners are set up before any request goes out, so every response
        // has data and adapter to fill.
        initListView();

        String regionName = getIntent().getStringExtra("regionName");
        if (regionName!=null) {
            tvTitle.setText(regionName);
        }

        regionId = getIntent().getStringExtra("regionId");
        if (regionId==null) {
            regionId = "";
        }
        // The three region requests and the land request below run at the same time; their
        // callbacks may arrive in any order, and each callback writes only its own list.
        refreshRegionData();
        showProgressDialog("查询中...");
        getLandList(regionId,String.valueOf(pageIndex));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new GisLandAdapter(LandListActivity.this, data);
        listView.setAdapter(adapter);
        // This list uses only the pull-up-at-end gesture, to load the next page; pull-down refresh
        // is left to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and resets paging before requesting page 1, so the list stays
                // empty until the response arrives; this path shows no progress dialog.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                // 刷新数据
                getLandList(String.valueOf(regionId),String.valueOf(pageIndex));
            }
        });
        // Load-more sends pageIndex as it stands; the response raises it only when rows come back,
        // so pulling again after an empty page asks for the same page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多数据
                getLandList(String.valueOf(regionId),String.valueOf(pageIndex));
            }
        });
        // Each row's map action opens LandMapActivity and passes the plot's code, area, centre
        // coordinates and polygon as extras.
        adapter.setOnItemOperationListener(new GisLandAdapter.OnItemOperationListener() {

            @Override
            public void onOpenMap(int position, GisLandBean landBean) {
                // 打开地图
                Intent intent = new Intent(LandListActivity.this,LandMapActivity.class);
                intent.putExtra("code",landBean.getCode());
                intent.putExtra("area",landBean.getGeoArea());
                intent.putExtra("centreX",landBean.getGeoCentreX());
                intent.putExtra("centreY",landBean.getGeoCentreY());
                intent.putExtra("polygon",landBean.getGeoPolygon());
                startActivity(intent);
            }
        });
        // Swipe refresh is enabled only while the list is scrolled fully to the top, so the
        // pull-down gesture does not compete with ordinary upward scrolling.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                int firstCtop = 0;
                if (data != null) {
                    if (absListView.getChildCount() != 0) {
                        firstCtop = (absListView.getChildAt(0)).getTop();
                    } else {
                        firstCtop = 0;
                    }
                }
                // Example: the first item is visible but its top is -20, so the check gives false
                // and refresh is disabled; with that item's top at 0 it gives true. An empty list
                // has no children, so firstCtop stays 0 and refresh stays enabled.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && firstCtop >= 0);
            }
        });
    }

    /**
     * Empties the three source lists before requesting each level again, since the loaders append
     * with addAll; 村 and 队屯 are requested with an empty parent id, and narrowing to one parent
     * happens locally in refreshCunData and refreshDuiData.
     */
    public void refreshRegionData() {
        mSrcXiangList.clear();
        mSrcCunList.clear();
        mSrcDuiList.clear();
        // Of the three region callbacks, only the 队屯 response and the error paths call
        // dismissProgressDialog.
        showProgressDialog("加载...");
        loadXiangData();
        loadCunData("");
        loadDuiData("");
    }

    /**
     * Fills the source lists on a background thread from the arrays the loaders cached, appending
     * without clearing first; an exception on any list is printed and the lists after it are
     * skipped.
     */
    private void readLocalRegionData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String gisXiangJson = mCache.getAsString("gis_xiang");
                    String gisCunJson = mCache.getAsString("gis_cun");
                    String gisDuiJson = mCache.getAsString("gis_dui");
                    mSrcXiangList.addAll(GisRegionBean.arrayFromData(gisXiangJson));
                    mSrcCunList.addAll(GisRegionBean.arrayFromData(gisCunJson));
                    mSrcDuiList.addAll(GisRegionBean.arrayFromData(gisDuiJson));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Picking a 乡 rebuilds the 村 list, then clears the 队屯 choice and list here, because
     * refreshCunData resets only the 村 level. The land list is not reloaded until a 队屯 is picked.
     */
    private void showChoiceXiangDialog() {
        // The list stays empty until the 乡 response has been handled, so opening the picker
        // earlier only shows a toast.
        if (mSrcXiangList.size() == 0) {
            showToast("没有可选择的乡");
            return;
        }
        String[] objects = new String[mSrcXiangList.size()];
        for (int i = 0; i < mSrcXiangList.size(); i++) {
            objects[i] = mSrcXiangList.get(i).getDisplayName();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择乡", objects,
                curXiangIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                tvChoiceXiang.setText(name);
                curXiangIndex = position;
                refreshCunData(mSrcXiangList.get(curXiangIndex).getUnderRegion());
                curDuiIndex = -1;
                dm = "";
                tvChoiceDui.setText("");
                mCurDuiList.clear();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Offers only the 村 under the chosen 乡, so it shows a toast until a 乡 with matching 村 has been
     * picked; picking one rebuilds the 队屯 list.
     */
    private void showChoiceCunDialog() {
        if (mCurCunList.size() == 0) {
            showToast("没有可选择的村");
            return;
        }
        String[] objects = new String[mCurCunList.size()];
        for (int i = 0; i < mCurCunList.size(); i++) {
            objects[i] = mCurCunList.get(i).getDisplayName();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择村", objects,
                curCunIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                tvChoiceCun.setText(name);
                curCunIndex = position;
                // position indexes mCurCunList, the filtered list shown in the dialog, not
                // mSrcCunList.
                refreshDuiData(mCurCunList.get(curCunIndex).getUnderRegion());
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Picking a 队屯 is the only choice that changes regionId, and it then restarts the land list
     * from page 1.
     */
    private void showChoiceDuiDialog() {
        if (mCurDuiList.size() == 0) {
            showToast("没有可选择的队屯");
            return;
        }
        String[] objects = new String[mCurDuiList.size()];
        for (int i = 0; i < mCurDuiList.size(); i++) {
            objects[i] = mCurDuiList.get(i).getDisplayName();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择队屯", objects,
                curDuiIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                tvRegion.setText(String.format("当前选择蔗区：%s", name));
                tvChoiceDui.setText(name);
                curDuiIndex = position;
                regionId = String.valueOf(mCurDuiList.get(curDuiIndex).getId());
                refreshLandData();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Resets the 村 selection, then rebuilds mCurCunList from mSrcCunList in source order, keeping
     * each 村 whose id appears in cunIds.
     */
    private void refreshCunData(List<Integer> cunIds) {
        curCunIndex = -1;
        cm = "";
        tvChoiceCun.setText("");
        mCurCunList.clear();

        for (int i = 0; i < mSrcCunList.size(); i++) {
            // Stops as soon as the number of entries matched equals the number of ids. Example:
            // cunIds [5, 9] against source ids 3, 9, 5, 7 collects 9 and then 5, and stops before
            // checking 7.
            if (cunIds.size() == mCurCunList.size())break;
            for (int j = 0; j < cunIds.size(); j++) {
                if (cunIds.get(j)==mSrcCunList.get(i).getId()) {
                    mCurCunList.add(mSrcCunList.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Same filtering as refreshCunData one level down: resets the 队屯 selection, then keeps matches
     * to duiIds in source order.
     */
    private void refreshDuiData(List<Integer> duiIds) {
        curDuiIndex= -1;
        dm="";
        tvChoiceDui.setText("");
        mCurDuiList.clear();
        for (int i = 0; i < mSrcDuiList.size(); i++) {
            if (duiIds.size() == mCurDuiList.size())break;
            for (int j = 0; j < duiIds.size(); j++) {
                if (duiIds.get(j)==mSrcDuiList.get(i).getId()) {
                    mCurDuiList.add(mSrcDuiList.get(i));
                    break;
                }
            }
        }
    }

    /**
     * Runs after a 队屯 choice; it does the same reset as swipe refresh but also shows a progress
     * dialog.
     */
    public void refreshLandData() {
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("查询中...");
        getLandList(regionId,String.valueOf(pageIndex));
    }

    /**
     * Both callbacks first dismiss the progress dialog and stop both refresh indicators, so no
     * spinner is left running whatever the result.
     */
    private void getLandList(String regionId,String page) {
        SugarApi.getGisLandList(regionId,page, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }
            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回地块信息列表:" + s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // result must read exactly as the string "true"; any other value goes to
                        // the else branch, which toasts the server's Msg.
                        boolean res = "true".equals(jsonObject.getString("result"));
                        if (res) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int size = jsonArray.length();
                            if (size == 0) {
                                // An empty first page shows the empty view and an empty later page
                                // only toasts; either way the return skips the page increment and
                                // the adapter update.
                                if (isFirstLoad) {
                                    mViewStub.setVisibility(View.VISIBLE);
                                    isFirstLoad = false;
                                } else {
                                    showToast("已经到底了");
                                }
                                return;
                            }else {
                                mViewStub.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < size; i++) {
                                GisLandBean bean = GisLandBean.objectFromData(jsonArray.getString(i));
                                // farmer_id is parsed into a list only when it does not read as
                                // "false"; otherwise the bean keeps what objectFromData gave it.
                                String farmerId = jsonArray.getJSONObject(i).getString("farmer_id");
                                if (!"false".equals(farmerId)) {
                                    bean.setFarmerId(GisLandBean.listFromData(jsonArray.getJSONObject(i).getString("farmer_id")));
                                }

                                data.add(bean);
                            }
                            // Example: once pages 1 and 2 have returned rows, pageIndex is 3, and
                            // the next pull-up requests "3".
                            isFirstLoad = false;
                            pageIndex += 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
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

    /**
     * Fetches the 乡 list, appends it to mSrcXiangList and caches the raw array; an empty array
     * changes nothing and is not cached.
     */
    private void loadXiangData() {
        SugarApi.getGisXiangList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                if (s != null) {
                    TLog.d("返回乡列表:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getBoolean accepts a JSON boolean or the string "true" or "false"; any
                        // other value throws JSONException, which the catch below handles.
                        boolean res = Boolean.valueOf(jsonObject.getBoolean("result"));
                        if (res) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            mSrcXiangList.addAll(GisRegionBean.arrayFromData(jsonArray.toString()));
                            // The save time is stored with 3540 as its ACache lifetime and the 乡
                            // array with 3600, so the time entry gets the shorter of the two.
                            mCache.put("gis_save_time", Utils.getSysTime(), 3540);
                            mCache.put("gis_xiang", jsonArray.toString(), 3600);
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

    /**
     * Fetches 村 entries for parentId, which refreshRegionData passes as "", appends them to
     * mSrcCunList and caches the array; unlike the 乡 loader it records no save time.
     */
    private void loadCunData(String parentId) {
        SugarApi.getGisCunList(parentId, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                if (s != null) {
                    TLog.d("返回村列表:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean res = "true".equals(jsonObject.getString("result"));
                        if (res) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            mSrcCunList.addAll(GisRegionBean.arrayFromData(jsonArray.toString()));
                            mCache.put("gis_cun", jsonArray.toString(), 3600);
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

    /**
     * Works like loadCunData, but its response dismisses the progress dialog before anything else,
     * so the dialog also closes on a false result or a parse failure.
     */
    private void loadDuiData(String parentId) {
        SugarApi.getGisDuiList(parentId, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                dismissProgressDialog();
                if (s != null) {
                    TLog.d("返回队屯列表:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean res = "true".equals(jsonObject.getString("result"));
                        if (res) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            mSrcDuiList.addAll(GisRegionBean.arrayFromData(jsonArray.toString()));
                            mCache.put("gis_dui", jsonArray.toString(), 3600);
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

    /**
     * The AVAnalytics session calls are paired: onResume here and onPause below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

}
