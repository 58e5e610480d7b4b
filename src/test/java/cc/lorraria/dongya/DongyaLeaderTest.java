/*
 * Robolectric tests for the drill-down reports: intake, plans, dispatch, planting and payments,
 * each listed by township, village and team. Most tests go through drill, which logs in with one
 * fixture phone, opens a screen, waits for a list showing a known label and taps its second row.
 * The test then checks the code handed on to the next level. Codes lengthen by two digits per
 * level, as in 01, then village 0102, then team 010102.
 */
package cc.lorraria.dongya;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cc.lorraria.dongya.activity.CunJinzheActivity;
import cc.lorraria.dongya.activity.CunPcActivity;
import cc.lorraria.dongya.activity.CunPlanActivity;
import cc.lorraria.dongya.activity.DuiJinzheActivity;
import cc.lorraria.dongya.activity.DuiPcActivity;
import cc.lorraria.dongya.activity.DuiPlanActivity;
import cc.lorraria.dongya.activity.LdRealTimeActivity;
import cc.lorraria.dongya.activity.LdSearchActivity;
import cc.lorraria.dongya.activity.LdZhekuanListActivity;
import cc.lorraria.dongya.activity.XiangJinzheActivity;
import cc.lorraria.dongya.activity.XiangPcActivity;
import cc.lorraria.dongya.activity.XiangPlanActivity;
import cc.lorraria.dongya.activity.ZhekuanActivity;
import cc.lorraria.dongya.activity.ZhezhuPlanActivity;
import cc.lorraria.dongya.activity.ZhongzhiInfoActivity;
import cc.lorraria.dongya.activity.ZhongzhiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DongyaLeaderTest {

    /**
     * The same one-month window of start and end strings, given to every screen that takes a date
     * range.
     */
    private static Intent range() {
        return new Intent().putExtra("start", "2024-03-01").putExtra("end", "2024-03-31");
    }

    /** Opens a drill-down screen, waits for its two rows and taps the second. */
    private static Intent drill(Class<? extends Activity> screenClass, Intent extras, String shown) throws Exception {
        login("13803000003", 0);
        Activity screen = open(screenClass, extras);
        // waitFor does not keep its condition's result, so the list is looked up again once it
        // shows the label.
        waitFor(() -> listShowing(screen, shown) != null);
        ListView list = listShowing(screen, shown);
        assertEquals(2, rows(list));
        tap(list, 1);
        // The intent started by tapping the second row, returned so the caller can check its
        // extras.
        return started(screen);
    }

    @Test
    public void leaderSearchTabsShowTheMillAndOpenTheTownships() throws Exception {
        login("13803000003", 0);
        LdSearchActivity screen = open(LdSearchActivity.class, null);
        // The mill totals and the dispatch status sit in separate lists, so both must be filled
        // before tapping.
        waitFor(() -> listShowing(screen, "3000.5") != null && listShowing(screen, "已派车") != null);
        tap(listShowing(screen, "3000.5"), 0);
        Intent next = started(screen);
        assertEquals(XiangJinzheActivity.class.getName(), next.getComponent().getClassName());
        // No extras were given, so the start date checked here does not come from range.
        assertEquals("2015-11-01", next.getStringExtra("start"));
    }

    @Test
    public void intakeByTownshipOpensTheVillages() throws Exception {
        Intent next = drill(XiangJinzheActivity.class, range(), "城厢镇");
        // Row 1 of the township list carries code 02, which is forwarded as xm.
        assertEquals("02", next.getStringExtra("xm"));
    }

    @Test
    public void intakeByVillageOpensTheTeams() throws Exception {
        // Village codes extend the township code: xm 01 gives 0102 for the second village, sent as
        // cm.
        Intent next = drill(CunJinzheActivity.class, range().putExtra("xm", "01").putExtra("xmc", "那坡镇"), "平安村");
        assertEquals("0102", next.getStringExtra("cm"));
    }

    @Test
    public void intakeByTeamListsTheTeams() throws Exception {
        login("13803000003", 0);
        DuiJinzheActivity screen = open(DuiJinzheActivity.class, range().putExtra("cm", "0101").putExtra("cmc", "那坡村"));
        // Intake by team has no deeper level, so the test only waits for a team name to show.
        waitFor(() -> listShowing(screen, "二队") != null);
    }

    @Test
    public void plansByTownshipOpenTheVillages() throws Exception {
        assertEquals("02", drill(XiangPlanActivity.class, range(), "城厢镇").getStringExtra("xm"));
    }

    @Test
    public void plansByVillageOpenTheTeams() throws Exception {
        assertEquals("0102", drill(CunPlanActivity.class, range().putExtra("xm", "01").putExtra("xmc", "那坡镇"), "平安村").getStringExtra("cm"));
    }

    @Test
    public void plansByTeamOpenTheGrowers() throws Exception {
        // Team code 0101 with its second row gives 010102, forwarded as dm.
        assertEquals("010102", drill(DuiPlanActivity.class, range().putExtra("cm", "0101").putExtra("cmc", "那坡村"), "二队").getStringExtra("dm"));
    }

    @Test
    public void plansByGrowerListTheGrowers() throws Exception {
        login("13803000003", 0);
        ZhezhuPlanActivity screen = open(ZhezhuPlanActivity.class, range().putExtra("dm", "010101").putExtra("dmc", "一队"));
        waitFor(() -> listShowing(screen, "韦秀兰") != null);
    }

    @Test
    public void dispatchByTownshipOpensTheVillages() throws Exception {
        assertEquals("02", drill(XiangPcActivity.class, range(), "城厢镇").getStringExtra("xm"));
    }

    @Test
    public void dispatchByVillageOpensTheTeams() throws Exception {
        // At village level the dispatch list shows an area name, which is the label drill waits
        // for.
        assertEquals("0102", drill(CunPcActivity.class, range().putExtra("xm", "01").putExtra("xmc", "那坡镇"), "第二片").getStringExtra("cm"));
    }

    @Test
    public void dispatchByTeamListsTheTeams() throws Exception {
        login("13803000003", 0);
        DuiPcActivity screen = open(DuiPcActivity.class, range().putExtra("cm", "0101").putExtra("cmc", "那坡村"));
        // Dispatch by team is matched on a code rather than a name.
        waitFor(() -> listShowing(screen, "010102") != null);
    }

    @Test
    public void realTimeShowsTheYardAndTheQueue() throws Exception {
        login("13803000003", 0);
        LdRealTimeActivity screen = open(LdRealTimeActivity.class, null);
        // Passes once a car type and its count show anywhere in the window.
        waitFor(() -> texts(screen.getWindow().getDecorView()).contains("手扶 4"));
    }

    @Test
    public void plantingShowsTheMillAndOpensATownship() throws Exception {
        // Planting and payments take no date range and forward the code under id rather than xm.
        Intent next = drill(ZhongzhiInfoActivity.class, null, "城厢镇");
        assertEquals("02", next.getStringExtra("id"));
    }

    @Test
    public void plantingBelowATownshipOpensTheNextLevel() throws Exception {
        assertEquals("0102", drill(ZhongzhiListActivity.class, new Intent().putExtra("id", "01").putExtra("name", "那坡镇"), "第二片").getStringExtra("id"));
    }

    @Test
    public void paymentsShowTheMillAndOpenATownship() throws Exception {
        Intent next = drill(ZhekuanActivity.class, null, "城厢镇");
        assertEquals("02", next.getStringExtra("id"));
    }

    @Test
    public void paymentsBelowATownshipOpenTheNextLevel() throws Exception {
        assertEquals("0102", drill(LdZhekuanListActivity.class, new Intent().putExtra("id", "01").putExtra("name", "那坡镇"), "第二片").getStringExtra("id"));
    }
}
