/*
 * Robolectric tests that walk a leader's statistics screens. Each test logs in and opens one
 * screen with a date range and any parent codes as extras. It then waits until the list has rows
 * and checks one row's text. Where a row leads further, the test taps it and checks the extras on
 * the Intent that the screen started. The town screens hand their code on under "xm" and the
 * village screens hand theirs on under "cm", which are the same keys the lower-level tests open
 * their screens with.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.jishou.JishouCunActivity;
import com.lorraria.sugarcane.activity.jishou.JishouDuiActivity;
import com.lorraria.sugarcane.activity.jishou.JishouXiangActivity;
import com.lorraria.sugarcane.activity.ld.LdQueryPcActivity;
import com.lorraria.sugarcane.activity.shuanggao.ShuanggaoCunActivity;
import com.lorraria.sugarcane.activity.shuanggao.ShuanggaoDuiActivity;
import com.lorraria.sugarcane.activity.shuanggao.ShuanggaoXiangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A leader's statistics (机收, 双高 by 乡/村/队) and dispatched cars (派车查询). */
@RunWith(RobolectricTestRunner.class)
public class LeaderStatsScreensTest {

    /**
     * Builds the start and end extras that every screen in this class gets, except the dispatch
     * search; the first town test checks that the end value is passed on unchanged to the next
     * screen.
     */
    private static Intent range() {
        return new Intent().putExtra("start", "2018-01-01").putExtra("end", "2018-03-01");
    }

    @Test
    public void harvestTownOpensItsVillages() throws Exception {
        login("13801000003", 0);
        JishouXiangActivity towns = open(JishouXiangActivity.class, range());
        ListView list = list(towns, R.id.xiang_plan_list_view);
        // The test waits for two rows before reading or tapping row 1, so these steps happen only
        // once the list has been filled.
        waitRows(list, 2);
        assertTrue(texts(row(list, 1)).contains("长洲乡"));
        tap(list, 1);
        // The town row at index 1 must hand on its own code under "xm" and also carry the date
        // range forward to the village screen.
        Intent next = started(towns);
        assertEquals("4502", next.getStringExtra("xm"));
        assertEquals("2018-03-01", next.getStringExtra("end"));
    }

    @Test
    public void harvestVillageListsOnlyItsTownsVillages() throws Exception {
        login("13801000003", 0);
        // The village screen is given its town's code and name under the same keys the town
        // screen's tap hands on.
        JishouCunActivity villages = open(JishouCunActivity.class, range().putExtra("xm", "4502").putExtra("xmc", "长洲乡"));
        ListView list = list(villages, R.id.cun_plan_list_view);
        waitRows(list, 2);
        assertTrue(texts(row(list, 0)).contains("长洲村"));
        tap(list, 1);
        assertEquals("450202", started(villages).getStringExtra("cm"));
    }

    @Test
    public void harvestTeamList() throws Exception {
        login("13801000003", 0);
        JishouDuiActivity teams = open(JishouDuiActivity.class, range().putExtra("cm", "450102").putExtra("cmc", "新安村"));
        ListView list = list(teams, R.id.dui_plan_list_view);
        waitRows(list, 2);
        assertTrue(texts(row(list, 1)).contains("新安二队"));
    }

    @Test
    public void twoHighTownOpensItsVillages() throws Exception {
        login("13801000003", 0);
        ShuanggaoXiangActivity towns = open(ShuanggaoXiangActivity.class, range());
        ListView list = list(towns, R.id.xiang_plan_list_view);
        waitRows(list, 2);
        // containsAll needs the town name and the figure to appear in the same row's texts, so a
        // name shown beside the wrong count fails.
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("凤山镇", "45")));
        tap(list, 0);
        assertEquals("4501", started(towns).getStringExtra("xm"));
    }

    @Test
    public void twoHighVillageOpensItsTeams() throws Exception {
        login("13801000003", 0);
        ShuanggaoCunActivity villages = open(ShuanggaoCunActivity.class, range().putExtra("xm", "4501").putExtra("xmc", "凤山镇"));
        ListView list = list(villages, R.id.cun_plan_list_view);
        waitRows(list, 2);
        tap(list, 0);
        assertEquals("450101", started(villages).getStringExtra("cm"));
    }

    @Test
    public void twoHighTeamList() throws Exception {
        login("13801000003", 0);
        ShuanggaoDuiActivity teams = open(ShuanggaoDuiActivity.class, range().putExtra("cm", "450101").putExtra("cmc", "大坡村"));
        // The list view is looked up again for the assertion, with the same id used for the wait.
        waitRows(list(teams, R.id.dui_plan_list_view), 2);
        assertTrue(texts(row(list(teams, R.id.dui_plan_list_view), 0)).contains("大坡一队"));
    }

    @Test
    public void dispatchedCarsByGrowerAndDetail() throws Exception {
        login("13801000003", 0);
        // The screen is opened with no extras because the dispatch search takes its key from the
        // text field, set just below.
        LdQueryPcActivity pc = open(LdQueryPcActivity.class, null);
        ((EditText) pc.findViewById(R.id.et_keyWord)).setText("ZZ001");
        // clickFind is given null as its view argument, as every click handler called directly in
        // these tests is.
        pc.clickFind(null);
        ListView list = list(pc, R.id.listview_bjinfo);
        waitRows(list, 2);
        // The count label must read exactly 共有 2 条数据, which matches the two rows waited for.
        assertEquals("共有 2 条数据", ((TextView) pc.findViewById(R.id.tv_count)).getText().toString());
        assertTrue(texts(row(list, 1)).contains("桂A54321"));
        tap(list, 0);
        // Only the target class of the detail Intent is checked, not its extras.
        Intent detail = started(pc);
        assertEquals(PcContentActivity.class.getName(), detail.getComponent().getClassName());
        ((EditText) pc.findViewById(R.id.et_keyWord)).setText("ZZ999");
        // The second search reuses the same screen with a key expected to match nothing. waitFor
        // polls because the label changes only when the answer arrives, and until then it still
        // shows the earlier count of 2.
        pc.clickFind(null);
        waitFor(() -> ((TextView) pc.findViewById(R.id.tv_count)).getText().toString().equals("共有 0 条数据"));
    }
}
