/*
 * Menu screen that opens report tools according to the userType preference, read once in onCreate.
 * Type "0" may open every tool, types "2" and "3" only the search, and any refused tap shows a
 * no-permission toast.
 */
package cc.lorraria.dongya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cc.lorraria.dongya.BaseActivity;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;

/**
 * Description: 报进工具
 */
public class BjManagerActivity extends BaseActivity {
    private String loginType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_bj_manager);
        loginType = App.getPref("userType", "");
    }

    public void clickBjHandle(View view) {
        if ("0".equals(loginType)) {
            startActivity(new Intent(this, BjHandleActivity.class));
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void clickBjByHand(View view) {
        if ("0".equals(loginType)) {
            startActivity(new Intent(this, BjByHandActivity.class));
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void clickBjSearch(View view) {
        // Type "2" opens BjInfo_zzActivity, while "0" and "3" open BjInfoActivity.
        if ("0".equals(loginType) || "2".equals(loginType) || "3".equals(loginType)) {
            if ("2".equals(loginType)) {
                startActivity(new Intent(this, BjInfo_zzActivity.class));
            } else {
                startActivity(new Intent(this, BjInfoActivity.class));
            }
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }
}
