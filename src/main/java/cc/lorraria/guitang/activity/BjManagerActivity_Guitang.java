/*
 * Menu screen that reads the user type once in onCreate and uses it to gate the search entry:
 * types 0, 2, 3, 6, 7 and 8 may search, with type 2 going to BjInfo_zzActivity_Guitang and the
 * rest to BjInfoActivity_Guitang. The handling entry only shows a not-available toast.
 */
package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class BjManagerActivity_Guitang extends BaseActivity {

    private String loginType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bj_manager_guitang);

        // The type is read once here; a change to the stored value only takes effect when the
        // screen is created again.
        loginType = App.getPref("userType","");

    }


    public void clickBjHandle(View view) {
        showToast("抱歉!此功能暂未开放");

    }

    public void clickBjSearch(View view) {
        if ("0".equals(loginType) || "2".equals(loginType)
                || "3".equals(loginType) || "6".equals(loginType)
                || "7".equals(loginType) || "8".equals(loginType)) {
            if ("2".equals(loginType)){
                startActivity(new Intent(BjManagerActivity_Guitang.this, BjInfo_zzActivity_Guitang.class));
            }else{
                startActivity(new Intent(BjManagerActivity_Guitang.this, BjInfoActivity_Guitang.class));
            }

        } else {
            showToast("抱歉!您没有此操作权限");
        }
    }
}
