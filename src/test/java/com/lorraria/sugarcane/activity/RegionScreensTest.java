/*
 * Robolectric tests that drill down the leader's region screens. Each level is opened with the
 * date range plus the parent's code and name. The test taps the first row through down and checks
 * the target class or the code handed on under xm, cm or dm. The 票证确认 screens instead take
 * startDate, endDate and an action extra, built by pz. Two pull-down tests lay the list out while
 * the refresh answer is still pending and then expect the same rows back. One test recreates the
 * host activity and checks that it holds a single fragment.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leader's drill-downs by 乡镇, 村 and 队: 进蔗, 派车, 计划, 票证确认. */
@RunWith(RobolectricTestRunner.class)
public class RegionScreensTest {

    /**
     * RANGE is one shared Intent, so every test copies it with new Intent(RANGE) before adding
     * extras. Putting extras on it directly would carry them into later tests.
     */
    private static final Intent RANGE = new Intent().putExtra("start", "2026-12-01").putExtra("end", "2026-12-17");

    /** Waits for two rows, taps the first and gives what it opens. */
    private static Intent down(Activity a) throws Exception {
        waitRows(list(a), 2);
        tap(list(a), 0);
        return started(a);
    }

    @Test
    public void xiangJinzheOpensTheVillages() throws Exception {
        login("13801000003", 0);
        // The town row must hand its code on under xm to the village screen.
        Intent next = down(open(XiangJinzheActivity.class, new Intent(RANGE)));
        assertEquals(CunJinzheActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0101", next.getStringExtra("xm"));
    }

    @Test
    public void cunJinzheOpensTheTeams() throws Exception {
        login("13801000003", 0);
        // The village screen needs the town's code and name under xm and xmc, the keys the town
        // screen's tap hands on.
        Intent next = down(open(CunJinzheActivity.class, new Intent(RANGE).putExtra("xm", "0101").putExtra("xmc", "凤山镇")));
        assertEquals("010101", next.getStringExtra("cm"));
    }

    @Test
    public void cunJinzhePullDownKeepsTheListInStepWithItsRows() throws Exception {
        login("13801000003", 0);
        pullDownWithALayoutBeforeTheAnswer(open(CunJinzheActivity.class, new Intent(RANGE).putExtra("xm", "0101").putExtra("xmc", "凤山镇")),
                R.id.cun_insugar_list_view, 2);
    }

    /** Pulls down, lays the list out before the answer comes, then waits for the rows again. */
    private static void pullDownWithALayoutBeforeTheAnswer(Activity a, int pullId, int rows) throws Exception {
        // pullId names the pull-to-refresh wrapper, which is looked up separately from the list
        // because the refresh is started on the wrapper.
        ListView list = list(a);
        waitRows(list, rows);
        PullToRefreshBase<?> pull = a.findViewById(pullId);
        pull(pull); // the user pulls down
        // The bottom edge is moved up by one pixel, so this layout runs on a changed frame while
        // the refresh is still pending.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1); // a layout before the answer
        // The row count expected afterwards equals the count before the pull, so the refresh must
        // replace the rows, not add to them or leave the list out of step with its adapter.
        waitRows(list, rows);
    }

    @Test
    public void duiJinzheListsTheTeams() throws Exception {
        login("13801000003", 0);
        Activity a = open(DuiJinzheActivity.class, new Intent(RANGE).putExtra("cm", "010101").putExtra("cmc", "平安村"));
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 1)).contains("二队"));
    }

    @Test
    public void xiangPcOpensTheVillages() throws Exception {
        login("13801000003", 0);
        Intent next = down(open(XiangPcActivity.class, new Intent(RANGE)));
        assertEquals("01", next.getStringExtra("xm"));
    }

    @Test
    public void cunPcOpensTheTeamsOfTheTown() throws Exception {
        login("13801000003", 0);
        Intent next = down(open(CunPcActivity.class, new Intent(RANGE).putExtra("xm", "0101").putExtra("xmc", "凤山镇")));
        assertEquals("010101", next.getStringExtra("cm"));
    }

    @Test
    public void duiPcListsTheCarTypes() throws Exception {
        login("13801000003", 0);
        Activity a = open(DuiPcActivity.class, new Intent(RANGE).putExtra("cm", "010101").putExtra("cmc", "平安村"));
        waitRows(list(a), 2);
        // Calling toString on the text list and then contains matches text inside any entry,
        // unlike the list's contains used elsewhere, which needs a whole entry.
        assertTrue(texts(row(list(a), 0)).toString().contains("凤山片区"));
    }

    @Test
    public void xiangPlanOpensTheVillages() throws Exception {
        login("13801000003", 0);
        Intent next = down(open(XiangPlanActivity.class, new Intent(RANGE)));
        assertEquals(CunPlanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cunPlanOpensTheTeams() throws Exception {
        login("13801000003", 0);
        Intent next = down(open(CunPlanActivity.class, new Intent(RANGE).putExtra("xm", "0101").putExtra("xmc", "凤山镇")));
        assertEquals(DuiPlanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void duiPlanOpensTheGrowers() throws Exception {
        login("13801000003", 0);
        Intent next = down(open(DuiPlanActivity.class, new Intent(RANGE).putExtra("cm", "010101").putExtra("cmc", "平安村")));
        assertEquals("01010101", next.getStringExtra("dm"));
    }

    @Test
    public void zhezhuPlanListsTheGrowers() throws Exception {
        login("13801000003", 0);
        Activity a = open(ZhezhuPlanActivity.class, new Intent(RANGE).putExtra("dm", "01010101").putExtra("dmc", "一队"));
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 1)).contains("韦建华"));
    }

    @Test
    public void pzqrqkOpensTheTowns() throws Exception {
        login("13801000000", 0);
        Activity a = open(PzqrqkActivity.class, null);
        // This screen is waited on for any row at all rather than two, and its pull-down test
        // below expects just one row.
        waitFor(() -> rows(list(a)) > 0);
        tap(list(a), 0);
        Intent next = started(a);
        assertEquals(PzqrqkXiangActivity.class.getName(), next.getComponent().getClassName());
        // The town screen is handed the action kzzttj, the same value pz builds for the deeper
        // levels.
        assertEquals("kzzttj", next.getStringExtra("action"));
    }

    @Test
    public void pzqrqkKeepsOneListWhenRecreated() throws Exception {
        login("13801000000", 0);
        // setup takes the activity through create, start, resume and visible. recreate then
        // destroys it and rebuilds it from its saved state, after which exactly one fragment may
        // be attached, so a restored fragment must not be added a second time.
        org.robolectric.android.controller.ActivityController<PzqrqkActivity> c =
                org.robolectric.Robolectric.buildActivity(PzqrqkActivity.class).setup();
        c.recreate();
        settle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pzqrqkPullDownKeepsTheListInStepWithItsRows() throws Exception {
        login("13801000000", 0);
        pullDownWithALayoutBeforeTheAnswer(open(PzqrqkActivity.class, null), R.id.list_view, 1);
    }

    private static Intent pz() {
        // Builds the 票证确认 extras, whose date keys differ from those in RANGE; the callers add xm
        // or cm on top.
        return new Intent().putExtra("action", "kzzttj").putExtra("startDate", "2026-12-01").putExtra("endDate", "2026-12-17");
    }

    @Test
    public void pzqrqkXiangOpensTheVillages() throws Exception {
        login("13801000000", 0);
        Intent next = down(open(PzqrqkXiangActivity.class, pz()));
        assertEquals("0101", next.getStringExtra("xm"));
    }

    @Test
    public void pzqrqkCunOpensTheTeams() throws Exception {
        login("13801000000", 0);
        Intent next = down(open(PzqrqkCunActivity.class, pz().putExtra("xm", "0101").putExtra("xmc", "凤山镇")));
        assertEquals("010101", next.getStringExtra("cm"));
    }

    @Test
    public void pzqrqkDuiListsTheTeams() throws Exception {
        login("13801000000", 0);
        Activity a = open(PzqrqkDuiActivity.class, pz().putExtra("cm", "010101").putExtra("cmc", "平安村"));
        waitRows(list(a), 2);
        // Only the first row's text is checked here; this is the last level, and it hands nothing
        // on.
        assertTrue(texts(row(list(a), 0)).contains("一队"));
    }
}
