/*
 * Robolectric tests of sugarcane's own message list, its daily intake screen and the log upload
 * service. The screen tests watch the screen's views until the loaded data shows, then act through
 * public methods such as getMsg and nextDay or through dialogs. The service test starts the
 * service twice, once before and once after a log file is written.
 */
package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.utils.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The screens of com.lorraria.sugarcane itself that the menu opens, and the log service. */
@RunWith(RobolectricTestRunner.class)
public class CoreRootScreensTest {

    @Test
    public void messagesShowTheUsersRowsAndTheirDetail() throws Exception {
        login("13801000000", 0);
        MsgListActivity screen = open(MsgListActivity.class, null);
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.msgList)).getRefreshableView();
        // Rows are counted without the header and footer views of the pull-to-refresh list.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Item positions count header views first, so position getHeaderViewsCount() is the first
        // data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("您的砍蔗计划已下达，请于12月2日前完成砍运。"));
        screen.getMsg("13801000000"); // what pulling up does: page 2 is empty
        waitFor(() -> "没有更多消息了".equals(toast()));
    }

    @Test
    public void sanbanShowsTheDayChosenAndSaysWhenADayHasNoFigures() throws Exception {
        login("13801000003", 0);
        SanbanActivity screen = open(SanbanActivity.class, null);
        final TextView bbjz = (TextView) screen.findViewById(R.id.bbjz);
        final ListView varieties = (ListView) screen.findViewById(R.id.listView);
        // The screen is ready only once the total and all three variety rows have loaded.
        waitFor(() -> "1520.50".equals(bbjz.getText().toString()) && varieties.getCount() == 3);
        assertEquals("扣数：3.0 %", ((TextView) screen.findViewById(R.id.bbkzv)).getText().toString());

        screen.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to updateDate is zero-based, so 11 appears as 12 in the date label.
        picker.updateDate(2019, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2105.30".equals(bbjz.getText().toString()));
        // The label set from the picker has an unpadded day, while nextDay pads the day to two
        // digits, as the two label checks show.
        assertEquals("2019-12-1", ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());

        screen.nextDay(null);
        // The next day has no figures, which is reported by the toast, yet the label still
        // advances.
        waitFor(() -> "该日暂无进蔗数据".equals(toast()));
        assertEquals("2019-12-02", ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void logServiceStopsWithoutALogAndKeepsRunningWithOne() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1. With no log file present, the service
        // stops itself.
        LogUploadService service = Robolectric.buildService(LogUploadService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The log file is written only after the first start, so that start finds none. A new
        // service instance is then built, and this one keeps running.
        FileOutputStream out = new FileOutputStream(FileUtils.getSaveFile("sugarcane", "sugarcanelog.txt"));
        out.write("2019-12-01 08:30 login 13801000000".getBytes("UTF-8"));
        out.close();
        service = Robolectric.buildService(LogUploadService.class).create().startCommand(0, 1).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
