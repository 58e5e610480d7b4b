/*
 * Shows a paged, filterable list of fertilizer application records and lets the user restore or
 * void a single application from its row. The filter bar holds a record keyword, a second text
 * field, a status choice and a cascading region choice of xiang, then cun, then dui; each level's
 * list is fetched from the server once the level above is chosen. Every filter change clears the
 * rows, resets pageIndex to 1 and calls loadDataList, which appends each returned page and
 * advances pageIndex. A swipe at the top reloads from page 1, and a pull at the bottom of the list
 * fetches the next page. After a successful restore or void, refreshData reloads the list from
 * page 1.
 */
package com.lorraria.sugarcane.activity.nongzi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.lorraria.sugarcane.adapter.HuafeiLQRecordAdapter;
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

/**
 * 文件名: HuafeiRecordListActivity
 * 功    能: 农资-化肥-领取记录列表
 */
public class HuafeiRecordListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View mViewStub;
    private TextView tv_count;

    private EditText etZzm;
    private TextView tvChoiceZt;
    private TextView tvSearch;


    /**
     * One-based number of the next page that loadDataList will request; it only advances after a
     * non-empty page is added, and every reload sets it back to 1 together with clearing data.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by the adapter, which is built with this list in initListView; code that changes
     * it calls notifyDataSetChanged afterwards.
     */
    private List<HuafeiFafangOrderBean> data;
    private HuafeiLQRecordAdapter adapter;

    /**
     * Read from preferences in onCreate and passed to the adapter when it is constructed.
     */
    private String userType;

    private List<RegionBean> mSrcXiangList = new ArrayList<>();
    /**
     * -1 means no xiang is chosen; the value is passed to the choice dialog as the preselected
     * index.
     */
    private int curXiangIndex = -1;
    /**
     * Code of the chosen xiang; it is used only to fetch the cun list and is not sent with the
     * record query.
     */
    private String xm = "";
    private TextView tvChoiceXiang;
    private List<RegionBean> mSrcCunList = new ArrayList<>();
    private int curCunIndex = -1;
    private String cm = "";
    private TextView tvChoiceCun;
    private List<RegionBean> mSrcDuiList = new ArrayList<>();
    private int curDuiIndex = -1;
    /**
     * Code of the chosen dui, the only region value sent to getHuafeiRecordList; it stays empty
     * until a dui is picked and is cleared when a new xiang or cun is chosen.
     */
    private String dm = "";
    private TextView tvChoiceDui;
    private EditText et_xmmc;
    private TextView tv_search;
    /**
     * Second text filter, copied from et_xmmc only in find(), so typing without pressing search
     * does not change the query.
     */
    private String mXmmc = "";
    private String id = "";

    /**
     * Server values for the statuses, filled in onCreate in the same order as mZtArray, so an
     * index into one is valid in the other.
     */
    private List<String> mZtList = new ArrayList<>();
    private String[] mZtArray = {"全部", "未发货", "已发货"};
    /**
     * Index into mZtArray and mZtList for the current status; 0 is the first entry, which maps to
     * an empty status value.
     */
    private int curIndex = 0;
    private String mZt = "";

    /**
     * Record keyword taken from etZzm; find() and refreshData copy it from the field, and it is
     * sent as the first query argument.
     */
    private String keyword = "";
    private int flzzh;
    private double jhsl;//总计划数量
    private String xmm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_huafei_record_list);
        // Registration here is paired with unregister in onDestroy so that the bus no longer keeps
        // a reference to this activity once it is destroyed.
        EventBus.getDefault().register(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        mViewStub = findViewById(R.id.empty_stub);
        tv_count = (TextView) findViewById(R.id.tv_count);

        etZzm = (EditText) findViewById(R.id.et_zzm);
        tvChoiceZt = (TextView) findViewById(R.id.tv_choice_zt);
        tvSearch = (TextView) findViewById(R.id.tv_search);

        tvChoiceXiang = (TextView) findViewById(R.id.tv_choice_xiang);
        tvChoiceCun = (TextView) findViewById(R.id.tv_choice_cun);
        tvChoiceDui = (TextView) findViewById(R.id.tv_choice_dui);
        et_xmmc = (EditText) findViewById(R.id.et_xmmc);
        tv_search = (TextView) findViewById(R.id.tv_search);

        // The label starts on the first status, matching curIndex 0 and the empty mZt.
        tvChoiceZt.setText(mZtArray[0]);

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

        // These extras default to 0, 0 and null when the launching intent does not supply them.
        flzzh = getIntent().getIntExtra("flzzh", 0);
        jhsl = getIntent().getDoubleExtra("jhsl", 0);
        xmm = getIntent().getStringExtra("xmm");

        // Status values in the same order as the labels in mZtArray. For example, choosing label
        // index 2 sets mZt to "1".
        mZtList.add("");
        mZtList.add("0");
        mZtList.add("1");

        userType = App.getPref("userType", "");
        // This must run after the views and userType are set, because it builds the adapter with
        // userType and starts the first loads.
        initListView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showChoiceZtDialog() {
        // curIndex preselects the current status in the dialog.
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择状态", mZtArray, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                tvChoiceZt.setText(name);
                curIndex = position;
                // The label index is mapped to the server value through the parallel list. Index 0
                // gives an empty string, which sends no status filter.
                mZt = mZtList.get(curIndex);

                // Old rows are cleared and the page is reset before loading, so the new status
                // starts a fresh list at page 1 instead of appending to rows from the old filter.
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
     * Asks the user to confirm restoring an application and, on confirm, calls doRecall. It uses a
     * custom layout with its own buttons, so each button has to dismiss the dialog itself.
     */
    private void showConfirmDialog(final int zzjhxh, final String zzm, String zzmc) {
        View alertView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView title = (TextView) alertView.findViewById(R.id.alarm_msg);
        final Button cancel = (Button) alertView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) alertView.findViewById(R.id.alrm_confirm);
        // zzmc arrives already trimmed from onRecall and is shown in brackets in the question.
        title.setText(String.format("您确定恢复[%s]的肥料申请吗？", zzmc));
        confirm.setText("确认");

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(alertView);

        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it, but setCancelable(true) still lets the back
        // key close it.
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so a second tap cannot send the
                // restore again.
                dialog.dismiss();
                doRecall(zzjhxh, zzm);
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to confirm voiding an application. zzjhxh arrives already converted to a
     * String by onInvalid, and the cancel action sits on the neutral button.
     */
    private void showInvalidDialog(final String zzjhxh, final String zzm, String zzmc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("确定要作废" + zzmc + "的肥料申请？");
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doInvalid(zzjhxh, zzm);
            }
        });
        builder.show();
    }

    /**
     * 作废申请
     */
    private void doInvalid(String zzjhxh, String zzm) {
        showProgressDialog("");
        // On success the server message is shown and the list reloads from page 1. On a failed
        // result only the message is shown, and the rows stay as they are.
        SugarApi.invalidFljh(zzjhxh, zzm, new ApiCallback<String>() {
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
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The service reports success as the string "true" in the result field;
                        // any other value counts as failure, and Msg is shown.
                        if ("true".equals(jsonObject.getString("result"))) {
                            showToastLong(jsonObject.getString("Msg"));
                            refreshData();
                        } else {
                            showToastLong(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

    /**
     * Applies the text filters, then reloads from page 1. Region and status values already stored
     * in fields are sent unchanged. It is also called after a dui is picked, so that choice takes
     * effect at once.
     */
    public void find() {
        mXmmc = et_xmmc.getText().toString();
        keyword = etZzm.getText().toString();
        showProgressDialog("");

        // Rows are cleared and the page is reset before the request, so results for the new
        // filters replace the old rows instead of being added after them.
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();

        loadDataList();
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new HuafeiLQRecordAdapter(this, data, userType);

        listView.setAdapter(adapter);

        // The pull library handles only pulls at the bottom, which load the next page. Refreshing
        // from the top is left to swipeRefreshLayout.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // A swipe at the top starts over at page 1 with the current filters. No progress dialog is
        // shown here, because the swipe spinner shows the load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();
                pageIndex = 1;
                adapter.notifyDataSetChanged();
                loadDataList();
            }
        });

        // A bottom pull requests pageIndex as it stands, which is the page after the last one
        // added.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDataList();
            }
        });

        adapter.setOnItemOperationListener(new HuafeiLQRecordAdapter.OnItemOperationListener() {
            @Override
            public void onRecall(int position, HuafeiFafangOrderBean bean) {
                // The row's zzmc is trimmed before it is put into the question text.
                showConfirmDialog(bean.getZzjhxh(), bean.getZzm(), bean.getZzmc().trim());
            }

            @Override
            public void onInvalid(int position, HuafeiFafangOrderBean bean) {
                showInvalidDialog(String.valueOf(bean.getZzjhxh()), bean.getZzm(), bean.getZzmc());
            }
        });

        // This keeps the swipe layout enabled only while the list is scrolled fully to the top, so
        // an upward scroll inside the list is not taken as a refresh gesture.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The top edge of the first visible child is 0 or more only when that row is not
                // partly scrolled off. With no children, 0 is used so the empty list can still be
                // swiped.
                int topRowVerticalPosition =
                        (data == null || absListView.getChildCount() == 0) ?
                                0 : absListView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0
                        && topRowVerticalPosition >= 0);
            }
        });
        // The first load runs with a progress dialog. The xiang request runs at the same time and
        // has no dialog, so the dialog is closed by the list request.
        showProgressDialog("");
        loadXiangData();
        loadDataList();
    }

    /**
     * Reloads page 1 after a restore or void. It rereads only the keyword field; mXmmc keeps the
     * value from the last find(). The swipe spinner is shown, and loadDataList turns it off.
     */
    private void refreshData() {
        keyword = etZzm.getText().toString();
        swipeRefreshLayout.setRefreshing(true);
        data.clear();
        pageIndex = 1;
        adapter.notifyDataSetChanged();
        loadDataList();
    }

    private void showChoiceXiangDialog() {
        // The xiang list is empty until loadXiangData succeeds with a non-empty array, so the
        // dialog is not opened without choices.
        if (mSrcXiangList.size() == 0) {
            showToast("没有可选择的乡");
            return;
        }
        String[] arrays = new String[mSrcXiangList.size()];
        for (int i = 0; i < mSrcXiangList.size(); i++) {
            // Each choice is shown as the code in brackets followed by the trimmed name, so equal
            // names can be told apart.
            arrays[i] = String.format("[%s]%s", mSrcXiangList.get(i).getCode(), mSrcXiangList.get(i).getName().trim());
        }

        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择乡", arrays, curXiangIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                // Only the trimmed name goes on the label; the code is kept in xm.
                tvChoiceXiang.setText(mSrcXiangList.get(position).getName().trim());
                curXiangIndex = position;
                xm = mSrcXiangList.get(position).getCode();

                // A new xiang makes the lower selections invalid, so the cun and dui indexes,
                // codes, labels and lists are all reset before the new cun list is fetched. dm
                // becomes empty, so the region filter is dropped until a dui is picked again.
                curCunIndex = -1;
                curDuiIndex = -1;
                cm = "";
                dm = "";
                tvChoiceCun.setText("");
                tvChoiceDui.setText("");
                mSrcCunList.clear();
                mSrcDuiList.clear();
                showProgressDialog("");
                // mSrcCunList was cleared just above, so the addAll in loadCunData fills it with
                // only this xiang's villages.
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
        String[] arrays = new String[mSrcCunList.size()];
        for (int i = 0; i < mSrcCunList.size(); i++) {
            arrays[i] = String.format("[%s]%s", mSrcCunList.get(i).getCode(), mSrcCunList.get(i).getName().trim());
        }

        // curCunIndex is -1 after a new xiang is chosen, which opens the dialog with nothing
        // preselected.
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择村", arrays, curCunIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                tvChoiceCun.setText(mSrcCunList.get(position).getName().trim());
                curCunIndex = position;
                cm = mSrcCunList.get(position).getCode();

                // A new cun resets only the dui level, and the xiang choice is kept.
                curDuiIndex = -1;
                dm = "";
                tvChoiceDui.setText("");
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
        String[] arrays = new String[mSrcDuiList.size()];
        for (int i = 0; i < mSrcDuiList.size(); i++) {
            arrays[i] = String.format("[%s]%s", mSrcDuiList.get(i).getCode(), mSrcDuiList.get(i).getName().trim());
        }

        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择队屯", arrays, curDuiIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String name) {
                tvChoiceDui.setText(mSrcDuiList.get(position).getName().trim());
                curDuiIndex = position;
                // dm is the value the record query filters on, and find() then reloads page 1 with
                // it at once.
                dm = mSrcDuiList.get(curDuiIndex).getCode();
                find();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * 获取乡列表
     */
    private void loadXiangData() {
        // An empty argument is passed to fetch the top-level region list. The result is appended
        // once; an empty array leaves the list empty, so the xiang dialog shows its no-choice
        // toast.
        SugarApi.getXiangList("", new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TLog.d("返回乡列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // An empty array adds nothing and shows no message.
                            if (array.length() == 0)
                                return;
                            mSrcXiangList.addAll(RegionBean.arrayFromData(array.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * 获取村列表
     */
    private void loadCunData(String xm) {
        // Dismisses the progress dialog opened by the xiang selection. On success it appends the
        // returned villages to the list cleared before the call.
        SugarApi.getCunList(xm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回村列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() == 0)
                                return;
                            // The list was cleared before this call, so after this line it holds
                            // only the villages of xiang xm.
                            mSrcCunList.addAll(RegionBean.arrayFromData(array.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * 获取队屯列表
     */
    private void loadDuiData(String cm) {
        // The same flow one level down: it fills mSrcDuiList for cun cm and dismisses the progress
        // dialog opened by the cun selection.
        SugarApi.getDuiList(cm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回队屯列表:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() == 0)
                                return;
                            mSrcDuiList.addAll(RegionBean.arrayFromData(array.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("应用繁忙，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void loadDataList() {
        // Sends keyword, dm, mXmmc, mZt and the current page number. Both callbacks close the
        // progress dialog and both refresh indicators first, so no spinner is left running after
        // any outcome.
        SugarApi.getHuafeiRecordList(keyword, dm, mXmmc, mZt, String.valueOf(pageIndex),
                new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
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
                        TLog.d("返回化肥记录列表:" + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("true".equals(jsonObject.getString("result"))) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty page means either no results at all or the end of
                                    // the list, and pageIndex tells which.
                                    if (jsonArray.length() == 0) {
                                        // On page 1 the empty view and a zero count are shown. On
                                        // later pages a toast says the end was reached. In both
                                        // cases pageIndex stays the same, so a later bottom pull
                                        // asks for the same page again.
                                        if (pageIndex == 1) {
                                            mViewStub.setVisibility(View.VISIBLE);
                                            tv_count.setVisibility(View.VISIBLE);
                                            tv_count.setText("共有 0 条数据");
                                        } else
                                            showToast("已经到底了");
                                        return;
                                    }
                                    mViewStub.setVisibility(View.GONE);
                                    // The total comes from the count field, not from the number of
                                    // rows loaded so far.
                                    tv_count.setText(String.format("共有%s条数据", jsonObject.getString("count")));
                                    // The new page is added after the earlier rows. For example,
                                    // after two pages have loaded, pageIndex is 3, so the next
                                    // bottom pull requests page 3.
                                    data.addAll(HuafeiFafangOrderBean.arrayFromData(jsonObject.getString("data")));
                                    pageIndex++;

                                    adapter.notifyDataSetChanged();
                                } else {
                                    TLog.d("暂时无法获取数据,请稍后再试-false");
                                    showToast(jsonObject.getString("Msg"));
                                }
                            } catch (JSONException e) {
                                TLog.d("数据解析异常,请稍后再试-jex");
                                showToast("应用异常，请稍后再试");
                                e.printStackTrace();
                            }
                        } else {
                            TLog.d("服务异常，请稍后再试-reps-er");
                            showToast("系统繁忙，请稍后重试");
                        }
                    }
                });
    }

    /**
     * 恢复申请
     */
    private void doRecall(int zzjhxh, String zzm) {
        showProgressDialog("");
        // zzjhxh is converted to a String for the request. On success the server message is shown
        // and refreshData reloads page 1 so the restored row shows its new state.
        SugarApi.recoverZzFl(String.valueOf(zzjhxh), zzm, new ApiCallback<String>() {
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
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            showToastLong(jsonObject.getString("Msg"));
                            refreshData();
                        } else {
                            showToastLong(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("应用异常，请稍后再试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后重试");
                }
            }
        });
    }

}
