/*
 * Drives the heshan 报进 and 基础信息 screens: press clicks a control by its text, and follow picks up
 * the activity the previous screen started. Account 13804000002 is turned away from 报进处理 and sent
 * to its own reports. 13804000000 ticks and reports plans, fills in 报进 details with a variety and
 * a car type, filters reports by state and edits base data. 13804000006 reports through the Zxy
 * content screen. Success is read from a toast or from the latest dialog, which replaces the
 * confirmation dialog before it.
 */
package cc.lorraria.heshan;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.lorraria.heshan.activity.BjContentActivity_Heshan;
import cc.lorraria.heshan.activity.BjHandleActivity_Heshan;
import cc.lorraria.heshan.activity.BjInfoActivity_Heshan;
import cc.lorraria.heshan.activity.BjInfoContentActivity_Heshan;
import cc.lorraria.heshan.activity.BjInfo_zzActivity_Heshan;
import cc.lorraria.heshan.activity.BjManagerActivity_Heshan;
import cc.lorraria.heshan.activity.ChoiceCxActivity_Heshan;
import cc.lorraria.heshan.activity.JcInfoContentActivity_Heshan;
import cc.lorraria.heshan.activity.JcInfoManagerActivity_Heshan;
import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.ZxyBjContentActivity_Heshan;

import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 报进管理 and 基础信息 of heshan. */
@RunWith(RobolectricTestRunner.class)
public class HeshanBaojinTest {

    @Test
    public void bjMenuSendsGrowerToHisReports() throws Exception {
        login("13804000002", 0);
        BjManagerActivity_Heshan menu = open(BjManagerActivity_Heshan.class, null);
        // For this account 报进处理 opens no screen and only shows the toast; 报进查询 goes on to the
        // account's own report list.
        press(menu, "报进处理");
        assertEquals("蔗主报进,请联系您的蔗管员", toast());
        press(menu, "报进查询");
        BjInfo_zzActivity_Heshan mine = follow(menu, BjInfo_zzActivity_Heshan.class);
        assertEquals(2, rows(list(mine, R.id.listview_bjinfo)));
    }

    @Test
    public void bjHandleReportsTickedPlans() throws Exception {
        login("13804000000", 0);
        BjManagerActivity_Heshan menu = open(BjManagerActivity_Heshan.class, null);
        press(menu, "报进处理");
        BjHandleActivity_Heshan handle = follow(menu, BjHandleActivity_Heshan.class);
        assertEquals(2, rows(list(handle, R.id.listview_bj)));
        View row = row(list(handle, R.id.listview_bj), 1);
        ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
        press(handle, "报进");
        // 报进 opens a confirmation dialog; 确认 in it sends the report.
        press(dialog(), "确认");
        // The success text sits in a new dialog, so it is read from the latest dialog's decor view
        // rather than from the confirmation one.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("报进成功"));
        // the list reloads with nothing ticked, so the report button goes
        assertEquals(View.GONE, handle.findViewById(R.id.btn_baojin).getVisibility());
    }

    @Test
    public void bjHandleReportsThePlanNumberItConfirmed() throws Exception {
        login("13804000000", 0);
        BjHandleActivity_Heshan handle = open(BjHandleActivity_Heshan.class, null);
        ((CheckBox) row(list(handle, R.id.listview_bj), 1).findViewById(R.id.checkBox)).setChecked(true);
        press(handle, "报进");
        // The confirmation dialog already names the plan number of the ticked row before anything
        // is sent.
        assertTrue(texts(dialog()).toString().contains("JH20240102"));
        press(dialog(), "确认");
        // the stand-in answers so only when the json's zzh is the plan number JH20240102
        assertTrue(texts(dialog()).toString().contains("JH20240102 报进成功"));
    }

