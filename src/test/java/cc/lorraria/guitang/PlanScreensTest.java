/*
 * Robolectric tests of the guitang plan screens (ticket exchange and ticket sharing), the report
 * (报进) screens and the basic-information (基础信息) screens. The tests run as either the 协管员 (XIEGUAN)
 * or the 糖办 (TANGBAN). Most of them press find, wait until the list holds its two rows, tap a row,
 * and follow the started intent to the next activity. Picker screens are opened with the intent
 * their host started; after a row is tapped there, the picker's result code and intent are handed
 * back to the host with receiveResult, as if the picker had finished. Form screens are checked
 * first for the toast that refuses an empty or invalid choice, then for the toast or finish that
 * follows a valid one.
 */
package cc.lorraria.guitang;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cc.lorraria.guitang.activity.*;
import cc.lorraria.guitang.activity.zgy.*;
import cc.lorraria.guitang.activity.zhuxiangyuan.*;
import cc.lorraria.guitang.bean.BjConfig_Guitang;
import cc.lorraria.guitang.bean.BjObj_Guitang;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The 计划 (plan, tickets), 报进 and 基础信息 screens of guitang, joined to their hosts by the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

    /**
     * Login phone of the 协管员, used by most tests here.
     */
    private static final String XIEGUAN = "13802000000";
    /**
     * Login phone of the 糖办, used by the dispatch-to-officer and 报进-handling tests.
     */
    private static final String TANGBAN = "13802000006";

    @Test
    public void planManagerOpensTicketsAndPlans() throws Exception {
        login(XIEGUAN, 0);
        PlanManagerActivity_Guitang s = open(PlanManagerActivity_Guitang.class, null);
        // Each click is followed at once by started(s), so each assertion reads the intent that
        // its own click produced.
        s.clickHuanPiao(null);
        assertEquals(HuanPiaoActivity_Guitang.class.getName(), started(s).getComponent().getClassName());
        s.clickFenPiao(null);
        assertEquals(ZGYFenPiaoActivity_Guitang.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void huanPiaoListsOrdersAndOpensOne() throws Exception {
        login(XIEGUAN, 0);
        HuanPiaoActivity_Guitang s = open(HuanPiaoActivity_Guitang.class, null);
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_planOrder)) == 2);
        tap(list(s, R.id.listview_planOrder), 0);
        Intent next = started(s);
        assertEquals(HuanPiaoContentActivity_Guitang.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void huanPiaoContentChangesTheTicket() throws Exception {
        login(XIEGUAN, 0);
        HuanPiaoActivity_Guitang list = open(HuanPiaoActivity_Guitang.class, null);
        list.clickFind(null);
        waitFor(() -> rows(list(list, R.id.listview_planOrder)) == 2);
        tap(list(list, R.id.listview_planOrder), 0);
        HuanPiaoContentActivity_Guitang s = open(HuanPiaoContentActivity_Guitang.class, started(list));
        assertTrue(shows(s, "董勇"));
        // Submitting before a grower is chosen only shows "请选择蔗主".
        s.clickSubmit(null);
        assertEquals("请选择蔗主", toast());
        s.clickChoiceZz(null);
        Intent choose = started(s);
        assertEquals(ChoiceZzActivity_Guitang.class.getName(), choose.getComponent().getClassName());
        ChoiceZzActivity_Guitang zz = open(ChoiceZzActivity_Guitang.class, choose);
        tap(list(zz, R.id.listview_zz), 0);
        // The grower picker's result goes back under the original request intent, so the exchange
        // screen receives the chosen grower in its activity-result callback before submitting.
        shadowOf(s).receiveResult(choose, shadowOf(zz).getResultCode(), shadowOf(zz).getResultIntent());
        s.clickSubmit(null);
        waitFor(() -> "换票成功".equals(toast()));
    }

    @Test
    public void choiceZzRefusesAGrowerWithoutQh() throws Exception {
        login(XIEGUAN, 0);
        ChoiceZzActivity_Guitang s = open(ChoiceZzActivity_Guitang.class, extras("zdm", "0101"));
        assertEquals(2, rows(list(s, R.id.listview_zz)));
        // Row 1 has no sign number, so the tap only shows a toast. Row 0 sets RESULT_CODE, which
        // ends the choice.
        tap(list(s, R.id.listview_zz), 1);
        assertEquals("无可用签号，请联系农务科", toast());
        tap(list(s, R.id.listview_zz), 0);
        assertEquals(ChoiceZzActivity_Guitang.RESULT_CODE, shadowOf(s).getResultCode());
    }

    @Test
    public void zgyFenPiaoListsBlankTicketsAndOpensOne() throws Exception {
        login(XIEGUAN, 0);
        ZGYFenPiaoActivity_Guitang s = open(ZGYFenPiaoActivity_Guitang.class, null);
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_zgyfp)) == 2);
        PullToRefreshBase<?> pull = s.findViewById(R.id.listview_zgyfp);
        // PULL_FROM_END means the list loads more when pulled at its bottom.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        pull(pull); // the user pulls up
        waitFor(() -> "没有更多空票信息了".equals(toast()));
        // The extra page is empty, so after the "没有更多空票信息了" toast the list still has the same two
        // rows.
        assertEquals(2, rows(list(s, R.id.listview_zgyfp)));
        tap(list(s, R.id.listview_zgyfp), 1);
        Intent next = started(s);
        assertEquals(ZgyFenPiaoDetailActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // Row 1 passes its ticket number "010101012" as "zzh" to the detail screen.
        assertEquals("010101012", next.getStringExtra("zzh"));
    }

    @Test
    public void zgyFenPiaoDetailGivesTheTicketToAGrower() throws Exception {
        login(XIEGUAN, 0);
        ZgyFenPiaoDetailActivity_Guitang s = open(ZgyFenPiaoDetailActivity_Guitang.class,
                extras("zdmc", "黄冕站", "zdm", "0101", "zzh", "0101010101", "jhq", "2019-12-01", "yxrq", "2019-12-11", "lly", "冯华").putExtra("pos", 0));
        s.clickSubmit(null);
        assertEquals("请选择蔗主", toast());
        s.clickChoiceZz(null);
        Intent choose = started(s);
        ChoiceFpZzActivity_Guitang zz = open(ChoiceFpZzActivity_Guitang.class, choose);
        assertEquals(2, rows(list(zz, R.id.listview_zz)));
        tap(list(zz, R.id.listview_zz), 0);
        shadowOf(s).receiveResult(choose, shadowOf(zz).getResultCode(), shadowOf(zz).getResultIntent());
        s.clickSubmit(null);
        // Submitting opens a confirm dialog. Its alrm_confirm button sends the request, after
        // which the screen finishes with result code 101.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> s.isFinishing());
        assertEquals(101, shadowOf(s).getResultCode());
    }

    @Test
    public void choiceFpZzListsGrowers() throws Exception {
        login(XIEGUAN, 0);
        ChoiceFpZzActivity_Guitang s = open(ChoiceFpZzActivity_Guitang.class, extras("zdm", "0101"));
        assertEquals(2, rows(list(s, R.id.listview_zz)));
        assertTrue(shows(s, "钱多"));
    }

    @Test
    public void zxyFenPiaoListsStationsAndOpensOne() throws Exception {
        login(TANGBAN, 0);
        ZXYFenPiaoActivity_Guitang s = open(ZXYFenPiaoActivity_Guitang.class, null);
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_planOrder)) == 2);
        tap(list(s, R.id.listview_planOrder), 0);
        Intent next = started(s);
        assertEquals(ZXYFenPiaoDetailActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // Row 0 passes its blank-ticket count "5" as "ps", which becomes the limit on the detail
        // screen.
        assertEquals("5", next.getStringExtra("ps"));
    }

    @Test
    public void zxyFenPiaoDetailGivesTicketsToAnOfficer() throws Exception {
        login(TANGBAN, 0);
        ZXYFenPiaoDetailActivity_Guitang s = open(ZXYFenPiaoDetailActivity_Guitang.class,
                extras("zdmc", "黄冕站", "zdm", "0101", "ps", "5", "startDate", "2019-12-01", "endDate", "2019-12-05"));
        s.clickChoicezgy(null);
        Intent choose = started(s);
        ChoiceLlyActivity_Guitang lly = open(ChoiceLlyActivity_Guitang.class, choose);
        tap(list(lly, R.id.listview_lly), 0);
        shadowOf(s).receiveResult(choose, shadowOf(lly).getResultCode(), shadowOf(lly).getResultIntent());
        ((EditText) s.findViewById(R.id.et_ps)).setText("9");
        s.clickSubmit(null);
        assertEquals("输入数字必须大于0且小于空票数量", toast());
        ((EditText) s.findViewById(R.id.et_ps)).setText("2");
        s.clickSubmit(null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> s.isFinishing());
    }

    @Test
    public void choiceLlyListsOfficers() throws Exception {
        login(TANGBAN, 0);
        ChoiceLlyActivity_Guitang s = open(ChoiceLlyActivity_Guitang.class, null);
        // The officer list loads only when ivfind is clicked.
        s.findViewById(R.id.ivfind).performClick();
        waitFor(() -> rows(list(s, R.id.listview_lly)) == 2);
        tap(list(s, R.id.listview_lly), 1);
        // Row 1 returns officer phone "13802000007" under "llym" in the result intent.
        assertEquals("13802000007", shadowOf(s).getResultIntent().getStringExtra("llym"));
    }

    @Test
    public void jhInfoListsPlans() throws Exception {
        login(XIEGUAN, 0);
        JhInfoActivity_Guitang s = open(JhInfoActivity_Guitang.class, null);
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_jhinfo)) == 2);
        assertTrue(shows(s, "共有"));
        // a swipe refresh with no keyword, and a layout of the list before its answer comes
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(s.findViewById(R.id.swipe_jhinfo))).onRefresh();
        ListView list = list(s, R.id.listview_jhinfo);
        // Laying out one pixel shorter forces a fresh layout pass while the refresh answer is
        // still pending. The list must then end with exactly the two rows.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
        waitRows(list, 2);
    }

    @Test
    public void jhInfoDetailedListsPlans() throws Exception {
        login(XIEGUAN, 0);
        JhInfo_detailedActivity_Guitang s = open(JhInfo_detailedActivity_Guitang.class,
                extras("zzm", "01010101001", "startDate", "2019-11-01", "endDate", "2019-12-01"));
        waitFor(() -> rows(list(s, R.id.listview_jhinfo_zz)) == 2);
        // choosing 未完成 and searching again asks for the unfinished plans only
        ((Spinner) s.findViewById(R.id.spinner)).setSelection(1);
        // settle() lets the spinner's selection callback run, so the next find uses 未完成 and
        // expects one row instead of two.
        settle();
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_jhinfo_zz)) == 1);
    }

    @Test
    public void jhInfoZzListsTheGrowersPlans() throws Exception {
        login("13802000002", 0);
        JhInfo_zzActivity_Guitang s = open(JhInfo_zzActivity_Guitang.class,
                extras("zzm", "01010101001", "startDate", "2019-11-01", "endDate", "2019-12-01"));
        waitFor(() -> rows(list(s, R.id.listview_jhinfo_zz)) == 2);
    }

    @Test
    public void planOrderListsAndOpensTheOrder() throws Exception {
        login(XIEGUAN, 0);
        PlanOrderActivity_Guitang s = open(PlanOrderActivity_Guitang.class, null);
        ((EditText) s.findViewById(R.id.et_keyWord)).setText("13802000002");
        // Searches by the grower's phone, entered in et_keyWord.
        s.seach(null);
        waitFor(() -> rows(list(s, R.id.listview_planOrder)) == 2);
        tap(list(s, R.id.listview_planOrder), 1);
        OrderContentActivity_Guitang order = open(OrderContentActivity_Guitang.class, started(s));
        assertTrue(shows(order, "赵平"));
    }

    @Test
    public void jcInfoManagerListsAndEdits() throws Exception {
        login(XIEGUAN, 0);
        JcInfoManagerActivity_Guitang s = open(JcInfoManagerActivity_Guitang.class, null);
        waitFor(() -> rows(list(s, R.id.listview_jcinfo)) == 2);
        tap(list(s, R.id.listview_jcinfo), 0);
        Intent next = started(s);
        assertEquals(JcInfoContentActivity_Guitang.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void jcInfoContentSendsTheEstimate() throws Exception {
        login(XIEGUAN, 0);
        JcInfoManagerActivity_Guitang list = open(JcInfoManagerActivity_Guitang.class, null);
        waitFor(() -> rows(list(list, R.id.listview_jcinfo)) == 2);
        tap(list(list, R.id.listview_jcinfo), 0);
        JcInfoContentActivity_Guitang s = open(JcInfoContentActivity_Guitang.class, started(list));
        assertTrue(shows(s, "董勇"));
        ((android.widget.TextView) s.findViewById(R.id.tv_jc_mja)).setText("12");
        s.clickEdit(null);
        waitFor(() -> "修改成功".equals(toast()));
    }

    @Test
    public void bjManagerOpensTheSearch() throws Exception {
        login(XIEGUAN, 0);
        BjManagerActivity_Guitang s = open(BjManagerActivity_Guitang.class, null);
        s.clickBjHandle(null);
        // The 报进 handling entry is closed on this screen and only shows the toast. The search
        // entry opens BjInfoActivity_Guitang.
        assertEquals("抱歉!此功能暂未开放", toast());
        s.clickBjSearch(null);
        assertEquals(BjInfoActivity_Guitang.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void bjInfoListsAndOpensAReport() throws Exception {
        login(XIEGUAN, 0);
        BjInfoActivity_Guitang s = open(BjInfoActivity_Guitang.class, null);
        waitFor(() -> rows(list(s, R.id.listview_bjinfo)) == 2);
        settle();
        // On a 360x720dp screen, row 0 must be reachable for tapping after layout settles.
        assertTrue(rowReachable(list(s, R.id.listview_bjinfo), 0));
        tap(list(s, R.id.listview_bjinfo), 0);
        BjInfoContentActivity_Guitang detail = open(BjInfoContentActivity_Guitang.class, started(s));
        assertTrue(shows(detail, "董勇"));
    }

    @Test
    public void bjInfoZzListsTheGrowersReports() throws Exception {
        login("13802000002", 0);
        BjInfo_zzActivity_Guitang s = open(BjInfo_zzActivity_Guitang.class, null);
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_bjinfo)) >= 2);
    }

    @Test
    public void bjInfoZzSearchedTwiceListsEachReportOnce() throws Exception {
        login("13802000002", 0);
        BjInfo_zzActivity_Guitang s = open(BjInfo_zzActivity_Guitang.class, null);
        // Two finds are sent back to back. After both answers settle, the list must hold exactly
        // two rows, so the second search replaces the first one's rows instead of adding to them.
        s.clickFind(null);
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_bjinfo)) >= 2);
        settle();
        assertEquals(2, rows(list(s, R.id.listview_bjinfo)));
    }

    @Test
    public void bjHandleOpensTheFormOfTheTangban() throws Exception {
        login(TANGBAN, 0);
        BjHandleActivity_Guitang s = open(BjHandleActivity_Guitang.class, null);
        s.clickFind(null);
        // Find with no phone or grower code is refused by a toast before any request is sent.
        assertEquals("请输入手机号或蔗主码", toast());
        ((EditText) s.findViewById(R.id.et_keyWord)).setText("13802000002");
        s.clickFind(null);
        waitFor(() -> rows(list(s, R.id.listview_bj)) == 2);
        assertTrue(texts(list(s, R.id.listview_bj)).containsAll(Arrays.asList("董勇", "黄冕站")));
        tap(list(s, R.id.listview_bj), 0);
        Intent next = started(s);
        assertEquals(ZxyBjContentActivity_Guitang.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bjHandleShowsThePickedDates() throws Exception {
        login(XIEGUAN, 0);
        BjHandleActivity_Guitang s = open(BjHandleActivity_Guitang.class, null);
        press(s, "开始日期");
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so updateDate(2024, 2, 5) is 5 March. The screen writes
        // dates without padding, as "2024-3-5".
        d.updateDate(2024, 2, 5);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        press(s, "结束日期");
        d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2024, 2, 9);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(texts(s.getWindow().getDecorView()).containsAll(Arrays.asList("2024-3-5", "2024-3-9")));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void bjContentSendsTheReport() throws Exception {
        login(XIEGUAN, 0);
        BjHandleActivity_Guitang list = open(BjHandleActivity_Guitang.class, null);
        ((EditText) list.findViewById(R.id.et_keyWord)).setText("01010101001");
        list.clickFind(null);
        waitFor(() -> rows(list(list, R.id.listview_bj)) == 2);
        tap(list(list, R.id.listview_bj), 1);
        Intent form = started(list);
        assertEquals(BjContentActivity_Guitang.class.getName(), form.getComponent().getClassName());
        BjContentActivity_Guitang s = open(BjContentActivity_Guitang.class, form);
        // Under the 360x720dp qualifier, the "提交" button must be reachable within the form.
        assertTrue(reachable(s, "提交"));
        s.clickSubmit(null);
        assertEquals("请选择车型", toast());
        s.clickChoiceCarType(null);
        Intent choose = started(s);
        ChoiceCxActivity_Guitang cx = open(ChoiceCxActivity_Guitang.class, choose);
        tap(list(cx, R.id.listview_cx), 0);
        shadowOf(s).receiveResult(choose, shadowOf(cx).getResultCode(), shadowOf(cx).getResultIntent());
        // After the car-type picker returns row 0, the form shows "汽车".
        assertTrue(shows(s, "汽车"));
    }

    @Test
    public void bjContentReopenedPickerListsEachVarietyOnce() throws Exception {
        login(XIEGUAN, 0);
        Intent i = new Intent();
        i.putExtra("bjObj", new Gson().fromJson("{\"zzm\":\"01010101001\"}", BjObj_Guitang.class));
        // This config is passed with the report, and the variety picker is opened against it.
        i.putExtra("bjConfig", BjConfig_Guitang.objectFromData("{\"ytky\":\"1\",\"yjzc\":\"1\",\"sfjz\":\"1\",\"sflz\":\"1\",\"pz\":\"0\",\"cx\":\"0\"}"));
        BjContentActivity_Guitang s = open(BjContentActivity_Guitang.class, i);
        s.clickChoiceType(null);
        ShadowDialog.getLatestDialog().dismiss();
        // The picker is opened, dismissed and opened again. The second list must still have three
        // rows, so reopening does not append the varieties a second time.
        s.clickChoiceType(null);
        settle();
        assertEquals(3, rows(list(dialog())));
    }

    @Test
    public void zxyBjContentShowsThePlot() throws Exception {
        login(TANGBAN, 0);
        BjHandleActivity_Guitang list = open(BjHandleActivity_Guitang.class, null);
        ((EditText) list.findViewById(R.id.et_keyWord)).setText("13802000002");
        list.clickFind(null);
        waitFor(() -> rows(list(list, R.id.listview_bj)) == 2);
        tap(list(list, R.id.listview_bj), 1);
        ZxyBjContentActivity_Guitang s = open(ZxyBjContentActivity_Guitang.class, started(list));
        // For the 糖办's row 1, the car-type block shows and the sfjz block is hidden.
        assertEquals(android.view.View.VISIBLE, s.findViewById(R.id.layout_cx).getVisibility());
        assertEquals(android.view.View.GONE, s.findViewById(R.id.layout_sfjz).getVisibility());
    }

    @Test
    public void choiceCxListsCarTypes() throws Exception {
        login(XIEGUAN, 0);
        ChoiceCxActivity_Guitang s = open(ChoiceCxActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_cx)));
        tap(list(s, R.id.listview_cx), 1);
        // Tapping row 1 of the car types sets RESULT_CODE as the activity's result.
        assertEquals(ChoiceCxActivity_Guitang.RESULT_CODE, shadowOf(s).getResultCode());
    }
}
