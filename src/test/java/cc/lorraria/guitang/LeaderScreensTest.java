/*
 * Robolectric tests of the guitang leader screens (领导, type 3), each opened under the login done
 * in @Before. The summary screens (queue, real time, shifts, planting, payments) are checked for
 * figures they show. The drill-down lists are checked for the codes they pass down: town to
 * village to team for intake (jinzhe), dispatch (pc) and plans, and further to growers for plans.
 * At each level the code grows by two digits: "01" becomes "0101", then "010101", then "01010102".
 * Each level is opened with the code, name and date range that the level above would pass.
 */
package cc.lorraria.guitang;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cc.lorraria.guitang.activity.*;
import cc.lorraria.guitang.bean.LdObj_Guitang;

import com.google.gson.Gson;
import com.lorraria.sugarcane.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leader's (领导, type 3) screens of guitang, opened as its menu and lists open them. */
@RunWith(RobolectricTestRunner.class)
public class LeaderScreensTest {

    /**
     * Runs before each test, so every leader screen opens logged in as 13802000003.
     */
    @Before
    public void leader() throws Exception {
        login("13802000003", 0);
    }

    @Test
    public void paiduiShowsTheQueue() throws Exception {
        PaiduiActivity_Guitang s = open(PaiduiActivity_Guitang.class, null);
        assertTrue(shows(s, "65"));
        assertTrue(shows(s, "120"));
    }

    @Test
    public void realTimeShowsIntakeAndCars() throws Exception {
        LdRealTimeActivity_Guitang s = open(LdRealTimeActivity_Guitang.class, null);
        assertTrue(shows(s, "41000"));
        assertTrue(shows(s, "8500"));
    }

    @Test
    public void sanbanShowsTheShifts() throws Exception {
        SanbanActivity_Guitang s = open(SanbanActivity_Guitang.class, null);
        assertTrue(shows(s, "280"));
        assertTrue(shows(s, "59%"));
    }

    @Test
    public void ldSearchTabsLeadToTheTowns() throws Exception {
        LdSearchActivity_Guitang s = open(LdSearchActivity_Guitang.class, null);
        // The leader search pager has three tabs.
        assertEquals(3, ((ViewPager) s.findViewById(R.id.ld_viewpager)).getAdapter().getCount());
        assertEquals(2, rows(list(s, R.id.insugar_list_view)));
        // Tapping row 1 passes "02" as "id", which shows that the id comes from the tapped row and
        // not from the first row.
        tap(list(s, R.id.insugar_list_view), 1);
        Intent next = started(s);
        assertEquals(XiangJinzheActivity_Guitang.class.getName(), next.getComponent().getClassName());
        assertEquals("02", next.getStringExtra("id"));
    }

    @Test
    public void xiangJinzheListsTownsAndOpensVillages() throws Exception {
        // extras() takes key and value pairs. Here the town id and a one-month range are given, as
        // the search tab would pass them.
        XiangJinzheActivity_Guitang s = open(XiangJinzheActivity_Guitang.class, extras("id", "01", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.xiang_insugar_list_view)));
        tap(list(s, R.id.xiang_insugar_list_view), 0);
        Intent next = started(s);
        assertEquals(CunJinzheActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // The village screen gets both the code "0101" as "xm" and the name "黄冕乡" as "xmc", and
        // shows the name as its heading.
        assertEquals("0101", next.getStringExtra("xm"));
        assertEquals("黄冕乡", next.getStringExtra("xmc"));
    }

