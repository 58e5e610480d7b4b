/*
 * Robolectric tests of MainV1Activity's own controls around the menu: the role-switch dialog, the
 * layout of visible menu buttons, the auto-scrolling ads, the login panel shown when logged out,
 * and logging out from the user screen. Results are read from prefs, from launched intents and
 * from MenuTest.menuOf, which renders the visible menu as one comparable string.
 */
package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.activity.UsersManagerActivity;
import com.lorraria.sugarcane.news.NewsDetailActivity;
import com.lorraria.sugarcane.view.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The menu's own actions: the role switch, the ads, the login panel and the user icon. */
@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    @Test
    public void roleSwitchChangesTheMenuToTheChosenRole() throws Exception {
        login("13800000000", 0);
        MainV1Activity main = open(MainV1Activity.class, null);
        assertEquals("凤山糖厂-蔗管员-张伟", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The role list must hold four entries, matching the four rows MenuTest has for this
        // account (indexes 0 to 3).
        main.findViewById(R.id.btn_qiehuan).performClick();
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, roles.getListView().getCount());
        // Position 2 picks the account's third role. settle lets the screen rebuild before the
        // title and prefs are read.
        roles.getListView().performItemClick(null, 2, 2);
        settle();
        assertEquals("桂糖-协管员-张伟", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("bt_guitang", App.getPref("dbName", ""));
        // Only a prefix is compared: the header and the first two buttons of MenuTest's row for
        // index 2, which holds the full list.
        assertTrue(MenuTest.menuOf(main, "13800000000:2").startsWith(
                "13800000000:2 bt_guitang 0 | message=guitang.MsgListActivity_Guitang infoSearch=guitang.activity.SearchActivity_Guitang"));
    }

    /**
     * Uses a login whose menu hides some buttons, and walks the panel's children in order.
     */
    @Test
    public void visibleMenuButtonsCloseUpOverHiddenOnes() throws Exception {
        login("13802000003", 0);
        ViewGroup menu = open(MainV1Activity.class, null).findViewById(R.id.panelMenu);
        // bottom marks where the next visible button may begin: the panel's top padding at first,
        // then the last visible button's bottom plus its bottom margin.
        int bottom = menu.getPaddingTop(), shown = 0;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i);
            // GONE buttons are skipped and must take no room. For example, with padding 8, a first
            // button with top margin 4 must sit at top 12; if its bottom is 60 with bottom margin
            // 4, the next visible button starts at 64 plus its own top margin.
            if (button.getVisibility() == View.GONE) continue;
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            assertEquals(bottom + margins.topMargin, button.getTop());
            bottom = button.getBottom() + margins.bottomMargin;
            shown++;
        }
        // At least two buttons must be shown and at least one must be GONE, so the layout check
        // has hidden buttons to close over.
        assertTrue(shown > 1 && shown < menu.getChildCount());
    }

    @Test
    public void adsScrollAndOpenTheirPage() throws Exception {
        login("13801000001", 0);
        MainV1Activity main = open(MainV1Activity.class, null);
        AutoScrollViewPager ads = main.findViewById(R.id.auto_view_pager);
        // Pages appear only after the ad data has loaded.
        waitFor(() -> ads.getChildCount() > 0);
        int first = ads.getCurrentItem();
        // 5600 ms of main-looper time must move the pager on by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
        assertEquals(first + 1, ads.getCurrentItem());
        ads.setCurrentItem(2, false); // past the last of the two ads, the first comes again
        settle();
        for (int i = 0; i < ads.getChildCount(); i++) {
            // Clicks the page view whose tag equals Integer 2, the item just made current. The
            // opened detail must carry the first ad's title.
            if (Integer.valueOf(2).equals(ads.getChildAt(i).getTag())) ads.getChildAt(i).performClick();
        }
        Intent page = started(main);
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新植蔗良种推广", page.getStringExtra("title"));
    }

    @Test
    public void loginPanelLogsInAndShowsTheMenu() throws Exception {
        start();
        // With isLogin false, the main screen must show the login panel and hide the menu.
        App.setPref("isLogin", false);
        MainV1Activity main = open(MainV1Activity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.panelGoLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.panelMenu).getVisibility());
        main.findViewById(R.id.btn_goLogin).performClick();
        Intent toLogin = started(main);
        LoginActivity login = open(LoginActivity.class, toLogin);
        // Makes getCallingActivity return the main screen, as if LoginActivity had been started
        // for a result.
        shadowOf(login).setCallingActivity(new ComponentName(main, MainV1Activity.class));
        ((EditText) login.findViewById(R.id.loginPhone)).setText("13803000003");
        ((EditText) login.findViewById(R.id.loginPwd)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        // The login request completes asynchronously. On success the screen must finish and, as
        // the next line checks, start nothing itself.
        waitFor(login::isFinishing);
        assertNull(started(login));
        // Robolectric delivers no results on its own. receiveResult calls the main screen's
        // onActivityResult with the request code recorded for toLogin and with the login screen's
        // result code and intent.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.panelMenu).getVisibility());
        assertEquals("扶南糖厂-领导-卢伟", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The rebuilt menu belongs to the new login's role, and its sanban button opens the dongya
        // package's screen.
        assertTrue(MenuTest.menuOf(main, "13803000003:0").contains("sanban=dongya.SanbanActivity"));
    }

    @Test
    public void userIconOpensTheUserScreenWhichLogsOut() throws Exception {
        login("13801000001", 0);
        MainV1Activity main = open(MainV1Activity.class, null);
        main.findViewById(R.id.btn_userIcon).performClick();
        Intent user = started(main);
        assertEquals(UsersManagerActivity.class.getName(), user.getComponent().getClassName());
        UsersManagerActivity users = open(UsersManagerActivity.class, user);
        // The click handler is called directly with a null view.
        users.clickLoginOut(null);
        // The confirm dialog uses its own layout, so its alrm_confirm view is clicked by id.
        ShadowDialog.getLatestDialog().findViewById(R.id.alrm_confirm).performClick();
        Intent loggedOut = started(users);
        assertEquals(LoginActivity.class.getName(), loggedOut.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set on the intent that starts the login screen.
        assertTrue((loggedOut.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default is true, so this passes only if false was actually stored.
        assertFalse(App.getPref("isLogin", true));
    }
}
