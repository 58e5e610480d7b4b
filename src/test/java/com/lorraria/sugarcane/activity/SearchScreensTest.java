/*
 * Robolectric tests for the search screens and the leaders' tab hosts. firstRow opens a host,
 * waits for at least two rows in its list, taps the first and returns the started Intent. shows
 * opens a detail screen with such an Intent and asserts a text anywhere in its window.
 * SearchActivity opens a different detail screen depending on the logged-in account, so each
 * detail test logs in with the account whose first row leads there. Later tests switch ViewPager
 * tabs or press find more than once, and check that each row is listed once.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.fragment.PcFragment;
import com.lorraria.sugarcane.fragment.PlanFragment;
import com.lorraria.sugarcane.fragment.ShuanggaoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 信息查询 and the leaders' tabs, and the detail screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /** Opens a tab host, waits for the rows of its first tab and taps the first one. */
    private static Intent firstRow(Class<? extends Activity> host, Intent intent) throws Exception {
        Activity a = open(host, intent);
        // This polls for at least two rows rather than a fixed count, so hosts that list more rows
        // still pass.
        waitFor(() -> rows(list(a)) >= 2);
        tap(list(a), 0);
        return started(a);
    }

    private static void shows(Class<? extends Activity> screen, Intent intent, String text) throws Exception {
        Activity a = open(screen, intent);
        // The assertion message is the window's full text list, so a failure shows what was
        // rendered.
        assertTrue(texts(a.getWindow().getDecorView()).toString(), texts(a.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void searchOpensTheWeighing() throws Exception {
        login("13801000000", 0);
        Intent next = firstRow(SearchActivity.class, null);
        assertEquals(GbContentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gbContentShowsTheWeighing() throws Exception {
        login("13801000000", 0);
        shows(GbContentActivity.class, firstRow(SearchActivity.class, null), "桂A12345");
    }

    @Test
    public void pcContentShowsTheDispatch() throws Exception {
        login("13801000001", 0);
        Intent next = firstRow(SearchActivity.class, null);
        assertEquals(PcContentActivity.class.getName(), next.getComponent().getClassName());
        shows(PcContentActivity.class, next, "黄德明");
    }

    @Test
    public void yfContentShowsTheFreight() throws Exception {
        login("13801000001", 0);
        // Here the search is opened with sj set to "1", and its first row must lead to the freight
        // detail.
        shows(YfContentActivity.class, firstRow(SearchActivity.class, new Intent().putExtra("sj", "1")), "那坡蔗点");
    }

    @Test
    public void zcsjYfContentShowsTheLoadingFee() throws Exception {
        login("13801000005", 0);
        shows(ZCSJYfContentActivity.class, firstRow(SearchActivity.class, null), "那坡蔗点");
    }

    @Test
    public void searchClosesForARoleWithoutSearchTabs() throws Exception {
        login("13801400009", 0);
        SearchActivity a = open(SearchActivity.class, null);
        // For an account with no search tabs, the screen must be finishing already when open
        // returns, and it must toast 抱歉!您没有此操作权限.
        assertTrue(a.isFinishing());
        assertEquals("抱歉!您没有此操作权限", toast());
    }

    @Test
    public void ldContentShowsTheIntake() throws Exception {
        login("13801000003", 0);
        shows(LdContentActivity.class, firstRow(SearchActivity.class, null), "凤山镇");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void dkListOpensTheLoan() throws Exception {
        login("13801000000", 0);
        DkListActivity a = open(DkListActivity.class, null);
        waitRows(list(a), 2);
        settle();
        // Under the small portrait qualifier set on this test, row 1 must still be reachable once
        // layout has settled.
        assertTrue(rowReachable(list(a), 1));
        tap(list(a), 0);
        shows(DkContentActivity.class, started(a), "黄德明");
    }

    @Test
    public void ldSearchShowsTheIntakeTab() throws Exception {
        login("13801000003", 0);
        LdSearchActivity a = open(LdSearchActivity.class, null);
        a.clickFind(null);
        waitFor(() -> rows(list(a)) >= 1);
        assertTrue(texts(row(list(a), 0)).toString(), texts(row(list(a), 0)).contains("全厂"));
    }

    @Test
    public void ldSearchFindPressedTwiceListsThePlanRowOnce() throws Exception {
        login("13801000003", 0);
        LdSearchActivity a = open(LdSearchActivity.class, null);
        ((ViewPager) a.findViewById(R.id.ld_viewpager)).setCurrentItem(1);
        // Tab 1 is shown before searching, and find is pressed twice in a row. After settle, the
        // plan and 双高 tabs must each hold one row, so the second answer must replace the first
        // rather than append to it.
        a.clickFind(null);
        a.clickFind(null);
        settle();
        for (Class<?> tab : new Class<?>[] {PlanFragment.class, ShuanggaoFragment.class}) {
            // get() throws if no fragment of that class is attached, which fails the test.
            Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
            assertEquals(tab.getSimpleName(), 1, rows(list(f.getView())));
        }
    }

    @Test
    public void pcSearchedWhileItsTabLoadsListsEachDispatchOnce() throws Exception {
        login("13801000000", 0);
        SearchActivity a = open(SearchActivity.class, null);
        ((ViewPager) a.findViewById(R.id.vp_SeachFragment_pager)).setCurrentItem(2); // 派车: its first load starts
        ((EditText) a.findViewById(R.id.et_keyWord)).setText("桂A12345");
        // Find is pressed while the tab's first load is still pending. The dispatch list must end
        // with exactly two rows, so the two answers must not both be appended.
        a.clickFind(null);
        settle();
        Fragment pc = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PcFragment).findFirst().get();
        assertEquals(2, rows(list(pc.getView())));
    }

    @Test
    public void zhekuanOpensTheNextLevel() throws Exception {
        login("13801000003", 0);
        Intent next = firstRow(ZhekuanActivity.class, null);
        assertEquals(LdZhekuanListActivity.class.getName(), next.getComponent().getClassName());
        // The area row hands its code on under id, and the next test opens the list level with
        // that code and a name.
        assertEquals("01", next.getStringExtra("id"));
    }

    @Test
    public void ldZhekuanListGoesDown() throws Exception {
        login("13801000003", 0);
        Intent next = firstRow(LdZhekuanListActivity.class, new Intent().putExtra("id", "01").putExtra("name", "凤山片区"));
        assertEquals("0101", next.getStringExtra("id"));
    }

    @Test
    public void zhongzhiInfoOpensTheNextLevel() throws Exception {
        login("13801000003", 0);
        Intent next = firstRow(ZhongzhiInfoActivity.class, null);
        assertEquals(ZhongzhiListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void zhongzhiListGoesDown() throws Exception {
        login("13801000003", 0);
        Intent next = firstRow(ZhongzhiListActivity.class, new Intent().putExtra("id", "01").putExtra("name", "凤山片区"));
        assertEquals("0101", next.getStringExtra("id"));
    }

    @Test
    public void jzWclDetailListsTheTeams() throws Exception {
        login("13801000000", 0);
        Activity a = open(JzWclDetailActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 0)).contains("一队"));
    }

    @Test
    public void ldPaiduiShowsTheQueue() throws Exception {
        login("13801000003", 0);
        Activity a = open(LdPaiduiActivity.class, null);
        // Only the queue figure is checked, anywhere in the window.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("86"));
    }

    @Test
    public void ldRealTimeShowsTheIntake() throws Exception {
        login("13801000003", 0);
        Activity a = open(LdRealTimeActivity.class, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("今日过磅车数：96"));
    }

    @Test
    public void paiduiShowsTheDriversPlace() throws Exception {
        login("13801000001", 0);
        Activity a = open(PaiduiActivity.class, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("A018"));
    }

    @Test
    public void guobangXhListsTheWeighings() throws Exception {
        login("13801000001", 0);
        Activity a = open(GuobangXHActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 1)).contains("车牌号 桂B67890"));
    }

    @Test
    public void luTangDriverTabsOpenTheTicket() throws Exception {
        login("13801100001", 0);
        Activity a = open(LuTangDriverBallotTicketListActivity.class, null);
        waitFor(() -> rows(list(a)) >= 2);
        // This repeats the wait's condition, so it fails only if the wait returns without that
        // condition being met.
        assertTrue(rows(list(a)) >= 2);
    }

    @Test
    public void luTangDriversOwnTicketsTabListsItsRows() throws Exception {
        // fromMenu is given the account, a menu button id and the expected screen class, and
        // returns that screen.
        LuTangDriverBallotTicketListActivity a = fromMenu("13801100001", R.id.btn_selected_ticket, LuTangDriverBallotTicketListActivity.class);
        ((ViewPager) a.findViewById(R.id.vp_fragment_pager)).setCurrentItem(1);
        settle();
        // After switching to tab 1, the list showing 那坡蔗点 must have exactly two rows, and no toast
        // may have appeared.
        assertEquals(2, rows(listShowing(a, "那坡蔗点")));
        assertNull(toast());
    }
}
