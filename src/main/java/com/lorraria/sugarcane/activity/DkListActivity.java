/*
 * Shows a paged, filterable list of loan (贷款) records and opens a detail screen for a tapped row.
 * onCreate wires the views, fills the status and sort code lists, then starts loading the 乡
 * choices and the first page. getDkData fetches one page, appends the parsed DkObj items to data
 * and advances pageIndex. The 乡, 村 and 队 pickers form a cascade: each choice clears the lower
 * levels and fetches the next level by the chosen code, and choosing a 队 runs a fresh query. Every
 * fresh query resets data, pageIndex and isFirstLoad together before calling getDkData, while
 * pulling from the list end only fetches the next page.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.DkObj;
import com.lorraria.sugarcane.bean.RegionBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DkListActivity extends BaseActivity {

    private EditText etKeyword;//关键字输入
    private TextView tvChoiceXiang;//乡
    private TextView tvChoiceCun;//村
    private TextView tvChoiceDui;//队
    private SwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private View mViewStub;
    private TextView tv_count;
    private ImageView ivSort;//排序
    private TextView tvSearch;//搜索
    private TextView tvChoiceZt;//状态

    /**
     * 1-based page sent to getDkList. It is advanced only after a non-empty page arrives, so a
     * pull that returns nothing asks for the same page again next time.
     */
    private int pageIndex = 1;//查询页码
    private String keyWord = "";//关键字

    private String loginPhone = App.getPref("phone", "");
    private String type = App.getPref("userType", "");//用户类型

    /**
     * Decides what an empty page means. While true, an empty page reports zero records; afterwards
     * it only means the end of the list. Each fresh query sets it back to true.
     */
    private boolean isFirstLoad = true;//是否首次加载，只有首次加载的条数是准确的

    private List<RegionBean> mSrcXiangList = new ArrayList<RegionBean>();//原始数据
    /**
     * -1 means no 乡 has been chosen yet. The index is passed back to the picker when it reopens,
     * and xm holds the code of the chosen entry.
     */
    private int curXiangIndex = -1;
    private String xm = "";

    private List<RegionBean> mSrcCunList = new ArrayList<RegionBean>();//原始数据
    private int curCunIndex = -1;
    private String cm = "";

    private List<RegionBean> mSrcDuiList = new ArrayList<RegionBean>();//原始数据
    private int curDuiIndex = -1;
    private String dm = "";

    /**
     * Parallel to mZtArray by index: 全部 maps to "" and the other two entries map to "0" and "1".
     * mZt holds the mapped value sent as the status parameter; it starts as "" to match index 0.
     */
    private List<String> mZtList = new ArrayList<String>();//原始数据
    private String[] mZtArray = new String[]{"全部", "未还清", "已还清",};//状态数据
    private int curZtIndex = 0;
    private String mZt = "";

    /**
     * Parallel to mSortArray by index, giving the codes "1" to "3". mSort starts as "1" to match
     * index 0.
     */
    private List<String> mSortList = new ArrayList<String>();//原始数据
    private String[] mSortArray = new String[]{"按欠款数", "按尚欠数", "按蔗主码",};//排序数据
    private int curSortIndex = 0;
    private String mSort = "1";

    /**
     * The same list instance is handed to the adapter and is only ever mutated in place, so
     * notifyDataSetChanged sees every change.
     */
    private ArrayList<Object> data;
    private SearchAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, or Android
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dk_list);
        // initControl must run first because initListView and the code below use the views it
        // looks up.
        initControl();
        initListView();

        // Filled in the same order as mZtArray, so a dialog index maps straight to a status code.
        mZtList.add("");
        mZtList.add("0");
        mZtList.add("1");

        tvChoiceZt.setText(mZtArray[0]);

        mSortList.add("1");
        mSortList.add("2");
        mSortList.add("3");

        // This dialog is dismissed by getDkData's callbacks; loadXiangData never dismisses it.
        showProgressDialog("加载...");
        loadXiangData();
        getDkData();
    }

    private void initControl() {
        etKeyword = (EditText) findViewById(R.id.et_zzm);
        tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
        tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
        tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_bj);
        listView = (PullToRefreshListView) findViewById(R.id.listview_bj);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);

        ivSort = (ImageView) findViewById(R.id.iv_sort);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);

        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceSortDialog();
            }
        });

        tvChoiceZt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceZtDialog();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                find();
            }
        });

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
    }

    private void initListView(){
        data = new ArrayList<Object>();
        adapter = new SearchAdapter(this, data);

        //设置适配器
        listView.setAdapter(adapter);
        // Only pulling at the bottom is enabled, to load the next page; refreshing from the top is
        // left to the SwipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Top refresh restarts paging but keeps keyWord as last searched, since only
                // find() rereads the text field.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                getDkData();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page with the current pageIndex and filters, leaving the rows
                // already shown.
                getDkData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(DkListActivity.this, DkContentActivity.class);
                Bundle bundle = new Bundle();
                // Position counts the pull-to-refresh list's leading header row, so position 1 is
                // data index 0.
                bundle.putSerializable("dkObj", (Serializable) (data.get(position - 1)));
                mIntent.putExtras(bundle);
                startActivity(mIntent);

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount)
            {
                // Top edge of the first visible row; it goes negative once that row is partly
                // scrolled off.
                int topRowVerticalPosition =
                        (data==null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                // Swipe refresh is allowed only at the very top, so it does not take over ordinary
                // upward scrolls. Example: first item 0 with top 0 enables it; first item 0 with
                // top -12 disables it.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }

    private void showChoiceZtDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择状态", mZtArray, curZtIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String value) {
                tvChoiceZt.setText(value);
                curZtIndex = which;
                // Choosing a status does not query; the new mZt takes effect on the next find,
                // refresh or 队 choice.
                mZt = mZtList.get(curZtIndex);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void showChoiceSortDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("排序", mSortArray, curSortIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String value) {
                curSortIndex = which;
                // A new sort reruns find(), which also picks up whatever keyword is currently
                // typed.
                mSort = mSortList.get(curSortIndex);

                find();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void showChoiceXiangDialog() {
        if (mSrcXiangList.size() == 0) {
            showToast("没有可选择的乡");
            return;
        }
        String[] mArray = new String[mSrcXiangList.size()];
        for (int i = 0; i < mSrcXiangList.size(); i++) {
            // Labels read "[code]name" with the name trimmed. Index i matches the list index, so
            // the dialog's which maps straight back to the entry.
            mArray[i] = String.format("[%s]%s",mSrcXiangList.get(i).getCode(),mSrcXiangList.get(i).getName().trim());
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择乡", mArray, curXiangIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String value) {
                tvChoiceXiang.setText(mSrcXiangList.get(which).getName().trim());
                curXiangIndex = which;
                xm = mSrcXiangList.get(which).getCode();
                // The 村 and 队 choices belong to the previous 乡, so their indices, codes, labels
                // and lists are all cleared before the new 村 list loads.
                curCunIndex = -1;
                curDuiIndex = -1;
                cm = "";
                dm = "";
                tvChoiceCun.setText("");
                tvChoiceDui.setText("");
                mSrcCunList.clear();
                mSrcDuiList.clear();
                showProgressDialog("");
                // The dialog is dismissed by loadCunData's callbacks on both success and error.
                loadCunData(xm);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void showChoiceCunDialog() {
        if (mSrcCunList.size() == 0) {
            showToast("没有可选择的村");
            return;
        }
        String[] mArray = new String[mSrcCunList.size()];
        for (int i = 0; i < mSrcCunList.size(); i++) {
            mArray[i] = String.format("[%s]%s",mSrcCunList.get(i).getCode(),mSrcCunList.get(i).getName().trim());
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择村", mArray, curCunIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String value) {
                tvChoiceCun.setText(mSrcCunList.get(which).getName().trim());
                curCunIndex = which;
                cm = mSrcCunList.get(which).getCode();
                curDuiIndex = -1;
                dm = "";
                tvChoiceDui.setText("");
                // Cleared first because loadDuiData appends to mSrcDuiList rather than replacing
                // it.
                mSrcDuiList.clear();
                showProgressDialog("");
                loadDuiData(cm);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void showChoiceDuiDialog() {
        if (mSrcDuiList.size() == 0) {
            showToast("没有可选择的队屯");
            return;
        }
        String[] mArray = new String[mSrcDuiList.size()];
        for (int i = 0; i < mSrcDuiList.size(); i++) {
            mArray[i] = String.format("[%s]%s",mSrcDuiList.get(i).getCode(),mSrcDuiList.get(i).getName().trim());
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择队屯", mArray, curDuiIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String value) {
                tvChoiceDui.setText(mSrcDuiList.get(which).getName().trim());
                curDuiIndex = which;
                // dm is the only region code getDkData sends, so a 队 choice is what narrows the
                // query by region.
                dm = mSrcDuiList.get(curDuiIndex).getCode();

                // Starts a fresh query: rows cleared, paging back to page 1, and the empty-result
                // message re-armed.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();
                showProgressDialog("正在查询...");
                getDkData();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    //查询
    public void find(){
        // Only here is the typed keyword copied into keyWord; other queries reuse the last copied
        // value.
        this.keyWord = etKeyword.getText().toString();
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();
        showProgressDialog("正在查询...");
        getDkData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so AVAnalytics can time each visible session of this screen.
        AVAnalytics.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }

    /**
     * 获取贷款列表数据
     */
    public void getDkData(){
        AVAnalytics.onEvent(this, "贷款查询");
        // Sends the keyword, the 队 code, the sort code, the page as a string and the status code.
        // xm and cm are not sent, so choosing only a 乡 or 村 does not narrow the results.
        SugarApi.getDkList(keyWord, dm,mSort,String.valueOf(pageIndex),mZt, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Every outcome stops the progress dialog and both refresh indicators, so neither
                // spinner is left running.
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                swipeRefreshLayout.setRefreshing(false);
                TLog.d("返回贷款列表:" + response);
                if (response != null){
                    try {
                        JSONObject res = new JSONObject(response);
                        String result = res.getString("result");
                        // result is compared as the string "true"; any other value falls through
                        // to showing the server's Msg.
                        if ("true".equals(result)) {
                            JSONArray d = res.getJSONArray("data");
                            int count = d.length();
                            // An empty page leaves pageIndex unchanged and shows a different
                            // message depending on whether this is the first page of the query.
                            if (count == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 0 条数据");
                                    showToast("未找到欠款记录");
                                    isFirstLoad = false;
                                }else {
                                    showToast("已经到底了");
                                }
                            } else {
                                for (int i = 0; i < count; i++) {
                                    Gson gson = new Gson();
                                    // Each array element is turned back into JSON text and mapped
                                    // to a DkObj with Gson.
                                    data.add(gson.fromJson(d.get(i).toString(), DkObj.class));
                                }

                                tv_count.setVisibility(View.VISIBLE);

                                // The total comes from the response's count field, not from
                                // data.size().
                                tv_count.setText("共有 " + res.getString("count") + " 条数据");
                                isFirstLoad = false;
                                // Advanced only after rows were added, so the next bottom pull
                                // requests the following page.
                                pageIndex++;
                                adapter.notifyDataSetChanged();

                            }
                        } else {
                            // If Msg is absent, getString throws and the catch below shows the
                            // generic message instead.
                            showToast(res.getString("Msg"));
                        }
                    } catch (JSONException e){
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请重试");
                        e.printStackTrace();
                    }

                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请重试");
                }
            }
        });
    }

    //获取乡记录
    private void loadXiangData(){
        // Called once, from onCreate, with an empty parent code to get the top 乡 level. Results
        // are appended to mSrcXiangList.
        SugarApi.getXiangList("",new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // This callback does not dismiss the progress dialog; the first getDkData callback
                // does that.
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (response != null){
                    TLog.d("返回乡列表:" + response);
                    try {
                        JSONObject res = new JSONObject(response);
                        String result = res.getString("result");
                        if ("true".equals(result)) {
                            JSONArray d = res.getJSONArray("data");
                            int count = d.length();
                            if (count == 0) {
                                // An empty list is left empty, so opening the 乡 picker then shows
                                // the nothing-to-choose toast.
                                return;
                            }
                            mSrcXiangList.addAll(RegionBean.arrayFromData(d.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(res.getString("Msg"));
                        }
                    } catch (JSONException e){
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    //获取村记录
    private void loadCunData(String pucode){
        // pucode is the chosen 乡 code. The showChoiceXiangDialog handler clears mSrcCunList before
        // this call, because results are appended.
        SugarApi.getCunList(pucode,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Dismisses the dialog shown by the 乡 selection handler before any parsing, so a
                // parse failure cannot leave it open.
                dismissProgressDialog();
                if (response != null){
                    TLog.d("返回村列表:" + response);
                    try {
                        JSONObject res = new JSONObject(response);
                        String result = res.getString("result");
                        if ("true".equals(result)) {
                            JSONArray d = res.getJSONArray("data");
                            int count = d.length();
                            if (count == 0) {
                                // With no 村 returned, mSrcCunList stays empty and the 村 picker
                                // shows its nothing-to-choose toast.
                                return;
                            }
                            mSrcCunList.addAll(RegionBean.arrayFromData(d.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(res.getString("Msg"));
                        }
                    } catch (JSONException e){
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    //获取队记录
    private void loadDuiData(String pucode){
        // pucode is the chosen 村 code. Results are appended to mSrcDuiList, which the 村 selection
        // handler cleared beforehand.
        SugarApi.getDuiList(pucode,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Dismisses the dialog shown by the 村 selection handler before parsing, whatever
                // the outcome.
                dismissProgressDialog();
                if (response != null){
                    TLog.d("返回队屯列表:" + response);
                    try {
                        JSONObject res = new JSONObject(response);
                        String result = res.getString("result");
                        if ("true".equals(result)) {
                            JSONArray d = res.getJSONArray("data");
                            int count = d.length();
                            // With no 队 returned, mSrcDuiList stays empty, so no 队 can be chosen
                            // and dm stays "" for later queries.
                            if (count == 0) {
                                return;
                            }
                            mSrcDuiList.addAll(RegionBean.arrayFromData(d.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(res.getString("Msg"));
                        }
                    } catch (JSONException e){
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }
}
