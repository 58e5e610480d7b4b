/*
 * Menu screen whose two actions open the GIS region list or LandCountActivity, but only when the
 * stored "userType" preference is "3"; any other type gets a permission-denied toast.
 */
package com.lorraria.sugarcane.activity.gis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

public class GisManagerActivity extends BaseActivity {

    /**
     * Read once in onCreate, so a change to the preference later is not seen until the screen is
     * created again.
     */
    private String loginType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gis_manager);

        loginType = App.getPref("userType", "");

    }

    public void clickLandInfo(View view) {
        if("3".equals(loginType)){
            Intent intent =new Intent(this,GisRegionListActivity.class);
            // At level "1" the region list loads its top-level list without using regionId, so an
            // empty value is enough.
            intent.putExtra("regionId","");
            intent.putExtra("level","1");//1：查询乡级，2：查询村级，3：查询队级
            startActivity(intent);
        }else {
            showToast("抱歉，您没有此操作权限");
        }
    }

    public void clickCountLand(View view) {
        if("3".equals(loginType)){
            startActivity(new Intent(this,LandCountActivity.class));
        }else {
            showToast("抱歉，您没有此操作权限");
        }
    }
}
