/*
 * Robolectric tests for the plan and ticket screens: grower plans, plan detail, ticket exchange
 * and splitting, grower choice, plan orders and basic grower data. Tests log in, open a screen
 * with extras where it needs them and wait for lists loaded asynchronously. They then check
 * toasts, or the extras handed to the next screen or back as a result. ORDER is one plan-order
 * record, given as planObj to the exchange and order-content screens.
 */
package cc.lorraria.dongya;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.lorraria.dongya.activity.ChoiceZzActivity;
import cc.lorraria.dongya.activity.HuanPiaoActivity;
import cc.lorraria.dongya.activity.HuanPiaoContentActivity;
import cc.lorraria.dongya.activity.JcInfoContentActivity;
import cc.lorraria.dongya.activity.JcInfoManagerActivity;
import cc.lorraria.dongya.activity.JhInfoActivity;
import cc.lorraria.dongya.activity.JhInfo_detailedActivity;
import cc.lorraria.dongya.activity.JhInfo_zzActivity;
import cc.lorraria.dongya.activity.OrderContentActivity;
import cc.lorraria.dongya.activity.PlanOrderActivity;
import cc.lorraria.dongya.activity.zhuxiangyuan.FenPiaoActivity;
import cc.lorraria.dongya.bean.JcInfoObj;
import cc.lorraria.dongya.bean.PlanOrderObj;
import cc.lorraria.dongya.bean.ZzObj;
import com.google.gson.Gson;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class DongyaPlanTest {

    /**
     * Gson turns this into PlanOrderObj; its zdm, qh and xh values are the ones asserted later.
     */
    private static final String ORDER = "{\"rn\":\"1\",\"zzh\":\"ZZ240001\",\"zzm\":\"010101001\",\"zzmc\":\"黄志强\",\"jhq\":\"2024-03-05\",\"zdm\":\"0101\",\"zdmc\":\"那坡蔗点\",\"qh\":\"Q01\",\"lly\":\"彭勇 \",\"llydh\":\"13803000201\",\"xh\":\"1001\"}";

    @Test
    public void plansListTheGrowersAndOpenTheirDetail() throws Exception {
        login("13803000000", 0);
        JhInfoActivity screen = open(JhInfoActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 1);
        Intent next = started(screen);
        assertEquals(JhInfo_detailedActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is the second grower, whose code is passed on as zzm.
        assertEquals("010101002", next.getStringExtra("zzm"));
    }

    @Test
    public void planDetailListsTheTicketsOfTheGrower() throws Exception {
        login("13803000000", 0);
        // The detail screen takes the grower code and a date range under startDate and endDate.
        JhInfo_detailedActivity screen = open(JhInfo_detailedActivity.class, new Intent()
                .putExtra("zzm", "010101001").putExtra("startDate", "2024-03-01").putExtra("endDate", "2024-03-31"));
        waitFor(() -> rows(list(screen)) == 2);
        assertTrue(rowTexts(list(screen)).contains("ZZ240002"));
    }

    @Test
    public void growerPlansListTheirTickets() throws Exception {
        login("13803000002", 0);
        JhInfo_zzActivity screen = open(JhInfo_zzActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        assertTrue(rowTexts(list(screen)).contains("ZZ240001"));
    }

    @Test
    public void huanPiaoListsTheOrdersAndOpensOne() throws Exception {
        login("13803000000", 0);
        HuanPiaoActivity screen = open(HuanPiaoActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 0);
        // Row 0 is the order whose xh matches ORDER.
        assertEquals("1001", ((PlanOrderObj) started(screen).getSerializableExtra("planObj")).getXh());
    }

    @Test
    public void fenPiaoCountsTheEmptyTickets() throws Exception {
        login("13803000006", 0);
        FenPiaoActivity screen = open(FenPiaoActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        // Only checks that the count label mentions 2, matching the two rows.
        assertTrue(((TextView) screen.findViewById(R.id.tv_count)).getText().toString().contains("2"));
    }

    @Test
    public void huanPiaoContentNeedsAGrowerThenSendsTheChange() throws Exception {
        login("13803000000", 0);
        HuanPiaoContentActivity screen = open(HuanPiaoContentActivity.class,
                new Intent().putExtra("planObj", new Gson().fromJson(ORDER, PlanOrderObj.class)));
        // Without a chosen grower, submit is refused with a prompt.
        screen.clickSubmit(null);
        assertEquals("请选择蔗主", toast());
        screen.clickChoiceZz(null);
        Intent choice = started(screen);
        // ORDER's zdm 0101 is forwarded to the choice screen.
        assertEquals("0101", choice.getStringExtra("zdm"));
        // Result code 1 with a ZzObj plays back the choice screen's answer.
        shadowOf(screen).receiveResult(choice, 1, new Intent().putExtra("zzObj",
                (Serializable) new Gson().fromJson("{\"zzm\":\"010101003\",\"zzmc\":\"蓝光明\",\"qh\":\"Q03\",\"xh\":\"1003\"}", ZzObj.class)));
        screen.clickSubmit(null);
        waitFor(() -> "换票成功".equals(toast()));
    }

    @Test
    public void choiceZzGivesBackAGrowerWithASign() throws Exception {
        login("13803000000", 0);
        ChoiceZzActivity screen = open(ChoiceZzActivity.class, new Intent().putExtra("zdm", "0101"));
        ((EditText) screen.findViewById(R.id.tv_zzm)).setText("蓝");
        // Searching for one character must give three rows.
        screen.clickFind(null);
        waitFor(() -> rows(list(screen)) == 3);
        // The waiting dialog must already be closed once the rows appear.
        assertFalse("the search's waiting dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        tap(list(screen), 0);
        // Row 0's qh comes back in the result intent, the same Q03 the exchange test feeds in.
        assertEquals("Q03", ((ZzObj) shadowOf(screen).getResultIntent().getSerializableExtra("zzObj")).getQh());
    }

    @Test
    public void planOrdersOfAPhoneOpenTheirContent() throws Exception {
        login("13803000000", 0);
        PlanOrderActivity screen = open(PlanOrderActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_keyWord)).setText("13803000102");
        // This screen's search starts from btn_seach rather than from a click method.
        screen.findViewById(R.id.btn_seach).performClick();
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 1);
        assertEquals(OrderContentActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void orderContentShowsTheOrder() throws Exception {
        login("13803000000", 0);
        OrderContentActivity screen = open(OrderContentActivity.class,
                new Intent().putExtra("planObj", new Gson().fromJson(ORDER, PlanOrderObj.class)));
        // The greedy pattern drops everything up to the last full-width colon, so a label such as
        // X：Q01 leaves Q01.
        assertEquals("Q01", ((TextView) screen.findViewById(R.id.tv_qh)).getText().toString().replaceAll(".*：", ""));
    }

    @Test
    public void basicDataListsTheGrowersAndOpensOne() throws Exception {
        login("13803000000", 0);
        JcInfoManagerActivity screen = open(JcInfoManagerActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        tap(list(screen), 1);
        // The second row's grower must be passed on in jcInfoObj.
        assertEquals("韦秀兰", ((JcInfoObj) started(screen).getSerializableExtra("jcInfoObj")).getZzmc());
    }

    @Test
    public void basicDataContentSendsTheNewAreas() throws Exception {
        login("13803000000", 0);
        JcInfoContentActivity screen = open(JcInfoContentActivity.class, new Intent().putExtra("jcInfoObj", new Gson().fromJson(
                "{\"zzm\":\"010101001\",\"zzmc\":\"黄志强\",\"zzmj\":\"30\",\"gc\":\"6000\",\"mja\":\"10\",\"mjb\":\"12\",\"mjc\":\"8\",\"gca\":\"2000\",\"gcb\":\"2400\",\"gcc\":\"1600\"}", JcInfoObj.class)));
        ((EditText) screen.findViewById(R.id.tv_jc_mja)).setText("11");
        // mja goes from 10 to 11, and clickEdit must send it and report success.
        screen.clickEdit(null);
        waitFor(() -> "修改成功".equals(toast()));
    }
}
