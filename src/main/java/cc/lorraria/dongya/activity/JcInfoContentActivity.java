/*
 * Shows one JcInfoObj passed in the launching intent and sends edited values for six of its fields
 * back to the server. onCreate copies the object's ten fields into TextViews. clickEdit reads back
 * mja, mjb, mjc, gca, gcb and gcc from those views, adds zzm from the stored object and three
 * login values from preferences, and hands them to updateJcInfo. On a successful reply it posts
 * the "getjc" EventBus tag, which JcInfoManagerActivity.gtJc handles by reloading its list, then
 * closes.
 */
package cc.lorraria.dongya.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.bean.JcInfoObj;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager.Param;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JcInfoContentActivity extends BaseActivity {

    private TextView tv_zzmc,tv_zzm,tv_zzmj,tv_mja,tv_mjb,tv_mjc,tv_gc,tv_gca,tv_gcb,tv_gcc;

    /**
     * Set once in onCreate from the intent extra; clickEdit takes _zzm from it, so it must be
     * non-null before any edit.
     */
    private JcInfoObj jcInfoObj;
    /**
     * Re-read from App preferences on every clickEdit, falling back to an empty string when a key
     * is unset.
     */
    private String loginPhone,userType,dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_jcinfo_content);

        tv_zzmc = (TextView)findViewById(R.id.tv_jc_zzmc);
        tv_zzm = (TextView)findViewById(R.id.tv_jc_zzm);
        tv_zzmj = (TextView)findViewById(R.id.tv_jc_zzmj);
        tv_mja = (TextView)findViewById(R.id.tv_jc_mja);
        tv_mjb = (TextView)findViewById(R.id.tv_jc_mjb);
        tv_mjc = (TextView)findViewById(R.id.tv_jc_mjc);
        tv_gc = (TextView)findViewById(R.id.tv_jc_gc);
        tv_gca = (TextView)findViewById(R.id.tv_jc_gca);
        tv_gcb = (TextView)findViewById(R.id.tv_jc_gcb);
        tv_gcc = (TextView)findViewById(R.id.tv_jc_gcc);


        // The key must match the one JcInfoManagerActivity uses when starting this screen; the
        // setText calls below assume the extra is present.
        jcInfoObj = (JcInfoObj)getIntent().getSerializableExtra("jcInfoObj");

        tv_zzmc.setText(jcInfoObj.getZzmc());
        tv_zzm.setText(jcInfoObj.getZzm());
        tv_zzmj.setText(jcInfoObj.getZzmj());
        tv_mja.setText(jcInfoObj.getMja());
        tv_mjb.setText(jcInfoObj.getMjb());
        tv_mjc.setText(jcInfoObj.getMjc());
        tv_gc.setText(jcInfoObj.getGc());
        tv_gca.setText(jcInfoObj.getGca());
        tv_gcb.setText(jcInfoObj.getGcb());
        tv_gcc.setText(jcInfoObj.getGcc());


    }


    /**
     * zzm is sent from the stored object rather than from tv_zzm, so the record sent is always the
     * one passed in, whatever tv_zzm shows.
     */
    public void clickEdit(View view){

        String mja = tv_mja.getText().toString();
        String mjb = tv_mjb.getText().toString();
        String mjc = tv_mjc.getText().toString();
        String gca = tv_gca.getText().toString();
        String gcb = tv_gcb.getText().toString();
        String gcc = tv_gcc.getText().toString();

        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType","");
        dbName = App.getPref("dbName","");

        Param[] params = new Param[]{
                new Param("_zzm",jcInfoObj.getZzm()),
                new Param("_mja",mja),
                new Param("_mjb",mjb),
                new Param("_mjc",mjc),
                new Param("_gca",gca),
                new Param("_gcb",gcb),
                new Param("_gcc",gcc),
                new Param("app_userName",loginPhone),
                new Param("app_type",userType),
                new Param("app_dbName",dbName),
        };

        TLog.d("查询报进情况-提交参数:_zzm="+jcInfoObj.getZzm()+"_mja="+mja+"_mjb="+mjb+"_mjc="+mjc+"_gca="+gca+"_gcb="+gcb+"_gcc="+gcc+ "app_userName="+loginPhone+"app_type="+userType+"dbName="+dbName);
        updateJcInfo(params);

    }

    public void updateJcInfo(Param[] params){
        SugarApi.updateJcInfo(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String reps) {

                TLog.d("修改返回:" + reps);

                if (reps != null) {

                    try {

                        JSONObject object = new JSONObject(reps);

                        // result is read as a string and must equal "true"; any other value shows
                        // the server's Msg and keeps the screen open for another try. A missing
                        // result or Msg key throws JSONException and lands in the catch below.
                        if ("true".equals(object.getString("result"))) {
                            showToast(object.getString("Msg"));
                            // The empty payload is ignored; the "getjc" tag alone makes the list
                            // screen clear and reload page 1, and it is posted before finish.
                            EventBus.getDefault().post("", "getjc");
                            finish();
                        } else {
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("");
                        showToast("服务异常，请稍后再试-jex");
                        e.printStackTrace();
                    }

                } else {
                    showToast("服务异常，请稍后再试-reps-er");
                }


            }
        });
    }

}
