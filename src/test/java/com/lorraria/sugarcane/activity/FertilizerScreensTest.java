/*
 * Exercises the fertilizer screens under Robolectric with several logged-in roles. These screens
 * cover the role menu, applications by a grower and by a field officer, and grower picking. They
 * also cover history, records, auditing, orders, hand-out, statistics, voiding and restoring. Each
 * test logs in before it opens a screen, so the role comes from that login. Actions that change
 * data go through a confirm dialog and are checked by the toast that follows, or by the activity
 * finishing. List screens are opened with the extras a previous screen would pass, such as the
 * order number and project code.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.nongzi.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fertilizer (农资/化肥) screens of the fengshan mill: growers, field officers, back office, leaders. */
@RunWith(RobolectricTestRunner.class)
public class FertilizerScreensTest {

    /**
     * Reads the current text of a TextView by id; a view that is missing or not a TextView throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets text as typing would, firing any text watchers on the field.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void menuOpensWhatTheRoleMayUse() throws Exception {
        login("13801000014", 0);
        NongziManagerActivity menu = open(NongziManagerActivity.class, null);
        // After the first login the audit panel is visible.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.panel_audit).getVisibility());
        menu.clickApplyFeiliao(null);
        // For this role fertilizer applying is closed, so only a toast shows and nothing is
        // started.
        assertEquals("暂未开放", toast());
        menu.clickAuditAndUpload(null);
        assertEquals(HuafeiAuditListActivity.class.getName(), started(menu).getComponent().getClassName());
        login("13801000000", 0);
        // A new menu is opened after the second login so it is built for that user, and applying
        // now starts the field officer's form.
        menu = open(NongziManagerActivity.class, null);
        menu.clickApplyFeiliao(null);
        assertEquals(HuafeiApplyByLlyActivity.class.getName(), started(menu).getComponent().getClassName());
    }

    @Test
    public void growerAppliesForFertilizer() throws Exception {
        login("13801000002", 0);
        HuafeiApplyByZnActivity apply = open(HuafeiApplyByZnActivity.class, null);
        apply.findViewById(R.id.btn_confirm).performClick();
        // An empty form is checked first for the planted area, before any other field.
        assertEquals("请输入种植面积(亩)", toast());
        type(apply, R.id.et_zzmj, "12.5");
        type(apply, R.id.et_hfsl, "2.5");
        apply.findViewById(R.id.tv_choice_huafei).performClick();
        // Entry 1 of the fertilizer picker is the type named later in the toast.
        choose(1);
        apply.findViewById(R.id.btn_confirm).performClick();
        click(dialog().findViewById(R.id.alrm_confirm));
        // A successful submit finishes the activity, and the toast is read only after that.
        waitFor(apply::isFinishing);
        // The toast joins the picked type with the tons and area typed above, 2.5 and 12.5.
        assertEquals("已申报尿素 2.5吨，种植面积12.5亩", toast());
    }

    @Test
    public void fieldOfficerAppliesForAGrower() throws Exception {
        login("13801000000", 0);
        HuafeiApplyByLlyActivity apply = open(HuafeiApplyByLlyActivity.class, null);
        type(apply, R.id.et_zzm, "ZZ001");
        apply.findViewById(R.id.btn_query).performClick();
        // The lookup is asynchronous, so the form waits until the grower's name label is filled.
        waitFor(() -> text(apply, R.id.tv_zzmc).equals("蔗主名：赵平"));
        type(apply, R.id.et_zzmj, "8");
        type(apply, R.id.et_hfsl, "1.5");
        apply.findViewById(R.id.tv_choice_huafei).performClick();
        choose(0);
        apply.findViewById(R.id.btn_confirm).performClick();
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(apply::isFinishing);
        assertEquals("已为赵平申报甘蔗专用复合肥 1.5吨", toast());
    }

    @Test
    public void pickingAGrowerByTeam() throws Exception {
        login("13801000000", 0);
        ChoiceZhezhuActivity choice = open(ChoiceZhezhuActivity.class, null);
        choice.findViewById(R.id.tv_choice_dm).performClick();
        // Choosing a team loads that team's growers into the list.
        choose(1);
        ListView list = list(choice, R.id.listview_zz);
        waitRows(list, 2);
        assertTrue(texts(row(list, 0)).toString().contains("孙立"));
        tap(list, 1);
        // Tapping a grower returns result code 1 with a zzObj for that row.
        assertEquals(1, shadowOf(choice).getResultCode());
        assertEquals("ZZ004", ((com.lorraria.sugarcane.bean.ZzObj) shadowOf(choice).getResultIntent()
                .getSerializableExtra("zzObj")).getZzm());
    }

    @Test
    public void growersApplicationHistoryByStatus() throws Exception {
        login("13801000000", 0);
        HuafeiApplyHistoryRecordListActivity history = open(HuafeiApplyHistoryRecordListActivity.class,
                new Intent().putExtra("zzm", "ZZ001"));
        ListView list = list(history, R.id.listView);
        waitRows(list, 2);
        history.findViewById(R.id.tv_choice_zt).performClick();
        choose(1);
        // Picking status entry 1 narrows the list to one row.
        waitRows(list, 1);
        assertTrue(texts(row(list, 0)).contains("甘蔗专用复合肥"));
    }

    @Test
    public void applicationRecordsWithTotalsAndDelete() throws Exception {
        login("13801000000", 0);
        HuafeiApplyRecordListActivity records = open(HuafeiApplyRecordListActivity.class, null);
        ListView list = list(records, R.id.listView);
        waitRows(list, 2);
        // The total line reads 3.5 tons for the two loaded records.
        assertEquals("申请数量：3.5吨", text(records, R.id.tv_jhcount));
        click(row(list, 0).findViewById(R.id.btn_del));
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The delete asks through an AlertDialog, so its positive button is pressed.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast names both the grower code and the application number.
        waitFor(() -> "已删除ZZ001的申请2001".equals(toast()));
    }

    @Test
    public void backOfficeAuditsAnApplication() throws Exception {
        login("13801000014", 0);
        HuafeiAuditListActivity audit = open(HuafeiAuditListActivity.class, null);
        ListView list = list(audit, R.id.listView);
        waitRows(list, 2);
        // Row 1 hides its audit button, so only row 0 can be audited.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_audit).getVisibility());
        click(row(list, 0).findViewById(R.id.btn_audit));
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(() -> "ZZ001的申请2001审核通过".equals(toast()));
    }

    @Test
    public void ordersByStatusOpenTheirGrowers() throws Exception {
        login("13801000000", 0);
        HuafeiOrderListActivity orders = open(HuafeiOrderListActivity.class, null);
        ListView list = list(orders, R.id.listView);
        waitRows(list, 2);
        tap(list, 0);
        Intent next = started(orders);
        // Tapping an order starts the next screen with the order number as an int and the project
        // code as a string.
        assertEquals(31, next.getIntExtra("flzzh", 0));
        assertEquals("HF01", next.getStringExtra("xmm"));
        orders.findViewById(R.id.tv_choice_zt).performClick();
        choose(1);
        // Status entry 1 leaves one order.
        waitRows(list, 1);
    }

    @Test
    public void handingOutTheFertilizerOfAnOrder() throws Exception {
        login("13801000000", 0);
        HuafeiFafangListActivity fafang = open(HuafeiFafangListActivity.class, new Intent().putExtra("flzzh", 31)
                .putExtra("jhsl", 12.5).putExtra("zt", "1").putExtra("fhzt", "1").putExtra("xmm", "HF01"));
        ListView list = list(fafang, R.id.listView);
        waitRows(list, 2);
        click(row(list, 1).findViewById(R.id.btn_confirm));
        click(dialog().findViewById(R.id.alrm_confirm));
        // Confirming row 1 marks that grower's fertilizer as collected.
        waitFor(() -> "ZZ002已领取".equals(toast()));
        fafang.findViewById(R.id.btn_addZz).performClick();
        // Adding a grower starts a screen carrying the same order number, 31.
        assertEquals(31, started(fafang).getIntExtra("flzzh", 0));
    }

    @Test
    public void addingAGrowerToAnOrder() throws Exception {
        login("13801000000", 0);
        AddZzHuafeiOrderListActivity add = open(AddZzHuafeiOrderListActivity.class, new Intent().putExtra("flzzh", 31)
                .putExtra("jhsl", 12.5).putExtra("xmm", "HF01"));
        ListView list = list(add, R.id.listView);
        waitRows(list, 2);
        click(row(list, 1).findViewById(R.id.btn_addZz));
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(() -> "已将ZZ004加入发货单31".equals(toast()));
        // After the add, the activity result is 1033 for the screen that opened it.
        assertEquals(1033, shadowOf(add).getResultCode());
    }

    @Test
    public void statisticsByTeam() throws Exception {
        login("13801000003", 0);
        HuafeiStatisticsActivity stats = open(HuafeiStatisticsActivity.class, null);
        // This leader's totals load asynchronously, starting from 120.5.
        waitFor(() -> text(stats, R.id.tv_sqsl).equals("120.5"));
        stats.findViewById(R.id.tv_choice_xiang).performClick();
        choose(0);
        stats.findViewById(R.id.tv_choice_cun).performClick();
        choose(1);
        stats.findViewById(R.id.tv_choice_dui).performClick();
        choose(0);
        // Township entry 0, village entry 1 and team entry 0 narrow the total to 3.5.
        waitFor(() -> text(stats, R.id.tv_sqsl).equals("3.5"));
        stats.findViewById(R.id.btn_openDetails).performClick();
        assertEquals(HuafeiRecordListActivity.class.getName(), started(stats).getComponent().getClassName());
    }

    @Test
    public void recordDetailsVoidAnUncollectedPlan() throws Exception {
        login("13801000003", 0);
        HuafeiRecordListActivity records = open(HuafeiRecordListActivity.class, null);
        ListView list = list(records, R.id.listView);
        waitRows(list, 2);
        click(row(list, 0).findViewById(R.id.btn_invalid));
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The void goes through an AlertDialog's positive button, as the delete does.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已作废ZZ001的申请2001".equals(toast()));
    }

    @Test
    public void collectionRecordsRestoreAVoidedPlan() throws Exception {
        login("13801000000", 0);
        HuafeiLQRecordListActivity records = open(HuafeiLQRecordListActivity.class, null);
        ListView list = list(records, R.id.listView);
        waitRows(list, 2);
        records.findViewById(R.id.tv_choice_zt).performClick();
        choose(2);
        waitRows(list, 1);
        // Status entry 2 leaves one voided record, and the total follows it to 1.5 tons.
        assertEquals("申请数量：1.5吨", text(records, R.id.tv_jhcount));
        click(row(list, 0).findViewById(R.id.btn_recall));
        click(dialog().findViewById(R.id.alrm_confirm));
        // Restoring names both the grower code and the application number in the toast.
        waitFor(() -> "已恢复ZZ002的申请2002".equals(toast()));
    }
}
