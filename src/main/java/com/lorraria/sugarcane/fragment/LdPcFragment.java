/*
 * Shows a plant-wide summary from SugarApi.getQuanChangPC for a date range: a count from "ypc" and
 * up to five name/count pairs parsed into CxObj. onCreateView loads the default range, and each
 * EventBus event on tag "ypc" replaces the range with a two-element date array and loads again.
 * startDate and endDate are shared with the data panel's click handler, which passes them to
 * XiangPcActivity. The detail screen therefore uses the last range requested.
 */
package com.lorraria.sugarcane.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.XiangPcActivity;
import com.lorraria.sugarcane.bean.CxObj;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 派车情况 fragment
 */
public class LdPcFragment extends BaseFragment {
    /**
     * Keys used by newInstance to write the arguments bundle and by onCreate to read it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tvMc;
    private TextView tvId;
    private TextView ypc;
    private TextView cx1;
    private TextView cx2;
    private TextView cx3;
    private TextView cx4;
    private TextView cx5;
    private View panelPc;
    private String startDate = "2018-11-25";
    /**
     * Computed once, when the instance is built, by joining Utils.getAfterDate(3) and
     * Utils.getTime() with a space; it is not recomputed when the data is loaded.
     */
    private String endDate = Utils.getAfterDate(3) +" "+Utils.getTime();

    public LdPcFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments set through setArguments are kept by the framework when the fragment is recreated,
     * which is why onCreate reads them instead of using constructor parameters.
     */
    public static LdPcFragment newInstance(String param1, String param2) {
        LdPcFragment fragment = new LdPcFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_ld_pc, container, false);
        initView(view);
        // Registration lets inSugar receive "ypc" events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        showProgressDialog("正在加载数据...");
        getPCList(startDate,endDate);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TLog.d("================已注销");
    }

    @Subscriber(tag="ypc")
    public void inSugar(String[] dates){
        TLog.d("事件接收成功---InSugar");
        startDate = dates[0];
        endDate =dates[1]+" "+Utils.getTime();
        showProgressDialog("正在加载数据...");
        getPCList(startDate,endDate);
    }

    private void initView(View view){
        panelPc = view.findViewById(R.id.panel_data);
        tvMc = (TextView) view.findViewById(R.id.tv_mc);
        tvId = (TextView) view.findViewById(R.id.tv_id);
        ypc = (TextView) view.findViewById(R.id.ypc);
        cx1 = (TextView) view.findViewById(R.id.cx1);
        cx2 = (TextView) view.findViewById(R.id.cx2);
        cx3 = (TextView) view.findViewById(R.id.cx3);
        cx4 = (TextView) view.findViewById(R.id.cx4);
        cx5 = (TextView) view.findViewById(R.id.cx5);

        panelPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the activity receives the range from the
                // most recent load or event.
                Intent pc = new Intent(getActivity(), XiangPcActivity.class);
                pc.putExtra("start", startDate);
                pc.putExtra("end", endDate);
                startActivity(pc);
            }
        });
    }

    private void getPCList(String start, String end){
        AVAnalytics.onEvent(getActivity(),"领导查询");
        SugarApi.getQuanChangPC(start, end, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                TLog.e("服务异常,请稍后再试-onError");
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                TLog.d("派车统计-返回全厂派车情况=====  " + response);
                if (response != null) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        if ("true".equals(jo.getString("result"))) {
                            JSONArray ja = jo.getJSONArray("data");
                            // tvMc is not reset here, so it keeps its earlier text even when the
                            // new data is empty.
                            ypc.setText("");
                            cx1.setText("");
                            cx2.setText("");
                            cx3.setText("");
                            cx4.setText("");
                            cx5.setText("");
                            // Empty data returns silently, after the previous text is cleared.
                            if (ja.length() == 0) {
                                return;
                            }
                            // getString on an array value returns its JSON text, which
                            // CxObj.arrayFromData parses again into objects.
                            List<CxObj> cxList = CxObj.arrayFromData(jo.getString("data"));
                            tvMc.setText("全厂");
                            // optInt returns 0 when "ypc" is missing or not numeric, so this line
                            // never throws, unlike the getString calls.
                            ypc.setText(String.format("已派车数：%s",jo.optInt("ypc",0)));
                            // Only the first five types are shown. With fewer types, the remaining
                            // views stay blank.
                            if (cxList.size()>=1){
                                // Each line reads "name：count", with the name trimmed.
                                cx1.setText(String.format("%s：%s",cxList.get(0).getCmc().trim(),cxList.get(0).getCs()));
                            }
                            if (cxList.size()>=2){
                                cx2.setText(String.format("%s：%s",cxList.get(1).getCmc().trim(),cxList.get(1).getCs()));
                            }
                            if (cxList.size()>=3){
                                cx3.setText(String.format("%s：%s",cxList.get(2).getCmc().trim(),cxList.get(2).getCs()));
                            }
                            if (cxList.size()>=4){
                                cx4.setText(String.format("%s：%s",cxList.get(3).getCmc().trim(),cxList.get(3).getCs()));
                            }
                            if (cxList.size()>=5){
                                cx5.setText(String.format("%s：%s",cxList.get(4).getCmc().trim(),cxList.get(4).getCs()));
                            }
                        } else {
                            TLog.e("暂时无法获取数据,请稍后再试-false");
                            // A missing "Msg" key throws here, so the catch shows its generic
                            // toast instead.
                            showToast(jo.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.e("服务异常，请稍后再试-jex");
                        showToast("数据异常，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.e("服务异常，请稍后再试-reps-er");
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which uses the same name to close the timed analytics page.
        AVAnalytics.onFragmentStart("领导查派车情况");
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("领导查派车情况");
    }
}