    @Test
    public void bjContentNeedsCarTypeThenReports() throws Exception {
        login("13804000000", 0);
        BjHandleActivity_Heshan handle = open(BjHandleActivity_Heshan.class, null);
        // Tapping a row opens the content screen with the plan's phone number filled in.
        tap(list(handle, R.id.listview_bj), 0);
        BjContentActivity_Heshan content = follow(handle, BjContentActivity_Heshan.class);
        assertEquals("13900000001", ((EditText) content.findViewById(R.id.et_new_phone)).getText().toString());
        press(content, "提交报进");
        assertEquals("请选择车型", toast());
        content.clickChoiceType(null); // closed and opened again before the varieties arrive
        ShadowDialog.getLatestDialog().dismiss();
        // After the earlier dialog was closed before its data arrived, opening again must still
        // list three varieties, not a doubled list.
        press(content, "选择品种");
        Dialog pz = ShadowDialog.getLatestDialog();
        ListView kinds = (ListView) pz.findViewById(R.id.lv_pz);
        assertEquals(3, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 1, 1);
        // On this screen a variety is taken only after 确定; here position 1 gives GT42.
        press(dialog(), "确定");
        assertEquals("GT42", ((TextView) content.findViewById(R.id.tv_pzmc)).getText().toString());
        press(content, "选择车型");
        ChoiceCxActivity_Heshan cars = follow(content, ChoiceCxActivity_Heshan.class);
        assertEquals(2, rows(list(cars, R.id.listview_cx)));
        tap(list(cars, R.id.listview_cx), 1);
        // answer hands the car chooser's result back to the content screen, which then shows the
        // chosen type 大型车.
        answer(content, cars);
        assertEquals("大型车", ((TextView) content.findViewById(R.id.tv_type_car)).getText().toString());
        press(content, "提交报进");
        press(dialog(), "确定");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("报进成功"));
    }

    @Test
    public void zxyReportsWithAChosenVariety() throws Exception {
        login("13804000006", 0);
        BjHandleActivity_Heshan handle = open(BjHandleActivity_Heshan.class, null);
        tap(list(handle, R.id.listview_bj), 1);
        ZxyBjContentActivity_Heshan content = follow(handle, ZxyBjContentActivity_Heshan.class);
        press(content, "选择品种");
        ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pz);
        assertEquals(3, kinds.getAdapter().getCount());
        // The Zxy screen takes the variety on the item click itself, with no 确定 step.
        kinds.performItemClick(null, 0, 0);
        assertEquals("新台糖22号", ((TextView) content.findViewById(R.id.tv_pzmc)).getText().toString());
        press(content, "提交报进");
        press(dialog(), "确定");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("报进成功"));
    }

    /**
     * The qualifiers fix the screen at 360x720dp, so whether a row can be reached is measured
     * against a known height.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void bjInfoFollowsTheStateChoiceAndOpensDetail() throws Exception {
        login("13804000000", 0);
        BjInfoActivity_Heshan info = open(BjInfoActivity_Heshan.class, null);
        assertEquals(2, rows(list(info, R.id.listview_bjinfo)));
        assertTrue(rowReachable(list(info, R.id.listview_bjinfo), 0));
        ((Spinner) info.findViewById(R.id.spinner)).setSelection(1);
        settle();
        assertEquals(1, rows(list(info, R.id.listview_bjinfo)));
        tap(list(info, R.id.listview_bjinfo), 0);
        BjInfoContentActivity_Heshan detail = follow(info, BjInfoContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("莫小平"));
    }

    @Test
    public void jcInfoEditsAreaAndOutput() throws Exception {
        login("13804000000", 0);
        JcInfoManagerActivity_Heshan list = open(JcInfoManagerActivity_Heshan.class, null);
        assertEquals(2, rows(list(list, R.id.listview_jcinfo)));
        tap(list(list, R.id.listview_jcinfo), 0);
        JcInfoContentActivity_Heshan edit = follow(list, JcInfoContentActivity_Heshan.class);
        ((EditText) edit.findViewById(R.id.tv_jc_mja)).setText("12");
        press(edit, "修改");
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
    }
}
