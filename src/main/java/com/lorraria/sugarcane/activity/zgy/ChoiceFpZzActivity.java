/*
 * Lets the user search a paged server list of ZzObj records and hand one back to the caller. The
 * search uses the text typed in tv_zzm and the llym string from the launching intent. Every load
 * goes through getZzData, which appends the parsed page to data and advances pageIndex. Pull-down
 * and clickFind clear the list, reset to page 1 and bump requestSeq, so any reply still in flight
 * from before the reset is ignored. Tapping a row returns that record under "zzObj" with
 * RESULT_CODE and closes the screen.
 */
package com.lorraria.sugarcane.activity.zgy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.ZzObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceFpZzActivity extends BaseActivity {
    private ContentLoadingProgressBar progressBar;
    private PullToRefreshListView listView;
    private EditText tvzzm;
    /**
     * Next page to request, counted from 1; it is raised only after a page returns at least one
     * record.
     */
    private int pageIndex=1;
    private String llym;
    private ArrayList<ZzObj> data;
    /**
     * Generation counter; each callback compares the value it captured against this one and drops
     * replies that no longer match.
     */
    private int requestSeq;
    private ZzFpAdapter adapter;
    public static final int RESULT_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choicezz);
        tvzzm = (EditText) findViewById(R.id.tv_zzm);
        listView = (PullToRefreshListView) findViewById(R.id.listview_zz);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.proBar);
        llym = getIntent().getStringExtra("llym");
        initListView();
    }

    private void initListView() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.show();
        data = new ArrayList<>();
        adapter = new ZzFpAdapter(this,data);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                data.clear();
                adapter.notifyDataSetChanged();
                // Incremented before the request is sent, so this reset's own reply is the only
                // one accepted.
                requestSeq++;
                pageIndex=1;
                getZzData(tvzzm.getText().toString(), llym, pageIndex+"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getZzData(tvzzm.getText().toString(), llym, pageIndex+"");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is treated as one ahead of the data index, so the first
                // record arrives as position 1.
                ZzObj zzObj=data.get(position-1);
                Intent intent =new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("zzObj", data.get(position - 1));
                intent.putExtras(bundle);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        // The first load uses requestSeq 0 and whatever the search box holds at that moment.
        getZzData(tvzzm.getText().toString(), llym, pageIndex+"");
    }

    public void clickFind(View v){
        data.clear();
        adapter.notifyDataSetChanged();
        requestSeq++;
        pageIndex=1;
        showProgressDialog("正在查询");
        getZzData(tvzzm.getText().toString(), llym, pageIndex+"");
    }

    private void getZzData(String zzm,String llym,String pageIndex) {
        // Captured at call time; if a reset bumps requestSeq before the reply arrives, both
        // callbacks return without touching the views.
        final int seq = requestSeq;
        SugarApi.getZzList(zzm, llym, pageIndex, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                progressBar.hide();
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                if (seq != requestSeq) {
                    return;
                }
                listView.onRefreshComplete();
                progressBar.hide();
                dismissProgressDialog();
                if (reps != null){
                    TLog.d("返回蔗主列表:"+reps);
                    try {
                        JSONObject jo=new JSONObject(reps);
                        if("true".equals(jo.getString("result"))){
                            JSONArray datas=jo.getJSONArray("data");
                            int size=datas.length();
                            // An empty page ends paging without advancing pageIndex and leaves the
                            // rows already loaded in place.
                            if (size==0){
                                showToast("没有更多蔗主信息了");
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            for(int i=0;i<size;i++){
                                 // Each array element is turned back into a JSON string and mapped
                                 // by Gson into a ZzObj.
                                 data.add( new Gson().fromJson(datas.get(i).toString(),ZzObj.class));
                            }
                            // Qualified with the activity because the method parameter of the same
                            // name shadows the field.
                            ChoiceFpZzActivity.this.pageIndex++;
                            adapter.notifyDataSetChanged();
                        }else{
                            showToast(jo.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常,请稍后再试-jex");
                        showToast("获取蔗主信息失败，请稍后再试");
                        e.printStackTrace();
                    }
                }else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("获取蔗主信息失败，请稍后再试");
                }

            }
        });
    }
}
