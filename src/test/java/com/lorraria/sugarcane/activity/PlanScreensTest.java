/*
 * Robolectric tests over the planning screens, run under a few logged-in accounts. Each test opens
 * a screen with the extras an earlier screen would send, then checks listed rows, started Intents,
 * validation toasts and confirm dialogs. Several tests chain screens by opening the next activity
 * with the Intent the previous one started. The grower picker is joined back to the exchange form
 * by passing the picker's result to the form through Robolectric's shadow. The confirm-list tests
 * also check that a tick stays with its plan when a row view is reused.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PiaozhengBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 计划: the menu, 换票 with its grower and 签号 pickers, 计划确认, 计划查询, 票证管理, 分票. */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

    /**
     * Waits for two rows, taps the row at the given index (1 in two callers) and returns the
     * Intent the tap started, which callers mostly open as the next screen.
     */
    private static Intent firstRow(Activity a, int index) throws Exception {
        waitRows(list(a), 2);
        tap(list(a), index);
        return started(a);
    }

    @Test
    public void managerOpensHuanPiao() throws Exception {
        login("13801000000", 0);
        PlanManagerActivity a = open(PlanManagerActivity.class, null);
        // All four entry labels are searched across the whole window, not in a list.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("换票", "分票", "计划查询", "票证管理")));
        a.clickHuanPiao(null);
        assertEquals(HuanPiaoActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void huanPiaoContentTakesTheChosenGrower() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(open(HuanPiaoActivity.class, null), 0);
        HuanPiaoContentActivity a = open(HuanPiaoContentActivity.class, intent);
        // Submitting before a grower is picked must stop at the 请选择蔗主 toast, so this check comes
        // before anything is filled in.
        a.clickSubmit(null);
        assertEquals("请选择蔗主", toast());
        a.clickChoicePz(null);
        // choose(0) picks entry 0 from what clickChoicePz opened, which gives the form a variety
        // that the grower's own variety must later replace.
        choose(0);
        a.clickChoiceZz(null);
        Intent choose = started(a);
        assertEquals(ChoiceZzActivity.class.getName(), choose.getComponent().getClassName());
        // The picker is opened with the exact Intent the form started, because receiveResult below
        // looks that Intent up to find the form's request code.
        ChoiceZzActivity zz = open(ChoiceZzActivity.class, choose);
        // Tapping the first grower sets the picker's result; nothing here finishes the picker, so
        // the result is handed to the form by hand.
        tap(list(zz), 0);
        // receiveResult delivers the picker's result code and data to the form's onActivityResult
        // under the request code the form used, as if the picker had finished.
        shadowOf(a).receiveResult(choose, shadowOf(zz).getResultCode(), shadowOf(zz).getResultIntent());
        assertTrue(texts(a.getWindow().getDecorView()).contains("黄德明"));
        // the grower's variety, which is what is sent, replaces the one picked before
        assertTrue(((TextView) a.findViewById(R.id.tv_choice_pz)).getText().toString().startsWith("P01"));
    }

    @Test
    public void choiceZzSendsAGrowerWithoutQhToGenerateQh() throws Exception {
        login("13801000000", 0);
        // The picker is given both zdm and llym. Per the test's name, the row at index 1 is a
        // grower without a 签号, so its tap must start GenerateQhActivity instead of returning a
        // result.
        ChoiceZzActivity a = open(ChoiceZzActivity.class, new Intent().putExtra("zdm", "ZD01").putExtra("llym", "L01"));
        Intent next = firstRow(a, 1);
        assertEquals(GenerateQhActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void generateQhAsksForTheVariety() throws Exception {
        login("13801000000", 0);
        // Only llym is given here. The row at index 1 still leads to the 签号 generator, and the
        // generator's form must show that grower's name.
        Intent intent = firstRow(open(ChoiceZzActivity.class, new Intent().putExtra("llym", "L01")), 1);
        GenerateQhActivity a = open(GenerateQhActivity.class, intent);
        assertTrue(texts(a.getWindow().getDecorView()).contains("韦建华"));
        // Submitting without a variety must be refused with the 请选择品种 toast.
        a.clickSubmit(null);
        assertEquals("请选择品种", toast());
    }

    @Test
    public void confirmListConfirmsTheChosenPlans() throws Exception {
        login("13801000000", 0);
        JhConfirmListActivity a = open(JhConfirmListActivity.class, null);
        waitRows(list(a), 2);
        // Confirming with nothing ticked must stop at the 未选择计划 toast; the real confirm happens
        // only after select-all.
        click(a.findViewById(R.id.btn_confirm));
        assertEquals("未选择计划", toast());
        click(a.findViewById(R.id.btn_choice_all));
        click(a.findViewById(R.id.btn_confirm));
        // The latest dialog is the confirm prompt. Clicking its confirm view sends the ticked
        // plans, and the toast must list both plan numbers, joined by a comma and in list order.
        ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> "确认成功：1001,1002".equals(toast()));
    }

    @Test
    public void confirmListKeepsATickWhenItsRowIsReused() throws Exception {
        login("13801000000", 0);
        JhConfirmListActivity a = open(JhConfirmListActivity.class, null);
        ListView list = list(a);
        waitRows(list, 2);
        // The first plan is ticked through its row's own checkbox before that row view is reused.
        View first = row(list, 0);
        first.findViewById(R.id.checkBox).performClick();
        // scrolling hands the ticked row's view to the second plan
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, first, list);
        // Confirm must still find a tick, and the toast must name only the first plan. The tick
        // therefore belongs to the plan, not to the view: drawing the second plan into the reused
        // view must neither clear the first plan's tick nor tick the second plan.
        click(a.findViewById(R.id.btn_confirm));
        assertNotEquals("未选择计划", toast());
        ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> "确认成功：1001".equals(toast()));
    }

    @Test
    public void jhInfoOpensTheGrowersPlans() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(open(JhInfoActivity.class, null), 0);
        // The grower's code is handed on under zzm, and the next test opens the detail screen with
        // this same Intent.
        assertEquals("01010101001", intent.getStringExtra("zzm"));
    }

    @Test
    public void jhDetailedListsThePlans() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(open(JhInfoActivity.class, null), 0);
        JhInfo_detailedActivity a = open(JhInfo_detailedActivity.class, intent);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 0)).contains("黄德明"));
    }

    @Test
    public void growerSeesOwnPlans() throws Exception {
        // A different account is logged in here, and the screen takes no extras.
        login("13801000002", 0);
        JhInfo_zzActivity a = open(JhInfo_zzActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 1)).contains("韦建华"));
    }

    @Test
    public void piaozhengListsTickets() throws Exception {
        login("13801000000", 0);
        JhCompleteList_ZgyActivity a = open(JhCompleteList_ZgyActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 0)).contains("黄德明"));
    }

    @Test
    public void completeDetailsNeedsAStatus() throws Exception {
        login("13801000000", 0);
        JhCompleteList_ZgyActivity list = open(JhCompleteList_ZgyActivity.class, null);
        waitRows(list(list), 2);
        // The row's item is taken straight from the adapter and passed as a Serializable extra
        // under DATA.
        PiaozhengBean bean = (PiaozhengBean) list(list).getAdapter().getItem(1);
        JhCompleteList_ZgyDetailsActivity a = open(JhCompleteList_ZgyDetailsActivity.class, new Intent().putExtra("DATA", bean));
        // The assertion message is the screen's full text list, so a failure shows what was
        // actually rendered.
        assertTrue(texts(a.getWindow().getDecorView()).toString(), texts(a.getWindow().getDecorView()).contains("01010101001"));
        a.findViewById(R.id.btn_submit).performClick();
        // With no completion state chosen, submit must stop at the 请选择完成情况 toast.
        assertEquals("请选择完成情况", toast());
    }

    @Test
    public void fenPiaoListsEmptyTickets() throws Exception {
        login("13801000000", 0);
        // type is put as the int 1, not as a string.
        ZGYFenPiaoActivity a = open(ZGYFenPiaoActivity.class, new Intent().putExtra("type", 1));
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 0)).contains("那坡蔗点"));
    }

    @Test
    public void planOrderOpensTheOrder() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(open(PlanOrderActivity.class, null), 0);
        OrderContentActivity a = open(OrderContentActivity.class, intent);
        assertTrue(texts(a.getWindow().getDecorView()).contains("黄德明"));
    }

    @Test
    public void planOrderListsOrders() throws Exception {
        login("13801000000", 0);
        PlanOrderActivity a = open(PlanOrderActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 1)).contains("韦建华"));
    }

    @Test
    public void jihuaTongjiShowsTodaysCounts() throws Exception {
        login("13801000003", 0);
        JihuaTongjiActivity a = open(JihuaTongjiActivity.class, null);
        // waitFor polls until the window shows the exact label and figure 得票数: 120, since the
        // counts arrive after the screen opens.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("得票数: 120"));
    }
}
