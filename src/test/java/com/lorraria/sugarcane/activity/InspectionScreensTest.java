/*
 * Drives the quality-inspection screens of two kinds of inspector under Robolectric. One kind
 * looks up a ticket, chooses category and variety, types a deduction, and commits through a
 * confirm dialog. A fragment tagged ConfirmDialog then shows the outcome. The others pick two
 * varieties with a share, and the tests also cover the history lists and a shift change.
 * Validation is checked first through toasts, and then the order of asynchronous answers matters:
 * later lookups must clear earlier choices and late searches must not leave rows.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.mangjian.ChangeMjBcActivity;
import com.lorraria.sugarcane.activity.mangjian.MangjianDetailActivity;
import com.lorraria.sugarcane.activity.mangjian.MangjianMainActivity;
import com.lorraria.sugarcane.activity.zhijian.RonganZhijianActivity;
import com.lorraria.sugarcane.activity.zhijian.RonganZhijianRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Quality inspection (质检): guitang inspectors (mangjian) and Rong'an inspectors (zhijian). */
@RunWith(RobolectricTestRunner.class)
public class InspectionScreensTest {

    /**
     * Reads a TextView's current text by id; a missing or different view throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void inspectorLooksUpATicketAndSubmitsVarietyAndDeduction() throws Exception {
        login("13802000009", 0);
        // The extra exit is set to false when the screen is opened.
        MangjianDetailActivity mj = open(MangjianDetailActivity.class, new Intent().putExtra("exit", false));
        mj.search(null);
        // An empty search only toasts.
        assertEquals("请输入要查询的内容", toast());
        ((EditText) mj.findViewById(R.id.et_search_content)).setText("桂A12345");
        mj.search(null);
        // The lookup is asynchronous, so the test waits for the ticket number before checking that
        // the detail panel has appeared.
        waitFor(() -> text(mj, R.id.tv_zzh).equals("PZ20170001"));
        assertEquals(View.VISIBLE, mj.findViewById(R.id.ll_detail).getVisibility());
        assertEquals("大坡村", text(mj, R.id.tv_cmc));
        mj.clickChoicePzLb(null);
        choose(0);
        // Category entry 0 shows as "A".
        assertEquals("A", text(mj, R.id.tv_pzlb));
        mj.clickChoicePz(null);
        choose(1);
        // Variety entry 1 shows code and name together.
        assertEquals("GT42 桂糖42号", text(mj, R.id.tv_pz));
        ((EditText) mj.findViewById(R.id.et_kz)).setText("1.5");
        mj.findViewById(R.id.btn_commit).performClick();
        click(dialog().findViewById(R.id.alrm_confirm));
        // The result appears in a fragment dialog, so the test waits for its tag before reading
        // its text.
        waitFor(() -> mj.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        assertTrue(texts(dialog()).contains("票证PZ20170001质检成功：桂糖42号 扣杂1.5"));
        // the next ticket needs its own variety
        ((EditText) mj.findViewById(R.id.et_search_content)).setText("桂A54321");
        mj.search(null);
        waitFor(() -> text(mj, R.id.tv_zzh).equals("PZ20170002"));
        ((EditText) mj.findViewById(R.id.et_kz)).setText("2");
        mj.findViewById(R.id.btn_commit).performClick();
        // A new lookup clears the variety chosen for the last ticket, so committing with only a
        // deduction toasts.
        assertEquals("请选择品种", toast());
    }

    @Test
    public void historyListsInspections() throws Exception {
        login("13802000009", 0);
        MangjianDetailActivity mj = open(MangjianDetailActivity.class, new Intent().putExtra("exit", false));
        mj.history(null);
        // History is opened with the intent the detail screen started.
        MangjianMainActivity list = open(MangjianMainActivity.class, started(mj));
        ListView rows = list(list, R.id.listview_mj);
        waitRows(rows, 2);
        assertTrue(texts(row(rows, 1)).contains("桂A54321"));
        ((EditText) list.findViewById(R.id.et_zzh)).setText("PZ404");
        list.clickFind(null);
        // An unknown ticket number leaves the list empty.
        waitRows(rows, 0);
        // a search made before the last one answered leaves none of its rows
        ((EditText) list.findViewById(R.id.et_zzh)).setText("");
        list.clickFind(null);
        ((EditText) list.findViewById(R.id.et_zzh)).setText("PZ404");
        list.clickFind(null);
        // The empty search fires before the PZ404 search; once both have answered, its late rows
        // must not show.
        settle();
        assertEquals(0, rows(rows));
    }

    @Test
    public void shiftLeaderChangesAnInspectorsShift() throws Exception {
        login("13802000009", 0);
        ChangeMjBcActivity bc = open(ChangeMjBcActivity.class, null);
        bc.findViewById(R.id.btn_confirm).performClick();
        // Confirming without a person only toasts.
        assertEquals("请选择人员", toast());
        bc.findViewById(R.id.tv_choice_person).performClick();
        choose(1);
        bc.findViewById(R.id.tv_choice_class).performClick();
        // Shift entry 2 and post entry 0 give the message "班次已改为3，岗位1".
        choose(2);
        bc.findViewById(R.id.tv_choice_gw).performClick();
        choose(0);
        bc.findViewById(R.id.btn_confirm).performClick();
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(() -> bc.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        assertTrue(texts(dialog()).contains("13801400009的班次已改为3，岗位1"));
        // turned with the tip on show, then confirmed
        bc.recreate();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void ronganInspectorSubmitsTwoVarietiesWithTheirShare() throws Exception {
        login("13801400009", 0);
        RonganZhijianActivity zj = open(RonganZhijianActivity.class, new Intent().putExtra("exit", false));
        ((EditText) zj.findViewById(R.id.et_search_content)).setText("PZ30170002");
        zj.search(null);
        waitFor(() -> text(zj, R.id.tv_zzh).equals("PZ30170002"));
        zj.clickChoicePzLb(null);
        choose(0);
        zj.clickChoicePz(null);
        choose(0);
        ((EditText) zj.findViewById(R.id.et_pzv)).setText("80");
        ((EditText) zj.findViewById(R.id.et_kz)).setText("2");
        zj.findViewById(R.id.btn_commit).performClick();
        // A share and deduction with only one variety picked still toast for a variety.
        assertEquals("请选择品种", toast());
        zj.clickChoicePzLb2(null);
        choose(0);
        zj.clickChoicePz2(null);
        // The second variety is picked from its own category and variety pickers.
        choose(1);
        zj.findViewById(R.id.btn_commit).performClick();
        click(dialog().findViewById(R.id.alrm_confirm));
        waitFor(() -> zj.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        // The message carries the first variety, its 80% share and the deduction of 2.
        assertTrue(texts(dialog()).contains("票证PZ30170002质检成功：新台糖22号 80% 扣杂2"));
    }

    @Test
    public void ronganHistoryListsInspections() throws Exception {
        login("13801400009", 0);
        RonganZhijianRecordActivity list = open(RonganZhijianRecordActivity.class, null);
        ListView rows = list(list, R.id.listview_mj);
        waitRows(rows, 2);
        // The first history row shows that inspection's plate.
        assertTrue(texts(row(rows, 0)).contains("桂B12345"));
    }
}
