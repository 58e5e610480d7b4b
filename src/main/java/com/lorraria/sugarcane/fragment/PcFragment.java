/*
 * Shows a pull-to-refresh list of PcObj records fetched page by page from SugarApi.getPcList, and
 * lets a record be confirmed through SugarApi.subJh10Complete. Loads start when the fragment first
 * becomes visible, on an EventBus "getpc" search, on a pull gesture, on the
 * BROADCAST_PC_REFRESH_DATA broadcast, and after a successful confirm. Every reload first clears
 * data, resets pageIndex to 1 and sets isFirstLoad, then routes the current keyword to either the
 * mobile or the zzm parameter of getPcData. The data list is shared with the adapter, pageIndex
 * advances only when a non-empty page arrives, and loadGeneration drops replies that belong to an
 * earlier load.
 */
package com.lorraria.sugarcane.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.PcContentActivity;
import com.lorraria.sugarcane.adapter.SearchAdapter;
import com.lorraria.sugarcane.bean.PcObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PcFragment extends BaseFragment {
    /**
     * Action that makes the registered receiver reload page 1 with the current keyword.
     */
    public static final String BROADCAST_PC_REFRESH_DATA = "com.lorraria.sugarcane.broadcast.pc.refresh_data";
    private PullToRefreshListView listView;
    private SearchAdapter adapter;
    /**
     * Backing list handed to the adapter; it is mutated in place, so each change must be followed
     * by notifyDataSetChanged.
     */
    private ArrayList<Object> data;
    /**
     * Next page to request; page 1 is always the first request of a reload.
     */
    private int pageIndex = 1;
    /**
     * Current search text; null or empty means no filter on mobile or zzm.
     */
    private String keyWord = "";
    private TextView emptyView;
    private TextView tv_count;
    private String loginPhone = App.getPref("phone", "");
    /**
     * True until a page-1 reply is handled; an empty reply then shows a count of 0 instead of an
     * end-of-list message.
     */
    private boolean isFirstLoad = true;
    /**
     * Makes only the first visible state trigger the automatic unfiltered load.
     */
    private boolean isFirstVisible = true;
    BaseBroadcastReceiver mReceiver;
    /**
     * Counter bumped by each page-1 request; a reply whose captured value differs from it is
     * stale.
     */
    private int loadGeneration = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_pc, container, false);
        initControls(v);
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(PcFragment.BROADCAST_PC_REFRESH_DATA);
        // The null check keeps the receiver from being registered a second time if the view is
        // recreated.
        if (mReceiver == null) {
            mReceiver = new BaseBroadcastReceiver();
            getContext().registerReceiver(mReceiver, filter);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mReceiver != null)
            getContext().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the fragment is shown does it load page 1 with no filter; later
        // visibility changes load nothing.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            pageIndex = 1;
            getPcData("", "", pageIndex + "");
        }
    }

    @Subscriber(tag = "getpc")
    public void getGb(String keyword) {
        TLog.d("事件接收成功-派车");
        keyWord = keyword;
        // The keyword is stored before this check, so an empty search keeps the current list but
        // makes later pulls and reloads unfiltered.
        if (keyWord == null || "".equals(keyWord)) return;
        data.clear();
        pageIndex = 1;
        isFirstLoad = true;
        adapter.notifyDataSetChanged();//先刷新加载中
        showProgressDialog("正在查询...");
        // Spaces are removed only for the phone test; the unmodified keyword is what is sent as
        // mobile or zzm.
        if (Utils.isMobileNO(keyWord.replace(" ", "")))
            getPcData(keyWord, "", pageIndex + "");
        else
            getPcData("", keyWord, pageIndex + "");
    }

    private void initControls(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.listview_pc);
        emptyView = (TextView) v.findViewById(R.id.empty_view);
        tv_count = (TextView) v.findViewById(R.id.tv_count);
        listView.setEmptyView(emptyView);
        data = new ArrayList<>();
        adapter = new SearchAdapter(getActivity(), this, data);
        listView.setAdapter(adapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches pageIndex
        // to append the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();//先刷新加载中

                if (keyWord == null || "".equals(keyWord))
                    getPcData("", "", pageIndex + "");
                else {
                    if (Utils.isMobileNO(keyWord.replace(" ", "")))
                        getPcData(keyWord, "", pageIndex + "");
                    else
                        getPcData("", keyWord, pageIndex + "");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here: pageIndex already points past the last page received, so the
                // reply is appended to data.
                if (keyWord == null || "".equals(keyWord))
                    getPcData("", "", pageIndex + "");
                else {
                    if (Utils.isMobileNO(keyWord.replace(" ", "")))
                        getPcData(keyWord, "", pageIndex + "");
                    else
                        getPcData("", keyWord, pageIndex + "");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PcContentActivity.class);
                Bundle bundle = new Bundle();
                // The list reports positions one higher than indexes in data, so position 1 maps
                // to data.get(0).
                bundle.putSerializable("pcObj", (Serializable) data.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads one page into data. Mobile and zzm are used one at a time; both empty means no
     * filter.
     */
    private void getPcData(String mobile, String zzm, String page) {
        AVAnalytics.onEvent(getActivity(), "派车查询");
        // A request for page 1 starts a fresh load; replies to earlier requests are then ignored.
        if ("1".equals(page)) loadGeneration++;
        final int generation = loadGeneration;
        // Records are requested between a fixed start timestamp and the value returned by
        // Utils.getSysTime().
        SugarApi.getPcList(mobile, zzm, page, "2001-11-01 00:00:00", Utils.getSysTime(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("无法获取派车信息，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                // Stale replies return before the progress dialog and refresh indicator are
                // touched, leaving those to the newer request.
                if (generation != loadGeneration) return;
                dismissProgressDialog();
                listView.onRefreshComplete();
                TLog.d("返回派车数据列表:" + response);
                if (response != null) {
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = new JSONObject(response);
                        if ("true".equals(jsonobj.getString("result"))) {
                            JSONArray jsonAry = jsonobj.getJSONArray("data");
                            int length = jsonAry.length();
                            // An empty page returns before pageIndex is incremented, so the next
                            // pull-up asks for the same page again.
                            if (length == 0) {
                                if (isFirstLoad) {
                                    tv_count.setVisibility(View.VISIBLE);
                                    tv_count.setText("共有 " + 0 + " 条数据");
                                    showToast("没有派车信息了");
                                    isFirstLoad = false;
                                } else {
                                    showToast("没有更多派车信息了");
                                }
                                return;
                            }

                            // Each element is reparsed from its JSON text into a PcObj with Gson
                            // and appended after the rows already shown.
                            for (int i = 0; i < length; i++) {
                                data.add(new Gson().fromJson(jsonAry.get(i).toString(), PcObj.class));
                            }
                            tv_count.setVisibility(View.VISIBLE);
                            // The total comes from the reply's "count" field, not from the size of
                            // data.
                            tv_count.setText("共有 " + jsonobj.getString("count") + " 条数据");
                            isFirstLoad = false;
                            // For example, after page 1 arrives pageIndex becomes 2, so the next
                            // pull-up requests "2".
                            pageIndex++;
                            adapter.notifyDataSetChanged();

                        } else {
                            // When result is not "true", the server's "Msg" text is shown and data
                            // is left unchanged.
                            showToast(jsonobj.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("获取派车信息失败，请重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取派车信息失败，请重试");
                }
            }
        });
    }

    /*
     * 弹出确认对话框，确定后提交派车确认
     */
    public void pcConfirm(final String pcCode) {
        // Asks the user to confirm first; only the positive button goes on to send pcCode through
        // confirm.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("系统提示");
        builder.setMessage("是否确认？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                confirm(pcCode);
            }
        });
        builder.create().show();
    }

    /**
     * Sends the confirmation for pcCode and, on success, reloads page 1 so the list shows the
     * server's updated state.
     */
    private void confirm(final String pcCode) {
        AVAnalytics.onEvent(getActivity(), "派车确认");
        showProgressDialog("确认中，请稍后");
        SugarApi.subJh10Complete(pcCode, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.d("服务异常,请稍后再试-onError");
                showToast("派车确认失败，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("返回派车确认数据列表:" + response);
                if (response != null) {
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = new JSONObject(response);
                        // Only a "true" result triggers the reload; any other result just shows
                        // "Msg" and keeps the current list.
                        if ("true".equals(jsonobj.getString("result"))) {
                            showToast(jsonobj.getString("Msg"));

                            //刷新数据
                            data.clear();
                            pageIndex = 1;
                            isFirstLoad = true;
                            adapter.notifyDataSetChanged();//先刷新加载中

                            if (keyWord == null || "".equals(keyWord))
                                getPcData("", "", pageIndex + "");
                            else {
                                if (Utils.isMobileNO(keyWord.replace(" ", "")))
                                    getPcData(keyWord, "", pageIndex + "");
                                else
                                    getPcData("", keyWord, pageIndex + "");
                            }

                        } else {
                            showToast(jsonobj.getString("Msg"));
                        }
                    } catch (JSONException jex) {
                        TLog.d("数据解析异常,请稍后再试-jex");
                        showToast("派车确认失败，请重试");
                        jex.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("派车确认失败，请重试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer; onPause ends it under the same name, so the two strings
        // must match.
        AVAnalytics.onFragmentStart("派车查询");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("派车查询");
    }

    private class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action with the constant even though the filter registers only this
            // action.
            if (intent.getAction().equals(BROADCAST_PC_REFRESH_DATA)) {
                // Performs the same reset and keyword routing as a pull-down, so an outside
                // component can force a reload.
                data.clear();
                pageIndex = 1;
                isFirstLoad = true;
                adapter.notifyDataSetChanged();//先刷新加载中

                if (keyWord == null || "".equals(keyWord))
                    getPcData("", "", pageIndex + "");
                else {
                    if (Utils.isMobileNO(keyWord.replace(" ", "")))
                        getPcData(keyWord, "", pageIndex + "");
                    else
                        getPcData("", keyWord, pageIndex + "");
                }
            }
        }
    }
}
