/*
 * Menu screen that reads the stored user type once in onCreate and routes both buttons by it.
 * Handling opens only for type "0"; type "2" gets a toast. Search opens for types "0", "2", "3"
 * and "6"; any other type gets a no-permission toast.
 */
package cc.lorraria.heshan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

/**
 * 报进管理
 */
public class BjManagerActivity_Heshan extends BaseActivity {
    private String loginType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_bj_manager);
        // Read once, so a change to the stored pref is not seen until the screen is recreated.
        loginType = App.getPref("userType", "");
    }

    //报进处理
    public void clickBjHandle(View view) {
        if ("0".equals(loginType)) {
            startActivity(new Intent(BjManagerActivity_Heshan.this, BjHandleActivity_Heshan.class));
        } else if ("2".equals(loginType)) {
            showToast("蔗主报进,请联系您的蔗管员");
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    //报进查询
    public void clickBjSearch(View view) {
        if ("0".equals(loginType) || "2".equals(loginType) || "3".equals(loginType) ||
                "6".equals(loginType)) {
            // Type "2" is routed to BjInfo_zzActivity_Heshan; the other allowed types go to
            // BjInfoActivity_Heshan.
            if ("2".equals(loginType)) {
                startActivity(new Intent(BjManagerActivity_Heshan.this, BjInfo_zzActivity_Heshan.class));
            } else {
                startActivity(new Intent(BjManagerActivity_Heshan.this, BjInfoActivity_Heshan.class));
            }
        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }
}
