/*
 * Drives the phone-change, ticket-splitting and 报进 screens under Robolectric; every test logs in
 * with a fixed account, opens one activity with the extras it reads, then clicks views or calls
 * the activity's click handlers directly. Answers that arrive asynchronously are awaited with
 * waitFor, waitRows or settle before anything is asserted. Picker screens are never run
 * themselves: the test takes the intent the caller started for a result from the shadow and feeds
 * a made-up reply back through receiveResult. The helpers text, type and grower read inputs, fill
 * them and build a ZzObj.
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

import com.google.gson.Gson;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.user.ChangeZzPhoneActivity;
import com.lorraria.sugarcane.activity.user.DXPhoneRecordListActivity;
import com.lorraria.sugarcane.activity.zgy.ChoiceFpZzActivity;
import com.lorraria.sugarcane.activity.zgy.ZgyChoudaDetailActivity;
import com.lorraria.sugarcane.activity.zgy.ZgyFenPiaoDetailActivity;
import com.lorraria.sugarcane.activity.zhuxiangyuan.ChoiceLlyActivity;
import com.lorraria.sugarcane.activity.zhuxiangyuan.FenPiaoActivity;
import com.lorraria.sugarcane.activity.zhuxiangyuan.ZXYFenPiaoActivity;
import com.lorraria.sugarcane.activity.zhuxiangyuan.ZXYFenPiaoDetailActivity;
import com.lorraria.sugarcane.activity.zhuxiangyuan.ZxyBjContentActivity;
import com.lorraria.sugarcane.bean.BjConfig;
import com.lorraria.sugarcane.bean.BjObj;
import com.lorraria.sugarcane.bean.ZzObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone changes by telecom staff (user), splitting tickets (zgy, zhuxiangyuan) and editing a 报进. */
@RunWith(RobolectricTestRunner.class)
public class TicketAndPhoneScreensTest {

    /**
     * Casts to TextView, which also covers EditText inputs; an id of any other view type fails
     * with ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no keyboard events, so the next click or handler call sees the
     * new value.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Gson fills only the fields named in the JSON, and zzm is spliced in unescaped, so a zzm
     * containing a quote would break the JSON.
     */
    private static ZzObj grower(String zzm) {
        return new Gson().fromJson("{\"zzm\":\"" + zzm + "\",\"zzmc\":\"钱多\",\"zdm\":\"ZD01\",\"zdmc\":\"大坡蔗点\",\"qh\":\"2\",\"xh\":\"12\",\"pz\":\"GT42\",\"pzmc\":\"桂糖42号\"}", ZzObj.class);
    }

    @Test
    public void telecomChangesAGrowersPhone() throws Exception {
        login("13801000012", 0);
        ChangeZzPhoneActivity change = open(ChangeZzPhoneActivity.class, null);
        type(change, R.id.et_zzm, "ZZ001");
        change.findViewById(R.id.btn_query).performClick();
        // The query answer is asynchronous, and panel_data turning visible is the sign it was
        // shown, so tv_sex can only be read after this.
        waitFor(() -> change.findViewById(R.id.panel_data).getVisibility() == View.VISIBLE);
        assertEquals("性别：男", text(change, R.id.tv_sex));
        change.findViewById(R.id.tv_choice_tc).performClick();
        choose(1); // another mill picked after the query: the change still goes to the grower's mill
        // A seven-digit number is refused at once with the 11-digit toast, before any confirm
        // dialog opens.
        type(change, R.id.et_phone, "1390100");
        change.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入11位新手机号", toast());
        type(change, R.id.et_phone, "13901000002");
        change.findViewById(R.id.btn_confirm).performClick();
        // Nothing is sent until the dialog's confirm is clicked; the success toast, with the old
        // number from the query and the new one typed, comes only after the asynchronous answer.
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(() -> "赵平的手机号已由13801000002改为13901000002".equals(toast()));
    }

