/*
 * Robolectric tests that log one role in, start that role's home activity with no extras, and
 * check what it shows and where its tiles lead. They cover the title text, the ad pager's first
 * page, which activity each tile starts and with which extras, toasts for refused or unbuilt
 * tiles, the role-switch and exit dialogs, and the manager's feedback list. Results are read back
 * from the launched intents, the latest dialog and the latest toast. The helpers text and tap look
 * views up only in the activity's own window.
 */
package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.activity.JcInfoManagerActivity;
import com.lorraria.sugarcane.activity.LdPaiduiActivity;
import com.lorraria.sugarcane.activity.PlanManagerActivity;
import com.lorraria.sugarcane.activity.ReplyInfoActivity;
import com.lorraria.sugarcane.activity.SearchActivity;
import com.lorraria.sugarcane.activity.TakePicActivity;
import com.lorraria.sugarcane.bean.InfoObj;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The old per-role home screens, each started as the role switch starts it: no extras, the login in the prefs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Test
    public void fieldOfficerHomeOpensPlansAndSwitchesToTheLeaderRole() throws Exception {
        // The second argument is the index of the role within the account's roles, as in
        // MenuTest's phone:index form, so 0 is the account's first role.
        login("13800000000", 0);
        MainActivity home = open(MainActivity.class, null);
        assertEquals("凤山糖厂-蔗管员-张伟", text(home, R.id.tv_title));
        // With integer division, Integer.MAX_VALUE / 2 - 1 is 2147483647 / 2 - 1 = 1073741822, so
        // the ad pager must open far from both ends of its index range, not at page 0.
        assertEquals(Integer.MAX_VALUE / 2 - 1, ((ViewPager) home.findViewById(R.id.auto_view_pager)).getCurrentItem());
        tap(home, "计划");
        // Only the started intent's class name is compared here, not its extras.
        assertEquals(PlanManagerActivity.class.getName(), started(home).getComponent().getClassName());

        home.findViewById(R.id.qiehuanBtn).performClick();
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the account's second role. MenuTest's row for index 1 of this account has
        // user type 3, which is why the leader home and a stored userType of "3" are expected
        // next.
        roles.getListView().performItemClick(null, 1, 1);
        assertEquals(LD_MainActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("3", App.getPref("userType", ""));
        // The old home must finish once the new role's home is started, so the previous role's
        // screen is not left behind.
        assertTrue(home.isFinishing());
    }

    /**
     * Builds a mixed role list from this account's stored roles plus the first role of another
     * account, then reads the switch dialog's entry for the added role.
     */
    @Test
    public void roleSwitchLeavesAnUnlabelledTypeWithoutTheLabelBeforeIt() throws Exception {
        login("13800000000", 0);
        // The "[]" default keeps the parse from failing on a missing pref.
        JSONArray roles = new JSONArray(App.getPref("loginData", "[]"));
        // The Login reply's data array holds the account's roles, and element 0 is its first. It
        // is the same user type 5 login that the loading-driver test below uses.
        roles.put(new JSONObject(post("Login", "userName=13801000005&pwd=" + PASSWORD)).getJSONArray("data").get(0));
        // Stored before the home opens, so the switch dialog, opened afterwards, reads the
        // extended list.
        App.setPref("loginData", roles.toString());
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.qiehuanBtn).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // After the put, roles.length() - 1 is the added role's position. Its entry is the mill
        // name, two hyphens with nothing between them, then the user's name, which matches the
        // title the loading-driver home shows.
        assertEquals("凤山糖厂--黄明", items.getAdapter().getItem(roles.length() - 1));
    }

    @Test
    public void driverHomeShowsTheScaleNumberAndRefusesPlans() throws Exception {
        login("13801200001", 0);
        SJ_MainActivity home = open(SJ_MainActivity.class, null);
        assertEquals("鹿寨糖厂-司机-罗杰", text(home, R.id.tv_title));
        // The driver home hides the role-switch button and shows tv_gbcx.
        assertEquals(View.GONE, home.findViewById(R.id.qiehuanBtn).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_gbcx).getVisibility());
        tap(home, "运费");
        Intent next = started(home);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The sj extra is "1" here and "2" for the grower below, the same numbers as these two
        // logins' user types in MenuTest's table.
        assertEquals("1", next.getStringExtra("sj"));
        tap(home, "计划");
        // A refused tile starts nothing and only shows a toast. toast() gives the text of the
        // latest one.
        assertEquals("抱歉!您没有此操作权限", toast());
        tap(home, "拍照");
        assertEquals(TakePicActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void growerHomeSearchesAsAGrowerAndAsksBeforeExit() throws Exception {
        login("13801000002", 0);
        ZN_MainActivity home = open(ZN_MainActivity.class, null);
        assertEquals("凤山糖厂-蔗主-赵平", text(home, R.id.tv_title));
        tap(home, "信息查询");
        assertEquals("2", started(home).getStringExtra("sj"));

        // The back key is sent to onKeyDown directly, and the grower home must answer with a
        // confirm dialog.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(exit.getWindow().getDecorView()).contains("确认退出吗?"));
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog buttons dismiss through a message posted to the main looper, so the looper
        // is idled before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void leaderHomeOpensSanbanAndTheQueue() throws Exception {
        login("13801100003", 0);
        LD_MainActivity home = open(LD_MainActivity.class, null);
        assertEquals("芦塘糖厂-领导-何华", text(home, R.id.tv_title));
        tap(home, "三班");
        assertEquals(SanbanActivity.class.getName(), started(home).getComponent().getClassName());
        // rl_paidui is clicked by id, because tap only finds touchable TextViews by their text.
        home.findViewById(R.id.rl_paidui).performClick();
        assertEquals(LdPaiduiActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void loadingDriverHomeOpensTheLoadingFeeAndSaysSearchIsNotReady() throws Exception {
        login("13801000005", 0);
        ZCSJ_MainActivity home = open(ZCSJ_MainActivity.class, null);
        assertEquals("凤山糖厂--黄明", text(home, R.id.tv_title));
        tap(home, "装车费");
        assertEquals(SearchActivity.class.getName(), started(home).getComponent().getClassName());
        tap(home, "信息查询");
        assertEquals("正在建设...", toast());
    }

    @Test
    public void villageOfficerHomeOpensTheBasicInformation() throws Exception {
        login("13801000006", 0);
        ZXY_MainActivity home = open(ZXY_MainActivity.class, null);
        assertEquals("凤山糖厂-农务员-周勇", text(home, R.id.tv_title));
        tap(home, "基础信息");
        assertEquals(JcInfoManagerActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void managerHomeListsTheMillsFeedbackAndOpensTheReply() throws Exception {
        // Granted on the application before the activity is created, so any permission check the
        // screen makes passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("13801000004", 0);
        ManagerMainActivity home = open(ManagerMainActivity.class, null);
        // getRefreshableView returns the ListView inside the pull-to-refresh widget, whose rows
        // and clicks are what is tested.
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_info)).getRefreshableView();
        // ListView's getCount includes header and footer views, so they are subtracted. The wait
        // ends when exactly two feedback rows are present.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Position getHeaderViewsCount() is the first feedback row; with one header view it is
        // position 1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = started(home);
        assertEquals(ReplyInfoActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's InfoObj travels as a Serializable extra, and its ID of 12 shows which
        // row was passed.
        assertEquals(12, ((InfoObj) next.getSerializableExtra("infoObj")).getID());
    }

    /**
     * The cast makes a missing id, or an id naming another view type, throw instead of returning
     * text.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the tile with this label. */
    private static void tap(Activity screen, String label) {
        // getTouchables returns enabled views that are clickable, long-clickable or
        // context-clickable, and only descends into visible groups, so hidden tiles are never
        // matched.
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            // The label must equal the whole text. The first match in traversal order is clicked
            // and the search stops there.
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // No touchable TextView carries this text, so the test fails and names the label.
        fail("no tile " + label);
    }
}
