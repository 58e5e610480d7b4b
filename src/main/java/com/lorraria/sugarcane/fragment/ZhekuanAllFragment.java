/*
 * Fetches one summary record via SugarApi.QueryTotalZkDjYf and shows its fields in the twelve text
 * views of fragment_zhekuan_all. The request starts in onCreateView before the layout is inflated.
 * The response handler then fills the views that onCreateView looks up. A network error, an
 * unsuccessful result, an empty body or an empty data array each end in a toast and leave the
 * views as laid out.
 */
package com.lorraria.sugarcane.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhekuanAllFragment extends BaseFragment {
        private TextView tvzkl,tvyfl;
        private TextView tvsqdk,tvyhdk,tvdksl;
        private TextView tvwjyf,tvsfyf,tvyfyf;
        private TextView tvwjzk,tvsfzk,tvyfzk;
        private TextView tvzjzl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getdata();
        View view = inflater.inflate(R.layout.fragment_zhekuan_all, container, false);
        tvzkl = (TextView) view.findViewById(R.id.tvzkl);
        tvyfl = (TextView) view.findViewById(R.id.tvyfl);
        tvsqdk = (TextView) view.findViewById(R.id.tvsqdk);
        tvyhdk = (TextView) view.findViewById(R.id.tvyhdk);
        tvdksl = (TextView) view.findViewById(R.id.tvdksl);
        tvwjyf = (TextView) view.findViewById(R.id.tvwjyf);
        tvsfyf = (TextView) view.findViewById(R.id.tvsfyf);
        tvyfyf = (TextView) view.findViewById(R.id.tvyfyf);
        tvwjzk = (TextView) view.findViewById(R.id.tvwjzk);
        tvsfzk = (TextView) view.findViewById(R.id.tvsfzk);
        tvyfzk = (TextView) view.findViewById(R.id.tvyfzk);
        tvzjzl = (TextView) view.findViewById(R.id.tvzjzl);
        return view;
    }

    public void getdata(){
        // The progress dialog is dismissed by the callback on both success and error.
        showProgressDialog("正在获取数据...");
        SugarApi.QueryTotalZkDjYf(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag","onResponse: 全厂蔗款运费数据:"+response);
                // Null and empty strings are both treated as no data rather than as parse errors.
                if(response != null && !response.isEmpty()){
                    try{
                        JSONObject object = new JSONObject(response);
                        if("true".equals(object.getString("result"))){
                            JSONArray array = object.getJSONArray("data");
                            if(array.length() == 0){
                                showToast("暂时无数据");
                                return;
                            }
                            // Only the first element is read, and any further elements are
                            // ignored.
                            JSONObject jsonObject = array.getJSONObject(0);
                            // Each getString throws JSONException when its key is absent. In that
                            // case the views set before the missing key keep their new text, the
                            // later ones keep their old text, and the failure toast is shown.
                            tvzjzl.setText(jsonObject.getString("jzl"));
                            tvyfzk.setText(""+jsonObject.getString("zk"));
                            tvsfzk.setText(""+jsonObject.getString("sf"));
                            tvwjzk.setText(""+jsonObject.getString("wsf"));
                            tvyfyf.setText(jsonObject.getString("yf"));
                            tvsfyf.setText(jsonObject.getString("sfyf"));
                            tvwjyf.setText(jsonObject.getString("wyf"));
                            tvdksl.setText(jsonObject.getString("dksl"));
                            tvyhdk.setText(jsonObject.getString("fssl"));
                            tvsqdk.setText(jsonObject.getString("sqs"));
                            // The two rate values get " %" appended, while the other fields are
                            // shown exactly as returned.
                            tvzkl.setText(jsonObject.getString("zkv")+" %");
                            tvyfl.setText(jsonObject.getString("yfv") +" %");
                        }else{
                            // Server-side failures show the server's own Msg text.
                            showToast(object.getString("Msg"));
                        }
                    }catch (JSONException jex){
                        showToast("获取数据失败，请稍后再试");
                        jex.printStackTrace();
                    }
                }else{
                    showToast("暂时无数据");
                }
            }
        });
    }
}