    @Test
    public void phoneChangeLogByMill() throws Exception {
        login("13801000012", 0);
        DXPhoneRecordListActivity log = open(DXPhoneRecordListActivity.class, null);
        ListView list = list(log, R.id.listview_bj);
        // The log first loads unfiltered with two rows, and row 1 holds a changed number; after
        // picking mill index 2 and searching, one row is left.
        waitRows(list, 2);
        assertTrue(texts(row(list, 1)).contains("13901000022"));
        log.findViewById(R.id.tv_choice_tc).performClick();
        choose(2);
        log.findViewById(R.id.tv_search).performClick();
        waitRows(list, 1);
        assertTrue(texts(row(list, 0)).contains("宋立"));
    }

    @Test
    public void fieldOfficerGivesABlankTicketToAGrower() throws Exception {
        login("13801000000", 0);
        ZgyFenPiaoDetailActivity detail = open(ZgyFenPiaoDetailActivity.class, new Intent().putExtra("zzh", "PZ20180009")
                .putExtra("jhq", "2018-01-10").putExtra("yxrq", "2018-01-12").putExtra("llym", "13801000000")
                .putExtra("lly", "王强").putExtra("zdm", "ZD01").putExtra("pos", 3));
        // Submitting before a grower is chosen only shows the 请选择蔗主 toast and opens no dialog.
        detail.clickSubmit(null);
        assertEquals("请选择蔗主", toast());
        detail.clickChoiceZz(null);
        // The grower picker is not started for real; its intent is read from the shadow and must
        // pass on the officer's llym.
        Intent choose = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("13801000000", choose.getStringExtra("llym"));
        // 1 is the result code, equal to Activity.RESULT_FIRST_USER; Robolectric takes the request
        // code from the started intent it is given.
        shadowOf(detail).receiveResult(choose, 1, new Intent().putExtra("zzObj", grower("ZZ002")));
        detail.clickSubmit(null);
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(detail::isFinishing);
        assertEquals("票证PZ20180009已分给ZZ002", toast());
        // The pos extra given at start, 3, comes back in the result intent under the key position.
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void pickingAGrowerOfTheFieldOfficer() throws Exception {
        login("13801000000", 0);
        ChoiceFpZzActivity choice = open(ChoiceFpZzActivity.class, new Intent().putExtra("llym", "13801000000"));
        ListView list = list(choice, R.id.listview_zz);
        waitRows(list, 2);
        // This first search runs with tv_zzm still empty.
        choice.clickFind(null);
        type(choice, R.id.tv_zzm, "ZZ002");
        choice.clickFind(null); // before the first search's answer: only the second one's rows
        // settle lets every pending answer run, so the single row left shows the first search's
        // answer did not add to the list.
        settle();
        assertEquals(1, rows(list));
        tap(list, 0);
        // Tapping a row returns the chosen ZzObj as the Serializable extra zzObj.
        assertEquals("ZZ002", ((ZzObj) shadowOf(choice).getResultIntent().getSerializableExtra("zzObj")).getZzm());
    }

    @Test
    public void choudaMovesATicketWithVarietyAndReason() throws Exception {
        login("13801000000", 0);
        ZgyChoudaDetailActivity chouda = open(ZgyChoudaDetailActivity.class, new Intent().putExtra("zzh", "PZ20180010")
                .putExtra("llym", "13801000000").putExtra("zdm", "ZD01").putExtra("pos", 1));
        chouda.clickChoiceZz(null);
        Intent choose = shadowOf(chouda).getNextStartedActivityForResult().intent;
        // Unlike the blank-ticket screen, the chouda grower picker is given zdm.
        assertEquals("ZD01", choose.getStringExtra("zdm"));
        shadowOf(chouda).receiveResult(choose, 1, new Intent().putExtra("zzObj", grower("ZZ001")));
        // With a grower chosen but no reason, submit is refused with the 请选择原因 toast; the variety
        // and then the reason are picked by list index below.
        chouda.clickSubmit(null);
        assertEquals("请选择原因", toast());
        chouda.clickChoicePz(null);
        choose(1);
        chouda.findViewById(R.id.tv_choice_reason).performClick();
        choose(0);
        chouda.clickSubmit(null);
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(chouda::isFinishing);
        assertEquals("票证PZ20180010已抽打给ZZ001", toast());
    }

    @Test
    public void villageOfficerSplitsBlankTicketsToAFieldOfficer() throws Exception {
        login("13801000000", 0);
        ZXYFenPiaoActivity days = open(ZXYFenPiaoActivity.class, null);
        ListView list = list(days, R.id.listview_planOrder);
        waitRows(list, 2);
        days.clickFind(null);
        days.clickFind(null); // a date picked again before the first query's answer
        settle();
        // Both quick queries done, the list still has two rows, not four.
        assertEquals(2, rows(list));
        tap(list, 1);
        // Tapping row 1 starts the split screen; its ps of 15 is the bound the entry of 20 below
        // breaks, while 5 passes.
        Intent next = started(days);
        assertEquals("15", next.getStringExtra("ps"));
        ZXYFenPiaoDetailActivity split = open(ZXYFenPiaoDetailActivity.class, next);
        split.clickChoicezgy(null);
        // 101 is the result code ChoiceLlyActivity itself finishes with, as the phone-search test
        // asserts.
        shadowOf(split).receiveResult(shadowOf(split).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("lly", "王强").putExtra("llym", "13801000000"));
        type(split, R.id.et_ps, "20");
        split.clickSubmit(null);
        assertEquals("输入数字必须大于0且小于空票数量", toast());
        type(split, R.id.et_ps, "5");
        split.clickSubmit(null);
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(split::isFinishing);
        assertEquals("已分5张空票给王强", toast());
    }

    @Test
    public void pickingAFieldOfficerByPhone() throws Exception {
        login("13801000000", 0);
        ChoiceLlyActivity choice = open(ChoiceLlyActivity.class, null);
        ListView list = list(choice, R.id.listview_lly);
        waitRows(list, 2);
        type(choice, R.id.tv_lll_phone, "13801000000");
        choice.findViewById(R.id.ivfind).performClick();
        waitRows(list, 1);
        tap(list, 0);
        // The officer picker finishes with result code 101 rather than RESULT_OK, with the name in
        // the lly extra.
        assertEquals(101, shadowOf(choice).getResultCode());
        assertEquals("王强", shadowOf(choice).getResultIntent().getStringExtra("lly"));
    }

    @Test
    public void blankPlanOrdersOfADay() throws Exception {
        login("13804000006", 0);
        FenPiaoActivity fp = open(FenPiaoActivity.class, null);
        ListView list = list(fp, R.id.listview_planOrder);
        waitRows(list, 2);
        fp.clickFind(null);
        // Finding without a chosen date only toasts; the rows loaded at start stay and can still
        // be opened, each passing its planObj.
        assertEquals("请选择日期", toast());
        tap(list, 0);
        assertNotNull(started(fp).getSerializableExtra("planObj"));
    }

    @Test
    public void bjRecordIsSentWithTheChosenVariety() throws Exception {
        login("13804000006", 0);
        BjObj bj = new Gson().fromJson("{\"zzh\":\"PZ20180011\",\"zzm\":\"ZZ001\",\"zzmc\":\"赵平\",\"zdm\":\"ZD01\",\"bjpz\":\"ROC22\",\"bjcx\":\"1\",\"lxdh\":\"13801000002\"}", BjObj.class);
        BjConfig config = new Gson().fromJson("{\"yjzc\":\"0\",\"ytky\":\"0\",\"sfjz\":\"1\",\"sflz\":\"1\",\"pz\":\"0\",\"cx\":\"0\"}", BjConfig.class);
        ZxyBjContentActivity content = open(ZxyBjContentActivity.class, new Intent().putExtra("bjObj", bj).putExtra("bjConfig", config));
        assertEquals(View.VISIBLE, content.findViewById(R.id.layout_pz).getVisibility());
        content.clickChoiceType(null);
        // The variety list sits in the dialog clickChoiceType opened, taken as Robolectric's
        // latest dialog; it fills asynchronously, hence the wait for three entries.
        android.widget.ListView pz = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_pz);
        waitFor(() -> pz.getAdapter().getCount() == 3);
        // Item 1 is clicked with a null view; the record carried ROC22 as bjpz, yet the success
        // toast names GT42, so the chosen variety replaces the record's own.
        pz.performItemClick(null, 1, 1);
        assertEquals("桂糖42号", text(content, R.id.tv_pzmc));
        content.clickSubmit(null);
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(content::isFinishing);
        assertEquals("报进成功，品种GT42", toast());
    }
}
