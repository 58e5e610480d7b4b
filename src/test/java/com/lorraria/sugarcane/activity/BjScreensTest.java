/*
 * Drives each 报进 screen under Robolectric at a 360×720dp size. Every test logs a user in, opens an
 * activity, and waits for its list rows to arrive. It then taps, presses or fills in views and
 * checks the started intent, the toast or the latest dialog's text. The class keeps no state of
 * its own, and firstRow chains a list screen to the screen its first row starts. Some tests fire
 * the same search or picker twice before the first answer arrives, then settle and count the rows,
 * so a late second answer that appended duplicates would fail.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorraria.sugarcane.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 报进: the menu, the lists, the form and the review, on a phone screen of 360×720dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BjScreensTest {

    /** Opens a list as its menu does, sees its first row on the screen, taps it and gives the screen that opens. */
    private static Intent firstRow(Class<? extends Activity> list) throws Exception {
        // The intent is null, as the menu starts these lists with no extras.
        Activity a = open(list, null);
        // Rows load asynchronously, so nothing is tapped until the list shows them.
        waitRows(list(a), 2);
        settle();
        // After settling, row 0 must be reachable at this screen size, so a layout that pushes the
        // first row out of reach fails here rather than at the tap.
        assertTrue(rowReachable(list(a), 0));
        tap(list(a), 0);
        // The caller gets the intent the tap started, with the row's extras, and may pass it
        // straight to open.
        return started(a);
    }

    @Test
    public void managerShowsTheFieldOfficerItsEntries() throws Exception {
        login("13801000000", 0);
        BjManagerActivity a = open(BjManagerActivity.class, null);
        // All three menu entries must be present on the decor view.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("报进处理", "报进查询", "未报进查询")));
        // The click handler is called directly with a null view, so it must not read its argument.
        a.clickBj(null);
        assertEquals(BjHandleActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void handleListsTheRecordsToReport() throws Exception {
        login("13801000000", 0);
        BjHandleActivity a = open(BjHandleActivity.class, null);
        waitRows(list(a), 2);
        // The first argument prints the row's texts when the check fails.
        assertTrue(texts(row(list(a), 1)).toString(), texts(row(list(a), 1)).contains("韦建华"));
    }

    @Test
    public void handleShowsThePickedDates() throws Exception {
        login("13801000000", 0);
        BjHandleActivity a = open(BjHandleActivity.class, null);
        press(a, "开始日期");
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 2, 5) is the fifth of March and the label
        // reads "2024-3-5", unpadded.
        d.updateDate(2024, 2, 5);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        press(a, "结束日期");
        d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2024, 2, 9);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Both picked dates must show at once, so picking the end date must not overwrite the
        // start label.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("2024-3-5", "2024-3-9")));
    }

    @Test
    public void contentReportsTheGrower() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(BjHandleActivity.class);
        assertEquals(BjContentActivity.class.getName(), intent.getComponent().getClassName());
        // The content screen is opened with the intent the list built, so it reads the record from
        // its extras.
        BjContentActivity a = open(BjContentActivity.class, intent);
        assertEquals("1001", ((android.widget.TextView) a.findViewById(R.id.tv_bj_zzh)).getText().toString());
        // The submit button must be reachable on this phone size, below the whole form.
        assertTrue(reachable(a, "提交"));
        press(a, "选择品种");
        // The variety dialog fills from an async load, so the test waits for its three rows before
        // choosing.
        waitRows(list(dialog()), 3);
        choose(0);
        press(a, "选择品种2");
        // Entry 2 of the same list becomes the second variety; the confirm text later names it.
        choose(2);
        a.clickSubmit(null);
        dialog().findViewById(R.id.alrm_confirm).performClick();
        // Two varieties with no share typed get past the confirm dialog only to end in this toast,
        // with no submit.
        assertEquals("请输入占比", toast());
        ((EditText) a.findViewById(R.id.et_zb)).setText("30");
        a.clickSubmit(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog must name the second variety that was picked.
        assertTrue(texts(dialog()).contains("品种2：ROC16  新台糖16号"));
        confirm.findViewById(R.id.alrm_confirm).performClick();
        // The submit answers asynchronously, so the test polls the newest dialog until it shows
        // success.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("报进成功"));
    }

    @Test
    public void varietyPickerOpenedTwiceListsEachVarietyOnce() throws Exception {
        login("13801000000", 0);
        BjContentActivity a = open(BjContentActivity.class, firstRow(BjHandleActivity.class));
        a.clickChoiceType(null);
        a.clickChoiceType2(null); // opened again before the list has come
        // Both picker calls have run before any answer, so the test first waits for at least three
        // rows.
        waitFor(() -> rows(list(dialog())) >= 3);
        settle();
        // After settling, exactly three rows must remain, so the second answer must replace the
        // list rather than add to it.
        assertEquals(3, rows(list(dialog())));
    }

    @Test
    public void applyListOpensTheReview() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(BjApplyListActivity.class);
        assertEquals(BjAuditDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The review screen needs the row's data as a serializable extra.
        assertNotNull(intent.getSerializableExtra("bjConfig"));
    }

    @Test
    public void applyListFindsTheTypedNumber() throws Exception {
        login("13801000000", 0);
        BjApplyListActivity a = open(BjApplyListActivity.class, null);
        waitRows(list(a), 2);
        press(a, "查询");
        // Searching with an empty box only toasts and leaves the list as it was.
        assertEquals("请输入蔗证号", toast());
        ((EditText) a.findViewById(R.id.et_keyWord)).setText("1002");
        press(a, "查询");
        // The typed number narrows the list to a single row.
        waitRows(list(a), 1);
        assertTrue(texts(row(list(a), 0)).contains("韦建华"));
    }

    @Test
    public void auditListFindsTheTypedNumber() throws Exception {
        login("13801000000", 0);
        BjAuditListActivity a = open(BjAuditListActivity.class, null);
        waitRows(list(a), 2);
        press(a, "查询");
        assertEquals("请输入蔗证号", toast());
        ((EditText) a.findViewById(R.id.et_keyWord)).setText("1002");
        press(a, "查询");
        waitRows(list(a), 1);
        assertTrue(texts(row(list(a), 0)).contains("韦建华"));
    }

    @Test
    public void auditListPullsTheNextPageOfTheSearch() throws Exception {
        login("13801000000", 0);
        BjAuditListActivity a = open(BjAuditListActivity.class, null);
        waitRows(list(a), 2);
        ((EditText) a.findViewById(R.id.et_keyWord)).setText("1002");
        press(a, "查询");
        waitRows(list(a), 1);
        PullToRefreshBase<?> pull = a.findViewById(R.id.listview_bj);
        // The pull is the load-more gesture, so the next page must be fetched for the same typed
        // number.
        pull(pull); // the user pulls up
        waitFor(() -> "没有更多报进信息了".equals(toast()));
        // The empty next page only toasts, and the one filtered row stays, neither duplicated nor
        // replaced by unfiltered rows.
        assertEquals(1, rows(list(a)));
    }

    @Test
    public void auditDetailReportsTheRecord() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(BjAuditListActivity.class);
        BjAuditDetailActivity a = open(BjAuditDetailActivity.class, intent);
        // The detail screen shows data taken from the first row of the audit list.
        assertTrue(texts(a.getWindow().getDecorView()).contains("黄德明"));
        a.findViewById(R.id.btn_report).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alrm_confirm).performClick();
        // The report answers asynchronously, so the newest dialog is polled for success.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("操作成功"));
    }

    @Test
    public void infoOpensTheDetail() throws Exception {
        login("13801000000", 0);
        Intent intent = firstRow(BjInfoActivity.class);
        BjInfoContentActivity a = open(BjInfoContentActivity.class, intent);
        assertTrue(texts(a.getWindow().getDecorView()).contains("黄德明"));
    }

    @Test
    public void growerSeesOwnReports() throws Exception {
        // This user differs from the other tests', so the list shows that user's own reports.
        login("13801000002", 0);
        BjInfo_zzActivity a = open(BjInfo_zzActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 0)).contains("1001"));
    }

    @Test
    public void notReportedList() throws Exception {
        login("13801000000", 0);
        NotBjInfoActivity a = open(NotBjInfoActivity.class, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), 0)).contains("黄德明"));
        a.clickFind(null);
        a.clickFind(null); // searched again before the first answer
        waitFor(() -> rows(list(a)) >= 2);
        settle();
        // Two finds fired back to back must still settle to two rows, not four.
        assertEquals(2, rows(list(a)));
    }

    @Test
    public void personalTicketSendsThePlate() throws Exception {
        login("13801100015", 0);
        BjPersonalTicketListActivity a = open(BjPersonalTicketListActivity.class, null);
        waitRows(list(a), 2);
        // generate is called directly with the adapter's item for row 1, skipping any row button.
        a.generate((com.lorraria.sugarcane.bean.BjPersonalTicketListBean) list(a).getAdapter().getItem(1));
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText plate = firstEdit(d.getWindow().getDecorView());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // An empty plate only toasts, and the same positive button is clicked again below.
        assertEquals("请输入车牌号", toast());
        plate.setText("桂A12345");
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // The success toast echoes the typed plate.
        waitFor(() -> "派车单已生成：桂A12345".equals(toast()));
    }

    @Test
    public void choiceCxGivesTheCarType() throws Exception {
        login("13801000000", 0);
        ChoiceCxActivity a = open(ChoiceCxActivity.class, null);
        waitRows(list(a), 2);
        tap(list(a), 1);
        Intent result = org.robolectric.Shadows.shadowOf(a).getResultIntent();
        // Tapping row 1 sets the activity result rather than starting a screen, and its cxObj
        // names that row's car type.
        assertEquals("小车", ((com.lorraria.sugarcane.bean.CxObj) result.getSerializableExtra("cxObj")).getCmc());
    }

    /**
     * Searches the tree depth-first in child order and returns the first EditText found, or null
     * when there is none.
     */
    static EditText firstEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
