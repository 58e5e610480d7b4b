/*
 * Menu of plan-related actions whose panels are shown or hidden according to two stored
 * preferences, the user type ("userType") and the database name ("dbName"). onCreate reads both
 * into fields and applies a fixed sequence of visibility rules, in which later rules override
 * earlier ones. Each click* method checks loginType again before starting another activity and
 * shows a permission toast otherwise. Visibility is therefore not the only gate on an action.
 */
package com.lorraria.sugarcane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.zhuxiangyuan.ZXYFenPiaoActivity;

import java.util.ArrayList;
import java.util.List;

public class PlanManagerActivity extends BaseActivity {

    /**
     * Comma-joined database names that get the full panel set. onCreate checks it with
     * String.contains, which is a substring test over this whole text rather than a match against
     * each entry.
     */
    private String enTcCodes="bt_fengshan,bt_liucheng,bt_liutang,bt_lutang,bt_luzhai";
    private String loginType;
    private ImageView imageView;
    private View panelHp,panelConfirmJh,panelChouda,piaozheng,panelFp;
    private LinearLayout huanpiao,jihua;
    private RelativeLayout bar;
    private TextView tvhp,tvjhcx;
    private String tc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plan_manager);
        panelHp=findViewById(R.id.panel_hp);
        panelConfirmJh=findViewById(R.id.panel_conformJh);
        panelChouda=findViewById(R.id.panel_chouda);
        piaozheng=findViewById(R.id.piaozheng);

        loginType = App.getPref("userType", "");
        tc = App.getPref("dbName","");
        // Types "0", "6" and "13" get the confirm and chouda panels shown. Type "2" gets all three
        // panels hidden. Any other type keeps the layout's visibility.
        if ("0".equals(loginType) || "6".equals(loginType) || "13".equals(loginType)){
            panelConfirmJh.setVisibility(View.VISIBLE);
            panelChouda.setVisibility(View.VISIBLE);
        }else if ("2".equals(loginType)){
            panelHp.setVisibility(View.GONE);
            panelConfirmJh.setVisibility(View.GONE);
            panelChouda.setVisibility(View.GONE);
        }

        // Database gate: when tc is not found in enTcCodes, the three panels are hidden whatever
        // the user-type rule above decided.
        if (!enTcCodes.contains(tc)){
            panelHp.setVisibility(View.GONE);
            panelConfirmJh.setVisibility(View.GONE);
            panelChouda.setVisibility(View.GONE);
        }

        // The contains is reversed here: it is true when tc is a substring of "bt_lutang", so tc
        // "bt_lutang" hides the chouda panel.
        if("bt_lutang".contains(tc)){
            panelChouda.setVisibility(View.GONE);
        }

        // Runs after the enTcCodes gate. "bt_luocheng" does not appear in enTcCodes, so that gate
        // hides the hp panel and this line shows it again.
        if("bt_luocheng".equals(tc)){
            panelHp.setVisibility(View.VISIBLE);
        }

        // Both branches set piaozheng. It is shown only for type "0" when tc is a substring of
        // this list, and hidden otherwise.
        if ("bt_liutang,bt_liucheng,bt_fengshan,bt_lutang,bt_luocheng,bt_luzhai,bt_baishatang".contains(tc)
                && "0".equals(loginType)){
            piaozheng.setVisibility(View.VISIBLE);
        }else {
            piaozheng.setVisibility(View.GONE);
        }


        // Runs last and unconditionally, so it overrides every earlier setting for the confirm
        // panel.
        panelConfirmJh.setVisibility(View.GONE);
    }

    public void clickHuanPiao(View view){
        if ("0".equals(loginType) || "6".equals(loginType) || "13".equals(loginType)){
            Intent intent=new Intent(this,HuanPiaoActivity.class);
            startActivity(intent);
        }else {
            showToast("抱歉!您没有此操作权限");
        }
    }


    /**
     * Type "-1" chooses the target from a two-item dialog. Type "0" goes straight to
     * ZGYFenPiaoActivity, the same screen as the dialog's first item. Every other type gets the
     * toast.
     */
    public void clickFenPiao(View view){
        if ("-1".equals(loginType)){
            List<String> dialogData=new ArrayList<>();
            dialogData.add("分给蔗主");
            dialogData.add("分给蔗管员");
            String[] str=new String[dialogData.size()];
            final String[] arr=dialogData.toArray(str);
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("选择分票目标");
            builder.setItems(arr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into arr in insertion order: 0 is the first item added
                    // and opens ZGYFenPiaoActivity, 1 opens ZXYFenPiaoActivity.
                    if(which==0){
                        Intent intent=new Intent(PlanManagerActivity.this,ZGYFenPiaoActivity.class);
                        startActivity(intent);
                    }else if(which==1){
                        Intent intent=new Intent(PlanManagerActivity.this,ZXYFenPiaoActivity.class);
                        startActivity(intent);
                    }
                }
            });
            builder.create().show();
        }else if ("0".equals(loginType)){
            Intent intent=new Intent(PlanManagerActivity.this,ZGYFenPiaoActivity.class);
            startActivity(intent);
        }else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void clickChouda(View view){
        if ("0".equals(loginType) || "6".equals(loginType) || "13".equals(loginType)){
            Intent intent=new Intent(this,ZGYFenPiaoActivity.class);
            // Opens the same screen that fen piao uses, with the int extra "type" set to 2.
            intent.putExtra("type",2);
            startActivity(intent);
        }else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void clickConfirmJh(View view){
        if ("0".equals(loginType) || "6".equals(loginType) || "13".equals(loginType)){
            Intent intent=new Intent(this,JhConfirmListActivity.class);
            startActivity(intent);
        }else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    /**
     * Types "0", "6", "13" and "3" open JhInfoActivity, type "2" opens JhInfo_zzActivity, and any
     * other type gets the permission toast.
     */
    public void clickJiHuaChaXun(View view){
        if ("0".equals(loginType) || "6".equals(loginType) || "13".equals(loginType)){
            Intent intent =new Intent(this,JhInfoActivity.class);
            startActivity(intent);
        }else if ("2".equals(loginType)){
            Intent intent=new Intent(this,JhInfo_zzActivity.class);
            startActivity(intent);
        }else if ("3".equals(loginType)){
            Intent intent =new Intent(this,JhInfoActivity.class);
            startActivity(intent);
        }else {
            showToast("抱歉!您没有此操作权限");
        }
    }

    public void clickPiaozheng(View view){
        if("0".equals(loginType)){
            Intent intent=new Intent(this,JhCompleteList_ZgyActivity.class);
            startActivity(intent);
        }else {
            showToast("抱歉!您没有此操作权限");
        }
    }
}
