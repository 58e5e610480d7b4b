/*
 * Routes two menu actions by the user type stored in App preferences under "userType". The type
 * picks the label of one button and which screen each click opens, and types that a click does not
 * handle get a no-permission toast.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.activity.zhuxiangyuan.FenPiaoActivity;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;

public class PlanManagerActivity extends BaseActivity {
    private TextView tvjhcx;
    private TextView tvhp;
    private RelativeLayout bar;
    private ImageView imageView;
    private LinearLayout jihua, huanpiao;
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_plan_manager);
        tvhp = (TextView) findViewById(R.id.tv_hp);
        // Read once here; the empty default matches no type, so a missing preference denies both
        // actions.
        loginType = App.getPref("userType", "");
        // Types other than 0 and 6 keep the layout's own label.
        if ("0".equals(loginType)) tvhp.setText("换票");
        if ("6".equals(loginType)) tvhp.setText("分票");
    }

    public void clickHuanPiao(View view) {
        // Type 0 opens HuanPiaoActivity and type 6 opens FenPiaoActivity, matching the labels set
        // in onCreate.
        if ("0".equals(loginType)) startActivity(new Intent(this, HuanPiaoActivity.class));
        else if ("6".equals(loginType)) startActivity(new Intent(this, FenPiaoActivity.class));
        else showToast("抱歉!您没有此操作权限");
    }

    public void clickJiHuaChaXun(View view) {
        // Types 0, 6 and 3 share JhInfoActivity; only type 2 gets JhInfo_zzActivity.
        if ("0".equals(loginType) || "6".equals(loginType))
            startActivity(new Intent(this, JhInfoActivity.class));
        else if ("2".equals(loginType)) startActivity(new Intent(this, JhInfo_zzActivity.class));
        else if ("3".equals(loginType)) startActivity(new Intent(this, JhInfoActivity.class));
        else showToast("抱歉!您没有此操作权限");
    }
}
