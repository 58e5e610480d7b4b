/*
 * Shows a paged, filterable list of HuafeiFafangOrderBean records fetched with
 * SugarApi.getFLApplyRecordList, appending each page into the `data` list that backs a
 * HuafeiApplyRecordAdapter, and fills four summary totals from each response. Status, sort, search
 * and three cascading region pickers (Xiang, then Cun, then Dui) change the query fields; each
 * change clears `data`, resets `pageIndex` to 1 and calls loadDataList, while a pull at the list's
 * end requests the next page. Each region picker's selection loads the next level's list from the
 * server. Row actions open a confirm dialog, call the recall or delete API, and on success reload
 * from page 1 through refreshData.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.HuafeiApplyRecordAdapter;
import com.lorraria.sugarcane.bean.HuafeiFafangOrderBean;
import com.lorraria.sugarcane.bean.RegionBean;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class HuafeiApplyRecordListActivity extends BaseActivity {

    /**
     * Pull-down reload from page 1; enabled only while the list is scrolled to its very top (see
     * the onScroll listener).
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Configured for pull-from-end only, so it serves just to load the next page.
     */
    private PullToRefreshListView listView;
    /**
     * Shown only when page 1 comes back empty; hidden again by any non-empty page.
     */
    private View mViewStub;
    /**
     * Along with the next three views, filled from the response's count, jhcount, wfcount and
     * sfcount fields, overwritten by every non-empty page.
     */
    private TextView tv_count;
    private TextView tv_jhcount;
    private TextView tv_wfcoun;
    private TextView tv_sfcount;
    private EditText etZzm;
    private TextView tvSearch;
    private TextView tvChoiceZt;
    private TextView tvChoicePx;
    /**
     * Shared by reference with the adapter, so it is always cleared and refilled in place rather
     * than replaced.
     */
    private List<HuafeiFafangOrderBean> data;
    private HuafeiApplyRecordAdapter adapter;
    /**
     * 1-based page to request next; it is advanced only after a non-empty page has been appended.
     */
    private int pageIndex = 1;
    /**
     * Filled once by loadXiangData; curXiangIndex indexes into it.
     */
    private List<RegionBean> mSrcXiangList = new ArrayList<>();
    /**
     * -1 means nothing picked and is passed to SingleChoiceDialog as the preselected index.
     */
    private int curXiangIndex = -1;
    /**
     * Code of the picked Xiang entry, passed to loadCunData.
     */
    private String xm = "";
    private TextView tvChoiceXiang;
    /**
     * Rebuilt from the server after each Xiang pick.
     */
    private List<RegionBean> mSrcCunList = new ArrayList<>();
    private TextView tvChoiceCun;
    private int curCunIndex = -1;
    private String cm = "";
    private TextView tvChoiceDui;
    /**
     * Rebuilt from the server after each Cun pick.
     */
    private List<RegionBean> mSrcDuiList = new ArrayList<>();
    private int curDuiIndex = -1;
    /**
     * Of the three region codes, only dm is sent with the record query; it stays "" until a Dui
     * entry is picked.
     */
    private String dm = "";
    /**
     * Indexes both mTypeArray (labels) and mTypeList (codes sent as the sort type), so the two
     * must keep the same length and order.
     */
    private int curTypeIndex = 0;
    private String mType = "";
    private String mTypeArray[] = {"默认排序", "申请时间排序", "蔗主码排序", "计划数量排序", "项目名称排序"};
    /**
     * Parallel to mTypeArray: index 0 maps to "", index 3 maps to "3".
     */
    private List<String> mTypeList = new ArrayList<>();
    private int flzzh;
    private double jhsl;
    private String xmm;
    private String id = "";
    /**
     * Parallel to mZtArray: index 0 maps to "", 1 to "0", 2 to "1"; the mapped value is sent as
     * the status filter.
     */
    private List<String> mZtList = new ArrayList<>();
    private String mZtArray[] = {"全部", "未审核", "已审核"};
    private int curIndex = 0;
    private String mZt = "";
    /**
     * Read from etZzm only in find(), so text typed without pressing search does not affect paging
     * or refresh.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_apply_record_list);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // Missing extras fall back to 0 for the numbers and null for xmm.
        flzzh = getIntent().getIntExtra("flzzh", 0);
        jhsl = getIntent().getDoubleExtra("jhsl", 0);
        xmm = getIntent().getStringExtra("xmm");

        // The code lists must be filled before any dialog selection, because the selection
        // listeners call get(index) on them.
        mZtList.add("");
        mZtList.add("0");
        mZtList.add("1");
        tvChoiceZt.setText("全部");
        mTypeList.add("");
        mTypeList.add("1");
        mTypeList.add("2");
        mTypeList.add("3");
        mTypeList.add("4");
        tvChoicePx.setText("默认排序");


        // For user type "2" the region panel is hidden, so dm stays "" and the record query
        // carries no region code.
        String user_type = App.getPref("userType", "");
        if ("2".equals(user_type)) {
            // 用户类型为2时隐藏区域选项
            findViewById(R.id.panel_region).setVisibility(View.GONE);
        }

        // Must run before loadDataList, because `data` and the adapter that the response callback
        // uses are created there.
        initListView();
        // Only loadDataList's callbacks dismiss this dialog; the Xiang request runs alongside it,
        // and either response may arrive first.
        showProgressDialog("加载中...");
        loadXiangData();
        loadDataList();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds the views and wires each filter control to its picker or to find().
     */
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        mViewStub = findViewById(R.id.empty_stub);

        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_jhcount = (TextView) findViewById(R.id.tv_jhcount);
        tv_wfcoun = (TextView) findViewById(R.id.tv_wfcoun);
        tv_sfcount = (TextView) findViewById(R.id.tv_sfcount);


        etZzm = (EditText) findViewById(R.id.et_zzm);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);
        tvChoicePx = (TextView) findViewById(R.id.tv_choice_px);

        tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
        tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
        tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);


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
        tvChoicePx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaiXuDialog();
            }
        });

    }

    /**
     * A status pick stores the mapped code in mZt and reloads from page 1.
     */
    private void showChoiceZtDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择状态", mZtArray, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int selectedIndex, String title) {
                tvChoiceZt.setText(title);
                curIndex = selectedIndex;
                mZt = mZtList.get(curIndex);
                // Old rows are cleared before the reload, so the new results are not appended
                // after results from the previous filter.
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog("");
                loadDataList();

            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * A sort pick stores the code in mType; for example, picking the third label sets mType to "2"
     * and reloads from page 1.
     */
    private void showPaiXuDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择排序类型", mTypeArray, curTypeIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int selectedIndex, String title) {
                tvChoicePx.setText(title);
                curTypeIndex = selectedIndex;
                mType = mTypeList.get(curTypeIndex);
                data.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                showProgressDialog("");
                loadDataList();

            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void showChoiceXiangDialog() {
        // The Xiang list is empty until loadXiangData succeeds, so early taps only show a toast.
        if (mSrcXiangList.size() == 0) {
            showToast("没有可选择的乡");
            return;
        }
        // Each label reads "[code]name" with the name trimmed; code "01" and name " A " give
        // "[01]A".
        String[] array = new String[mSrcXiangList.size()];
        for (int i = 0; i < mSrcXiangList.size(); i++) {
            array[i] = String.format("[%s]%s", mSrcXiangList.get(i).getCode(), mSrcXiangList.get(i).getName().trim());
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择乡", array, curXiangIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int selectedIndex, String title) {
                // Picking a Xiang does not reload the records; it resets the lower levels and
                // loads the Cun list.
                tvChoiceXiang.setText(mSrcXiangList.get(selectedIndex).getName().trim());
                curXiangIndex = selectedIndex;
                xm = mSrcXiangList.get(selectedIndex).getCode();
                // Lower-level indices and codes are reset so they cannot point into lists that are
                // about to be replaced.
                curCunIndex = -1;
                curDuiIndex = -1;
                cm = "";
                dm = "";
                tvChoiceCun.setText("");
                tvChoiceDui.setText("");

                // Cleared first because loadCunData appends with addAll; without this, entries
                // from the previous Xiang would pile up.
                mSrcCunList.clear();
                mSrcDuiList.clear();
                // Dismissed by loadCunData's callbacks.
                showProgressDialog("");
                loadCunData(xm);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Same pattern one level down: a Cun pick resets the Dui level and loads its list for cm.
     */
    private void showChoiceCunDialog() {
        if (mSrcCunList.size() == 0) {
            showToast("没有可选择的村");
            return;
        }
        String[] array = new String[mSrcCunList.size()];
        for (int i = 0; i < mSrcCunList.size(); i++) {
            array[i] = String.format("[%s]%s", mSrcCunList.get(i).getCode(), mSrcCunList.get(i).getName().trim());
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择村", array, curCunIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int selectedIndex, String title) {
                tvChoiceCun.setText(mSrcCunList.get(selectedIndex).getName().trim());
                curCunIndex = selectedIndex;
                cm = mSrcCunList.get(selectedIndex).getCode();
                curDuiIndex = -1;
                dm = "";
                tvChoiceDui.setText("");
                // Cleared before loadDuiData appends the new entries.
                mSrcDuiList.clear();
                showProgressDialog("");
                loadDuiData(cm);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Only the Dui pick triggers a record reload, because it sets dm, the region code used by the
     * query.
     */
    private void showChoiceDuiDialog() {
        if (mSrcDuiList.size() == 0) {
            showToast("没有可选择的队屯");
            return;
        }
        String[] array = new String[mSrcDuiList.size()];
        for (int i = 0; i < mSrcDuiList.size(); i++) {
            array[i] = String.format("[%s]%s", mSrcDuiList.get(i).getCode(), mSrcDuiList.get(i).getName().trim());
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择队屯", array, curDuiIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int selectedIndex, String title) {
                tvChoiceDui.setText(mSrcDuiList.get(selectedIndex).getName().trim());
                curDuiIndex = selectedIndex;
                dm = mSrcDuiList.get(curDuiIndex).getCode();
                // find() also re-reads the keyword box, so pending search text applies here too.
                find();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }


    /**
     * Restarts the query from page 1 with the current keyword and filters; its progress dialog is
     * dismissed in loadDataList's callbacks.
     */
    public void find() {
        showProgressDialog("");
        keyword = etZzm.getText().toString();
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadDataList();
    }


    /**
     * Creates `data` and the adapter, then sets up the two refresh paths, the row actions and the
     * swipe gate.
     */
    private void initListView() {
        data = new ArrayList<>();
        adapter = new HuafeiApplyRecordAdapter(this, data);
        listView.setAdapter(adapter);
        // Pulls from the top are left to swipeRefreshLayout, so the two widgets never both react
        // to the same gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // A swipe reload shows the swipe spinner itself, so no progress dialog is opened here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadDataList();
            }
        });
        // Requests `pageIndex` as it stands; after page 1 succeeds it is already 2, so this
        // fetches the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataList();
            }
        });

        // Recall passes the int zzjhxh; delete converts it to a String for the delete API.
        adapter.setOnItemOperationListener(new HuafeiApplyRecordAdapter.OnItemOperationListener() {
            @Override
            public void onRecall(int position, HuafeiFafangOrderBean item) {
                showConfirmDialog(item.getZzjhxh(), item.getZzm(), item.getZzmc().trim());
            }

            @Override
            public void onDel(int position, HuafeiFafangOrderBean item) {
                showDelDialog(String.valueOf(item.getZzjhxh()), item.getZzm(), item.getZzmc());
            }
        });

        // Gates the swipe layout so a downward drag scrolls the list unless it is already at the
        // top.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //判断滚动到顶部
                int topRowVerticalPosition = (data == null || view.getChildCount() == 0) ?
                        0 : view.getChildAt(0).getTop();
                // The first row scrolled up by 10px has getTop() = -10, which disables swipe; with
                // no children the top counts as 0, which enables it.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
    }


    /**
     * Same reset as a swipe reload but starts the spinner in code; used after a successful recall
     * or delete.
     */
    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadDataList();
    }

    /**
     * 刷新列表数据
     */
    private void loadDataList() {
        // Query arguments in order: keyword, status code, dm, sort code and the page number as a
        // string.
        SugarApi.getFLApplyRecordList(keyword, mZt, dm, mType, String.valueOf(pageIndex), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error `data` and `pageIndex` are left unchanged, so pulling again retries the
                // same page.
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                listView.onRefreshComplete();
                TLog.d("返回化肥申请记录列表:" + response);
                // All three loading indicators have already been stopped above, so this early
                // return leaves no spinner running.
                if (response == null) {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                    return;
                }
                try {
                    JSONObject job = new JSONObject(response);
                    // A missing result, data or Msg key makes getString/getJSONArray throw
                    // JSONException, which is handled in the catch below.
                    if ("true".equals(job.getString("result"))) {
                        JSONArray info = job.getJSONArray("data");
                        // An empty array never advances `pageIndex`; on page 1 it shows the empty
                        // view and zero totals, on later pages it only reports the end.
                        if (info.length() == 0) {
                            if (pageIndex == 1) { // 第一页都没数据显示空白页
                                mViewStub.setVisibility(View.VISIBLE);
                                tv_count.setVisibility(View.VISIBLE);
                                tv_count.setText("共有 0 条数据");
                                tv_jhcount.setText("申请数量：0吨");
                                tv_wfcoun.setText("未发数量：0吨");
                                tv_sfcount.setText("已发数量：0吨");
                            } else {
                                showToast("已经到底了");
                            }
                            return;
                        }
                        // Hides the empty view left over from an earlier empty query.
                        mViewStub.setVisibility(View.GONE);
                        tv_count.setText(String.format("共有%s条数据", job.getString("count")));
                        tv_jhcount.setText(String.format("申请数量：%s吨", job.getString("jhcount")));
                        tv_wfcoun.setText(String.format("未发数量：%s吨", job.getString("wfcount")));
                        tv_sfcount.setText(String.format("已发数量：%s吨", job.getString("sfcount")));

                        // The same data array is re-read as a string and parsed into beans.
                        List<HuafeiFafangOrderBean> fafangList = HuafeiFafangOrderBean.arrayFromData(job.getString("data"));
                        data.addAll(fafangList);
                        // Advanced only after the append; for example, page 1 succeeds,
                        // `pageIndex` becomes 2, and the next bottom pull requests "2".
                        pageIndex++;
                        adapter.notifyDataSetChanged();
                    } else {
                        TLog.d("暂时无法获取数据,请稍后再试-false");
                        // On a non-true result the server's Msg is shown and the list stays as it
                        // was.
                        showToast(job.getString("Msg"));
                    }

                } catch (JSONException e) {
                    TLog.d("数据解析异常,请稍后再试-jex");
                    showToast("数据异常，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the recall confirm from the alert_alarm layout; touching outside does not close it,
     * but the back key still does because it is cancelable.
     */
    private void showConfirmDialog(final int xh, final String zzm, String name) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_alarm, null);
        TextView alarmMsg = (TextView) view.findViewById(R.id.alarm_msg);
        Button btnCancel = (Button) view.findViewById(R.id.alrm_cancel);
        Button btnCnfirm = (Button) view.findViewById(R.id.alrm_confirm);

        alarmMsg.setText(String.format("您确定恢复[%s]的肥料申请吗？", name));
        btnCnfirm.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCnfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request so the progress dialog from doRecall is not stacked
                // under it.
                dialog.dismiss();
                doRecall(xh, zzm);

            }
        });
        dialog.show();
    }

    /**
     * Delete confirm using the builder's own buttons; only the positive button calls doDel.
     */
    private void showDelDialog(final String zzjhxh, final String zzm, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("确定要删除" + name + "的肥料申请？");

        //添加选择按钮并注册监听  
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {//添加普通按钮  

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDel(zzjhxh, zzm);

            }
        });
        //创建提示框  
        builder.show();//显示提示框  
    }


    /**
     * 恢复申请
     */
    private void doRecall(int xh, String zzm) {
        // On success the server's Msg is shown and the list is reloaded from page 1 so it reflects
        // the server's state; on a false result only Msg is shown.
        showProgressDialog("");
        SugarApi.recoverZzFl(String.valueOf(xh), zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回添加:" + response);
                if (response == null) {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                    return;
                }
                try {
                    JSONObject job = new JSONObject(response);
                    if ("true".equals(job.getString("result"))) {
                        showToastLong(job.getString("Msg"));
                        refreshData();
                    } else {
                        showToastLong(job.getString("Msg"));
                    }

                } catch (JSONException e) {
                    TLog.d("数据解析异常,请稍后再试-jex");
                    showToast("应用异常，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除申请
     */
    private void doDel(String zzjhxh, String zzm) {
        // Same flow as doRecall, using the delete API with zzjhxh and zzm.
        showProgressDialog("");
        SugarApi.deleteFlzzjh(zzjhxh, zzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回:" + response);
                if (response == null) {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                    return;
                }
                try {
                    JSONObject job = new JSONObject(response);
                    if ("true".equals(job.getString("result"))) {
                        showToastLong(job.getString("Msg"));
                        refreshData();
                    } else {
                        showToastLong(job.getString("Msg"));
                    }

                } catch (JSONException e) {
                    TLog.d("数据解析异常,请稍后再试-jex");
                    showToast("应用异常，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载乡列表
     */
    private void loadXiangData() {
        // Called once from onCreate with an empty argument; it never dismisses the progress
        // dialog, which is left to the list request.
        SugarApi.getXiangList("", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (response == null) {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                    return;
                }
                TLog.d("返回乡列表:" + response);
                try {
                    JSONObject job = new JSONObject(response);
                    if ("true".equals(job.getString("result"))) {
                        JSONArray array = job.getJSONArray("data");
                        // An empty array leaves mSrcXiangList empty, so the Xiang picker keeps
                        // showing its "nothing to pick" toast.
                        if (array.length() == 0) {
                            return;
                        }
                        List<RegionBean> regionBeanList = RegionBean.arrayFromData(array.toString());
                        // Appends without clearing, which is valid only because this runs once.
                        mSrcXiangList.addAll(regionBeanList);
                    } else {
                        TLog.d("暂时无法获取数据,请稍后再试-false");
                        showToast(job.getString("Msg"));
                    }

                } catch (JSONException e) {
                    TLog.d("服务异常，请稍后再试-jex");
                    showToast("应用繁忙，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载村列表
     */
    private void loadCunData(String xm) {
        // The parameter shadows the field of the same name; it is always called with the field's
        // current value.
        SugarApi.getCunList(xm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Closes the progress dialog opened by the Xiang selection.
                dismissProgressDialog();
                if (response == null) {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                    return;
                }
                TLog.d("返回村列表:" + response);
                try {
                    JSONObject job = new JSONObject(response);
                    if ("true".equals(job.getString("result"))) {
                        JSONArray array = job.getJSONArray("data");
                        if (array.length() == 0) {
                            return;
                        }
                        List<RegionBean> regionBeanList = RegionBean.arrayFromData(array.toString());
                        // Appends into the list that the Xiang selection cleared just before this
                        // request.
                        mSrcCunList.addAll(regionBeanList);
                    } else {
                        TLog.d("暂时无法获取数据,请稍后再试-false");
                        showToast(job.getString("Msg"));
                    }

                } catch (JSONException e) {
                    TLog.d("服务异常，请稍后再试-jex");
                    showToast("应用繁忙，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载队屯列表
     */
    private void loadDuiData(String cm) {
        // Called only from the Cun selection, with the cm just picked.
        SugarApi.getDuiList(cm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Closes the progress dialog opened by the Cun selection.
                dismissProgressDialog();
                if (response == null) {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                    return;
                }
                TLog.d("返回队屯列表:" + response);
                try {
                    JSONObject job = new JSONObject(response);
                    if ("true".equals(job.getString("result"))) {
                        JSONArray array = job.getJSONArray("data");
                        if (array.length() == 0) {
                            return;
                        }
                        List<RegionBean> regionBeanList = RegionBean.arrayFromData(array.toString());
                        // Appends into the list that the Cun selection cleared just before this
                        // request.
                        mSrcDuiList.addAll(regionBeanList);
                    } else {
                        TLog.d("暂时无法获取数据,请稍后再试-false");
                        showToast(job.getString("Msg"));
                    }

                } catch (JSONException e) {
                    TLog.d("服务异常，请稍后再试-jex");
                    showToast("应用繁忙，请稍后再试");
                    e.printStackTrace();
                }
            }
        });
    }

}
