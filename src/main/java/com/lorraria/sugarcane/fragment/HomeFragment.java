/*
 * Shows a news list that loads lazily: the view is built in onCreateView, but loading starts only
 * when onHiddenChanged reports the fragment as shown. The load also needs mIsPrepared set, no load
 * in progress and no non-empty list received yet. loadNews fetches the whole list from
 * SugarApi.loadNews and appends each parsed News to data, which the adapter reads directly.
 * Pull-down clears data before reloading, so the list is replaced rather than duplicated. Tapping
 * a row opens NewsDetailActivity with the item's title and its link prefixed by SugarApi.newsIP.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.NewsListAdapter;
import com.lorraria.sugarcane.bean.News;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.news.NewsDetailActivity;
import com.lorraria.sugarcane.widgets.CustomProgressDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻页面
 */
public class HomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "HomeFragment";
    private String mParam1;
    private PullToRefreshListView newsList;
    /**
     * Set only after onCreateView has bound the list and created data and the adapter, so lazyLoad
     * cannot reach them before they exist.
     */
    private boolean mIsPrepared = false;//是否已经准备好
    private boolean mIsFirstLoad = true;//是否首次加载
    /**
     * Blocks a second progress dialog and request while one is in flight; both callbacks clear it.
     */
    private boolean mIsLoading = false;//是否正在加载
    private CustomProgressDialog progressDialog = null;
    private NewsListAdapter mAdapter;
    private ArrayList<News> data;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1) {
        // Arguments stored in a bundle survive fragment recreation, and onCreate reads param1 back
        // from them.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // bindView must run first because setListener and iniData both use newsList; mIsPrepared
        // is set only after all three calls.
        bindView(view);
        setListener();
        iniData();
        mIsPrepared = true;
        return view;
    }

    private void bindView(View view) {
        newsList = (PullToRefreshListView) view.findViewById(R.id.newsList);
    }

    private void setListener() {
        newsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing first keeps the refetched full list from being appended after the old
                // one.
                data.clear();
                mAdapter.notifyDataSetChanged();
                loadNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNews();
            }
        });
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent openNewsDetail = new Intent(getActivity(), NewsDetailActivity.class);
                // position - 1 converts the list position to a data index, so position 1 opens
                // data.get(0).
                openNewsDetail.putExtra("title", data.get(position - 1).getTitle());
                openNewsDetail.putExtra("url", SugarApi.newsIP + data.get(position - 1).getLink());
                startActivity(openNewsDetail);
            }
        });
    }

    /**
     * 懒加载 只有页面显示且尚未加载过时才进行加载
     */
    private void lazyLoad() {
        // Loads only once the view exists, no earlier load is pending and no non-empty result has
        // arrived; a failed or empty load leaves mIsFirstLoad set, so the next unhide tries again.
        if (mIsPrepared && mIsFirstLoad && !mIsLoading) {
            mIsLoading = true;
            showProgressDialog("正在加载新闻");
            loadNews();
        }
    }

    private void iniData() {
        data = new ArrayList<>();
        mAdapter = new NewsListAdapter(getActivity(), data);
        newsList.setAdapter(mAdapter);
        // Only pulling from the start of the list is enabled.
        newsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // lazyLoad runs on every unhide; its flags make repeat calls do nothing once a non-empty
        // list has loaded.
        if (!hidden) {
            lazyLoad();
        }
    }

    private void loadNews() {
        SugarApi.loadNews(new ApiCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                mIsLoading = false;
                dismissProgressDialog();
                newsList.onRefreshComplete();
                showToast("网络连接异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                mIsLoading = false;
                dismissProgressDialog();
                newsList.onRefreshComplete();
                Log.d(TAG, "onResponse: " + response);
                // An empty body and an empty array give the same "no data" toast, and both leave
                // mIsFirstLoad set.
                if (!response.isEmpty()) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(response);
                        int len = jsonArray.length();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                data.add(new Gson().fromJson(obj.toString(), News.class));
                            }
                            mAdapter.notifyDataSetChanged();
                            // Set only after a non-empty list arrives, so lazyLoad stops loading
                            // from then on.
                            mIsFirstLoad = false;
                        } else {
                            showToast("暂时无数据返回");
                        }
                    } catch (JSONException e) {
                        showToast("数据返回格式异常,请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("暂时无数据返回");
                }
            }
        });
    }

    /**
     * The dialog and its message are set only when no dialog exists. dismissProgressDialog nulls
     * the reference, so the next call builds a fresh dialog with the new message.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismissal is skipped while the fragment is not added, and the dialog reference is then
        // kept.
        if (progressDialog != null && isAdded()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showToast(String msg) {
        // Returns without showing anything when the fragment has no activity, since a network
        // callback can arrive after detaching.
        if (getActivity() == null)
            return;
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        // Centred vertically and shifted 100 pixels down.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
        toast.show();
    }
}
