/*
 * Shows the fields of a JcInfoObj_Guitang passed in the Intent under "jcInfoObj". clickEdit reads
 * six values back from the views and sends them through updateJcInfo to
 * SugarApi_Guitang.updateJcInfo, together with the object's zzm and three stored login values. On
 * a "true" result it posts an EventBus event tagged "getjc" and closes. On any other outcome it
 * stays open and shows a message.
 */
package cc.lorraria.guitang.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.lorraria.guitang.bean.JcInfoObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager.Param;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class JcInfoContentActivity_Guitang extends BaseActivity {
    private JcInfoObj_Guitang jcInfoObj;
    private String loginPhone;
    private String userType;
    private String dbName;
    private TextView tv_zzmc;
    private TextView tv_zzm;
    private TextView tv_zzmj;
    private TextView tv_mja;
    private TextView tv_mjb;
    private TextView tv_mjc;
    private TextView tv_gc;
    private TextView tv_gca;
    private TextView tv_gcb;
    private TextView tv_gcc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jcinfo_content_guitang);

        tv_zzmc = (TextView) findViewById(R.id.tv_jc_zzmc);
        tv_zzm = (TextView) findViewById(R.id.tv_jc_zzm);
        tv_zzmj = (TextView) findViewById(R.id.tv_jc_zzmj);
        tv_mja = (TextView) findViewById(R.id.tv_jc_mja);
        tv_mjb = (TextView) findViewById(R.id.tv_jc_mjb);
        tv_mjc = (TextView) findViewById(R.id.tv_jc_mjc);
        tv_gc = (TextView) findViewById(R.id.tv_jc_gc);
        tv_gca = (TextView) findViewById(R.id.tv_jc_gca);
        tv_gcb = (TextView) findViewById(R.id.tv_jc_gcb);
        tv_gcc = (TextView) findViewById(R.id.tv_jc_gcc);
        // The Intent must carry "jcInfoObj". A missing extra gives null, and the next line would
        // throw.
        jcInfoObj = (JcInfoObj_Guitang) getIntent().getSerializableExtra("jcInfoObj");
        tv_zzmc.setText(jcInfoObj.getZzmc());
        tv_zzm.setText(jcInfoObj.getZzm());
        // tv_zzmj and tv_gc are only displayed, because clickEdit sends neither of them.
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
     * 提交更改的预估产量
     */
    public void clickEdit(View view){
        // The values come from the views rather than from jcInfoObj, so the text the views hold at
        // tap time is what gets sent. Fields left unchanged send the values loaded in onCreate.
        String mja = tv_mja.getText().toString();
        String mjb = tv_mjb.getText().toString();
        String mjc = tv_mjc.getText().toString();
        String gca = tv_gca.getText().toString();
        String gcb = tv_gcb.getText().toString();
        String gcc = tv_gcc.getText().toString();
        // Login values are read again from preferences on each tap. A missing key gives an empty
        // string.
        loginPhone = App.getPref("phone", "");
        userType = App.getPref("userType","");
        dbName = App.getPref("dbName","");

        // The owner key comes from the loaded object, not from a view, so this screen cannot
        // change which record is updated.
        Param _zzm = new Param("_zzm",jcInfoObj.getZzm());
        Param _mja = new Param("_mja",mja);
        Param _mjb = new Param("_mjb",mjb);
        Param _mjc = new Param("_mjc",mjc);
        Param _gca = new Param("_gca",gca);
        Param _gcb = new Param("_gcb",gcb);
        Param _gcc = new Param("_gcc",gcc);
        Param app_userName = new Param("app_userName", loginPhone);
        Param app_type = new Param("app_type", userType);
        Param app_dbName = new Param("app_dbName", dbName);
        // Ten parameters: _zzm, the three mj and three gc values, then the three app_ fields.
        Param[] params = new Param[]{_zzm, _mja, _mjb, _mjc, _gca, _gcb, _gcc, app_userName,
                app_type,app_dbName};
        updateJcInfo(params);
    }

    /**
     * 调用接口修改预估产量,并刷新采收计划界面
     */
    public void updateJcInfo(Param[] param){
        SugarApi_Guitang.updateJcInfo(param, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The screen stays open on any failure, so the entered values remain for another
                // try.
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String repo) {
                if(repo != null){
                    try {
                        JSONObject jsonObject = new JSONObject(repo);
                        // Only the exact string "true" under "result" counts as success, and Msg
                        // is shown either way. getString throws JSONException when a key is
                        // absent, which ends in the catch.
                        if("true".equals(jsonObject.getString("result"))){
                            showToast(jsonObject.getString("Msg"));
                            // An empty payload tagged "getjc" lets any subscriber registered for
                            // that tag react before this screen finishes.
                            EventBus.getDefault().post("","getjc");
                            finish();
                        }else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("");
                        showToast("服务异常，请稍后再试-jex");
                        e.printStackTrace();
                    }
                }else {
                    showToast("服务异常，请稍后再试-reps-er");
                }
            }
        });
    }
}
