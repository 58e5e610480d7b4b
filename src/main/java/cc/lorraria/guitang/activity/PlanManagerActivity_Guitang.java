/*
 * Menu page for plan management whose three click handlers open different screens depending on the
 * user type stored in the app preferences. The type is read once in onCreate and each handler
 * checks it against its own set of allowed values, showing a no-permission toast otherwise. Some
 * handlers route one button to different screens for different types.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cc.lorraria.guitang.activity.zhuxiangyuan.ZXYFenPiaoActivity_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

/**
 * 计划管理页面
 */
public class PlanManagerActivity_Guitang extends BaseActivity {
    /**
     * User type read with App.getPref and defaulting to the empty string, which matches no case
     * below and so denies every action.
     */
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_plan_manager_guitang);
        // Read only here, so a change to the stored type takes effect only when this activity is
        // created again.
        loginType = App.getPref("userType", "");
    }

    /**
     * 点击换票
     */
    public void clickHuanPiao(View view) {
        // Only types "0", "7" and "8" may open HuanPiaoActivity_Guitang.
        if ("0".equals(loginType) || "7".equals(loginType) || "8".equals(loginType)) {
            Intent intent = new Intent(this, HuanPiaoActivity_Guitang.class);
            startActivity(intent);
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    /**
     * 点击分票
     */
    public void clickFenPiao(View view) {
        // Type "6" gets ZXYFenPiaoActivity_Guitang while "0", "7" and "8" get
        // ZGYFenPiaoActivity_Guitang, so the same button opens different screens.
        if ("6".equals(loginType)) {
            Intent intent = new Intent(this, ZXYFenPiaoActivity_Guitang.class);
            startActivity(intent);
        } else if (("0".equals(loginType) || "7".equals(loginType))
                || "8".equals(loginType)) {
            Intent intent = new Intent(this, ZGYFenPiaoActivity_Guitang.class);
            startActivity(intent);
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    /**
     * 点击计划查询
     */
    public void clickJiHuaChaXun(View view) {
        // Types "0", "6", "7", "8" and "3" all open JhInfoActivity_Guitang, and only type "2" gets
        // JhInfo_zzActivity_Guitang.
        if ("0".equals(loginType) || "6".equals(loginType) || "7".equals(loginType)
                || "8".equals(loginType)) {
            Intent intent = new Intent(this, JhInfoActivity_Guitang.class);
            startActivity(intent);
        } else if ("2".equals(loginType)) {
            Intent intent = new Intent(this, JhInfo_zzActivity_Guitang.class);
            startActivity(intent);
        } else if ("3".equals(loginType)) {
            Intent intent = new Intent(this, JhInfoActivity_Guitang.class);
            startActivity(intent);
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }
}
