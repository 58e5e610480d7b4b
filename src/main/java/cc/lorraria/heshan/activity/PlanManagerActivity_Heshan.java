/*
 * A menu of plan actions gated by the "userType" preference, which onCreate reads once into
 * loginType. The three click handlers compare that cached value against fixed codes and either
 * start another activity or show a no-permission toast. For codes "0" and "6" the fenpiao and
 * huanpiao tiles are visible, and for every other value they are hidden. A missing preference
 * yields "", which matches no code. Because the value is read only in onCreate, a change to the
 * preference while this screen is alive is not seen.
 */
package cc.lorraria.heshan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.ZXYFenPiaoActivity_Heshan;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.List;

public class PlanManagerActivity_Heshan extends BaseActivity {

    /**
     * Cached copy of the "userType" preference, on which every handler branches.
     */
    private String loginType;
    private LinearLayout fenpiao;
    private LinearLayout huanpiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_plan_manager);
        fenpiao = (LinearLayout) findViewById(R.id.fenpiao);
        huanpiao = (LinearLayout) findViewById(R.id.huanpiao);
        loginType = App.getPref("userType","");
        if ("0".equals(loginType) || "6".equals(loginType)) {
            fenpiao.setVisibility(View.VISIBLE);
            huanpiao.setVisibility(View.VISIBLE);
        } else {
            fenpiao.setVisibility(View.GONE);
            huanpiao.setVisibility(View.GONE);
        }
    }

    /**
     * Only "0" passes here. A "6" user sees this tile but gets the toast.
     */
    public void clickHuanPiao(View v) {
        if ("0".equals(loginType)) {
            startActivity(new Intent(this, HuanPiaoActivity_Heshan.class));
        }else{
            showToast("抱歉!您没有此操作权限");
        }
    }

    /**
     * Type "6" picks a target from a two-item list, type "0" goes straight to
     * ZGYFenPiaoActivity_Heshan, and any other type gets the toast.
     */
    public void clickFenPiao(View v) {
        if ("6".equals(loginType)) {
            List<String> items = new ArrayList<>();
            items.add("分给蔗主");
            items.add("分给蔗管员");
            // The list is copied into an array because AlertDialog.Builder.setItems takes an array
            // of items.
            String[] item = new String[items.size()];
            items.toArray(item);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("选择分票目标");
            dialog.setItems(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped item in the array above: 0 opens
                    // ZGYFenPiaoActivity_Heshan and 1 opens ZXYFenPiaoActivity_Heshan. Reordering
                    // the items therefore changes which activity each entry opens.
                    if (which == 0) {
                        startActivity(new Intent(PlanManagerActivity_Heshan.this, ZGYFenPiaoActivity_Heshan.class));
                    } else if (which == 1) {
                        startActivity(new Intent(PlanManagerActivity_Heshan.this, ZXYFenPiaoActivity_Heshan.class));
                    }
                }
            });
            dialog.create().show();
        } else {
            if ("0".equals(loginType)) {
                startActivity(new Intent(this, ZGYFenPiaoActivity_Heshan.class));
            }else{
                showToast("抱歉!您没有此操作权限");
            }
        }
    }

    /**
     * Types "0", "6" and "3" open JhInfoActivity_Heshan, type "2" opens JhInfo_zzActivity_Heshan,
     * and any other value, including "", gets the toast.
     */
    public void clickJiHuaChaXun(View v){
        if ("0".equals(loginType) || "6".equals(loginType)) {
            startActivity(new Intent(this, JhInfoActivity_Heshan.class));
        }else if ("2".equals(loginType)){
            startActivity(new Intent(this, JhInfo_zzActivity_Heshan.class));
        }else if ("3".equals(loginType)){
            startActivity(new Intent(this, JhInfoActivity_Heshan.class));
        } else{
            showToast("抱歉!您没有此操作权限");
        }
    }

}
