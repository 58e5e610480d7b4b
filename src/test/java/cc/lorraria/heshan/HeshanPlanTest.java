/*
 * Robolectric tests of the heshan plan screens: the plan menu, swapping a ticket to another
 * grower, handing out blank tickets to growers or to 蔗管员, plan lists, daily statistics and the
 * leader's drill-down. Most tests follow the path list, then detail, then picker: a row tap opens
 * a detail screen, a button opens a picker, a tapped row finishes the picker, and answer is called
 * with the detail screen and the finished picker before 提交 is pressed. What the menu offers
 * depends on the account alone: the first test passes the same second login argument for two
 * accounts and gets two different paths.
 */
package cc.lorraria.heshan;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import cc.lorraria.heshan.activity.ChoiceZzActivity_Heshan;
import cc.lorraria.heshan.activity.HuanPiaoActivity_Heshan;
import cc.lorraria.heshan.activity.HuanPiaoContentActivity_Heshan;
import cc.lorraria.heshan.activity.JhInfoActivity_Heshan;
import cc.lorraria.heshan.activity.JhInfo_detailedActivity_Heshan;
import cc.lorraria.heshan.activity.JhInfo_zzActivity_Heshan;
import cc.lorraria.heshan.activity.JihuaTongjiActivity_Heshan;
import cc.lorraria.heshan.activity.PlanManagerActivity_Heshan;
import cc.lorraria.heshan.activity.QueryRolePlanStatisticsActivity;
import cc.lorraria.heshan.activity.ZGYFenPiaoActivity_Heshan;
import cc.lorraria.heshan.activity.ZuofeiDetailActivity_Heshan;
import cc.lorraria.heshan.activity.zgy_Heshan.ZgyFenPiaoDetailActivity_Heshan;
import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.ChoiceLlyActivity_Heshan;
import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.ZXYFenPiaoActivity_Heshan;
import cc.lorraria.heshan.activity.zhuxiangyuan_Heshan.ZXYFenPiaoDetailActivity_Heshan;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 计划管理 of heshan: plan screens of the 蔗管员 (0), 蔗主 (2), 驻乡员 (6) and 领导 (3). */
@RunWith(RobolectricTestRunner.class)
public class HeshanPlanTest {

    @Test
    public void planMenuOpensFenPiaoForZgyAndDialogForZxy() throws Exception {
        login("13804000000", 0);
        // For the first account, 分票 starts ZGYFenPiaoActivity_Heshan directly.
        PlanManagerActivity_Heshan menu = open(PlanManagerActivity_Heshan.class, null);
        press(menu, "分票");
        assertEquals(ZGYFenPiaoActivity_Heshan.class.getName(), started(menu).getComponent().getClassName());
        // After the second login the menu is opened again. This time 分票 shows a chooser, and 分给蔗管员
        // leads to ZXYFenPiaoActivity_Heshan.
        login("13804000006", 0);
        menu = open(PlanManagerActivity_Heshan.class, null);
        press(menu, "分票");
        choose("分给蔗管员");
        assertEquals(ZXYFenPiaoActivity_Heshan.class.getName(), started(menu).getComponent().getClassName());
    }

    @Test
    public void huanPiaoSwapsTicketToChosenGrower() throws Exception {
        login("13804000000", 0);
        HuanPiaoActivity_Heshan list = open(HuanPiaoActivity_Heshan.class, null);
        assertEquals(2, rows(list(list, R.id.listview_planOrder)));
        tap(list(list, R.id.listview_planOrder), 0);
        HuanPiaoContentActivity_Heshan content = follow(list, HuanPiaoContentActivity_Heshan.class);
        // The content screen shows the plan number of row 0.
        assertTrue(texts(content.getWindow().getDecorView()).contains("JH20240101"));
        // Submitting before a grower is chosen is refused with 请选择蔗主.
        press(content, "提交");
        assertEquals("请选择蔗主", toast());
        press(content, "选择蔗主");
        ChoiceZzActivity_Heshan picker = follow(content, ChoiceZzActivity_Heshan.class);
        assertEquals(2, rows(list(picker, R.id.listview_zz)));
        // The second grower has no free ticket number, so tapping it only gives 无可用签号. The picker
        // is checked as finishing only after the first grower is tapped.
        tap(list(picker, R.id.listview_zz), 1);
        assertEquals("无可用签号", toast());
        tap(list(picker, R.id.listview_zz), 0);
        assertTrue(picker.isFinishing());
        // This call must come after the picker finishes and before 提交, which then succeeds with
        // 换票成功.
        answer(content, picker);
        press(content, "提交");
        assertEquals("换票成功", toast());
    }