    @Test
    public void cunJinzheListsVillages() throws Exception {
        CunJinzheActivity_Guitang s = open(CunJinzheActivity_Guitang.class, extras("xm", "0101", "xmc", "黄冕乡", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.cun_insugar_list_view)));
        assertTrue(shows(s, "黄冕乡"));
    }

    @Test
    public void duiJinzheListsTeams() throws Exception {
        DuiJinzheActivity_Guitang s = open(DuiJinzheActivity_Guitang.class, extras("cm", "010101", "cmc", "一村", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.dui_insugar_list_view)));
    }

    @Test
    public void xiangPcOpensVillages() throws Exception {
        XiangPcActivity_Guitang s = open(XiangPcActivity_Guitang.class, extras("start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.xiang_pc_list_view)));
        tap(list(s, R.id.xiang_pc_list_view), 1);
        Intent next = started(s);
        assertEquals(CunPcActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // Row 1 of the dispatch town list passes village code "0102", the second village under
        // town "01".
        assertEquals("0102", next.getStringExtra("xm"));
    }

    @Test
    public void cunPcOpensTeams() throws Exception {
        CunPcActivity_Guitang s = open(CunPcActivity_Guitang.class, extras("xm", "0101", "xmc", "黄冕乡", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.cun_pc_list_view)));
        tap(list(s, R.id.cun_pc_list_view), 0);
        Intent next = started(s);
        assertEquals(DuiPcActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // The team level takes its code as "cm", so "010101" (village "0101" plus "01") is passed
        // down.
        assertEquals("010101", next.getStringExtra("cm"));
    }

    @Test
    public void duiPcListsTeams() throws Exception {
        DuiPcActivity_Guitang s = open(DuiPcActivity_Guitang.class, extras("cm", "010101", "cmc", "一村", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.dui_pc_list_view)));
    }

    @Test
    public void xiangPlanOpensVillages() throws Exception {
        XiangPlanActivity_Guitang s = open(XiangPlanActivity_Guitang.class, extras("id", "01", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.xiang_plan_list_view)));
        tap(list(s, R.id.xiang_plan_list_view), 0);
        Intent next = started(s);
        assertEquals(CunPlanActivity_Guitang.class.getName(), next.getComponent().getClassName());
        assertEquals("0101", next.getStringExtra("xm"));
    }

    @Test
    public void cunPlanOpensTeams() throws Exception {
        CunPlanActivity_Guitang s = open(CunPlanActivity_Guitang.class, extras("xm", "0101", "xmc", "黄冕乡", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.cun_plan_list_view)));
        tap(list(s, R.id.cun_plan_list_view), 0);
        assertEquals(DuiPlanActivity_Guitang.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void duiPlanOpensGrowers() throws Exception {
        DuiPlanActivity_Guitang s = open(DuiPlanActivity_Guitang.class, extras("cm", "010101", "cmc", "一村", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.dui_plan_list_view)));
        tap(list(s, R.id.dui_plan_list_view), 1);
        Intent next = started(s);
        assertEquals(ZhezhuPlanActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // Row 1 of the team plans passes grower-level code "01010102" as "dm", the team code
        // "010101" plus "02".
        assertEquals("01010102", next.getStringExtra("dm"));
    }

    @Test
    public void zhezhuPlanListsGrowers() throws Exception {
        ZhezhuPlanActivity_Guitang s = open(ZhezhuPlanActivity_Guitang.class, extras("dm", "01010101", "dmc", "一队", "start", "2019-11-01", "end", "2019-12-01"));
        assertEquals(2, rows(list(s, R.id.zhezhu_plan_list_view)));
    }

    @Test
    public void zhongzhiInfoOpensTheTownList() throws Exception {
        ZhongzhiInfoActivity_Guitang s = open(ZhongzhiInfoActivity_Guitang.class, null);
        assertTrue(shows(s, "36000"));
        assertEquals(2, rows(list(s, R.id.insugar_list_view)));
        tap(list(s, R.id.insugar_list_view), 0);
        Intent next = started(s);
        assertEquals(ZhongzhiListActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // The planting summary shows the total "36000" and passes the tapped town code as "id" to
        // the planting list.
        assertEquals("0101", next.getStringExtra("id"));
    }

    @Test
    public void zhongzhiListGoesDown() throws Exception {
        ZhongzhiListActivity_Guitang s = open(ZhongzhiListActivity_Guitang.class, extras("id", "0101", "name", "黄冕乡"));
        assertEquals(2, rows(list(s, R.id.xiang_plan_list_view)));
        tap(list(s, R.id.xiang_plan_list_view), 0);
        // The planting list reuses the key "id" for the next level down, so row 0 of "0101" passes
        // "010101".
        assertEquals("010101", started(s).getStringExtra("id"));
    }

    @Test
    public void zhekuanShowsTheMillAndTowns() throws Exception {
        ZhekuanActivity_Guitang s = open(ZhekuanActivity_Guitang.class, null);
        assertTrue(shows(s, "20500000"));
        assertEquals(2, rows(list(s, R.id.list_view)));
        tap(list(s, R.id.list_view), 1);
        Intent next = started(s);
        assertEquals(LdZhekuanListActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // The payment screen shows the mill total "20500000". Its row 1 passes "0102" to the town
        // payment list.
        assertEquals("0102", next.getStringExtra("id"));
    }

    @Test
    public void ldZhekuanListShowsVillages() throws Exception {
        LdZhekuanListActivity_Guitang s = open(LdZhekuanListActivity_Guitang.class, extras("id", "0101", "name", "黄冕乡"));
        assertEquals(2, rows(list(s, R.id.list_view)));
    }

    @Test
    public void ldContentShowsTheRow() throws Exception {
        // The keys "Rds", "Rcs", "Rjz" and "Rzjz" are capitalised as the bean expects, and zjz
        // "2950" is the value the detail screen must show.
        LdObj_Guitang row = new Gson().fromJson("{\"xm\":\"0101\",\"xmc\":\"黄冕乡\",\"cm\":\"010101\",\"cmc\":\"一村\",\"gcs\":\"30\",\"Rds\":\"12\",\"Rcs\":\"10\",\"Rjz\":\"120.5\",\"Rzjz\":\"118.0\",\"ds\":\"300\",\"jz\":\"3000\",\"zjz\":\"2950\"}", LdObj_Guitang.class);
        Intent i = new Intent();
        i.putExtra("ldObj", row);
        LdContentActivity_Guitang s = open(LdContentActivity_Guitang.class, i);
        assertTrue(shows(s, "黄冕乡"));
        assertTrue(shows(s, "2950"));
    }
}