    @Test
    public void zgyFenPiaoGivesBlankTicketToGrower() throws Exception {
        login("13804000000", 0);
        ZGYFenPiaoActivity_Heshan list = open(ZGYFenPiaoActivity_Heshan.class, null);
        assertEquals(2, rows(list(list, R.id.listview_zgyfp)));
        PullToRefreshBase<?> pull = list.findViewById(R.id.listview_zgyfp);
        // This list pulls only from the end, so the user's pull-up asks for the next page.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        pull(pull); // the user pulls up
        waitFor(() -> "没有更多空票信息了".equals(toast()));
        // The next page is empty, so the 没有更多空票信息了 toast shows and the list keeps its two rows.
        assertEquals(2, rows(list(list, R.id.listview_zgyfp)));
        tap(list(list, R.id.listview_zgyfp), 1);
        ZgyFenPiaoDetailActivity_Heshan detail = follow(list, ZgyFenPiaoDetailActivity_Heshan.class);
        press(detail, "选择蔗主");
        ChoiceZzActivity_Heshan picker = follow(detail, ChoiceZzActivity_Heshan.class);
        tap(list(picker, R.id.listview_zz), 0);
        answer(detail, picker);
        // 提交 first asks for confirmation in a dialog, and its 分票 button sends the ticket. On
        // success the detail screen sets a result intent with success true.
        press(detail, "提交");
        press(dialog(), "分票");
        assertEquals("分票成功", toast());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void zxyFenPiaoSplitsTicketsToZgy() throws Exception {
        login("13804000006", 0);
        ZXYFenPiaoActivity_Heshan list = open(ZXYFenPiaoActivity_Heshan.class, null);
        assertEquals(2, rows(list(list, R.id.listview_planOrder)));
        tap(list(list, R.id.listview_planOrder), 0);
        ZXYFenPiaoDetailActivity_Heshan detail = follow(list, ZXYFenPiaoDetailActivity_Heshan.class);
        press(detail, "选择蔗管员");
        ChoiceLlyActivity_Heshan picker = follow(detail, ChoiceLlyActivity_Heshan.class);
        assertEquals(2, rows(list(picker, R.id.listview_lly)));
        // The second 蔗管员 in the picker is chosen.
        tap(list(picker, R.id.listview_lly), 1);
        answer(detail, picker);
        ((EditText) detail.findViewById(R.id.et_ps)).setText("9");
        press(detail, "提交");
        // 9 is refused with the message that the number must be above 0 and below the blank ticket
        // count, and 2 is then accepted. Taken at the message's word, the ticket's blank count is
        // therefore at least 3 and at most 9.
        assertEquals("输入数字必须大于0且小于空票数量", toast());
        ((EditText) detail.findViewById(R.id.et_ps)).setText("2");
        press(detail, "提交");
        press(dialog(), "分票");
        assertEquals("分票成功", toast());
    }

    @Test
    public void jhInfoListsGrowersAndOpensTheirTickets() throws Exception {
        login("13804000000", 0);
        JhInfoActivity_Heshan list = open(JhInfoActivity_Heshan.class, null);
        assertEquals(2, rows(list(list, R.id.listview_jhinfo)));
        tap(list(list, R.id.listview_jhinfo), 1);
        JhInfo_detailedActivity_Heshan detail = follow(list, JhInfo_detailedActivity_Heshan.class);
        assertEquals(2, rows(list(detail, R.id.listview_jhinfo_zz)));
        // with the keyword box emptied, choosing 已完成 reloads the list
        ((EditText) detail.findViewById(R.id.et_keyWord)).setText("");
        ((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
        // The reload starts only after setSelection, so settle runs before the rows are searched
        // for the plan number.
        settle();
        assertTrue(rowTexts(list(detail, R.id.listview_jhinfo_zz)).contains("JH20240101"));
    }

    @Test
    public void growerSeesOwnPlans() throws Exception {
        login("13804000002", 0);
        PlanManagerActivity_Heshan menu = open(PlanManagerActivity_Heshan.class, null);
        press(menu, "计划查询");
        JhInfo_zzActivity_Heshan plans = follow(menu, JhInfo_zzActivity_Heshan.class);
        // the spinner's first selection also loads: the two answers may both land, so ask again
        plans.clickFind(null);
        // The answer arrives later, so the test waits until the list shows two rows.
        waitFor(() -> rows(list(plans, R.id.listview_jhinfo_zz)) == 2);
    }

    @Test
    public void jihuaTongjiShowsTheDayAndOpensVoidedTickets() throws Exception {
        login("13804000000", 0);
        JihuaTongjiActivity_Heshan stats = open(JihuaTongjiActivity_Heshan.class, null);
        // The day's ticket total must appear as the text 得票数: 120 on the screen.
        assertTrue(texts(stats.getWindow().getDecorView()).contains("得票数: 120"));
        press(stats, "作废明细");
        // 作废明细 opens the list of voided tickets, which has two rows.
        ZuofeiDetailActivity_Heshan voided = follow(stats, ZuofeiDetailActivity_Heshan.class);
        assertEquals(2, rows(list(voided, R.id.zuofeiListView)));
    }

    @Test
    public void leaderPlanStatisticsDrillsToZgy() throws Exception {
        login("13804000003", 0);
        // The top level is opened with an empty keyword and shows two rows.
        QueryRolePlanStatisticsActivity top = open(QueryRolePlanStatisticsActivity.class, new Intent().putExtra("keyword", ""));
        assertEquals(2, rows(list(top, R.id.listView)));
        tap(list(top, R.id.listView), 1);
        // Tapping the second row starts this same activity again with keyword Z02. The test opens
        // that intent itself to reach the 蔗管员 level, whose screen must contain the expected name.
        Intent next = started(top);
        assertEquals("Z02", next.getStringExtra("keyword"));
        QueryRolePlanStatisticsActivity zgy = open(QueryRolePlanStatisticsActivity.class, next);
        assertTrue(texts(zgy.getWindow().getDecorView()).contains("梁文"));
    }
}
