/*
 * Robolectric tests of the heshan search screens: the tabs of SearchActivity_Heshan, their detail
 * screens, and the leader's drill-downs from town to village to team. Which tabs and lists appear
 * depends on the account and on the sj extra of the starting intent. Three private helpers serve
 * the tests: page turns a ViewPager and settles, search types a keyword and presses 查询, and drag
 * replays a finger gesture as raw touch events. Each test logs in, opens a screen, moves to a tab
 * or searches, and then checks rows, screen texts or the detail screen that a tapped row opens.
 * The last two tests reach the sugarcane leader screens through the menu and also check that no
 * toast appeared.
 */
package cc.lorraria.heshan;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cc.lorraria.heshan.activity.CunJinzheActivity_Heshan;
import cc.lorraria.heshan.activity.CunPcActivity_Heshan;
import cc.lorraria.heshan.activity.CunPlanActivity_Heshan;
import cc.lorraria.heshan.activity.DkContentActivity_Heshan;
import cc.lorraria.heshan.activity.DuiJinzheActivity_Heshan;
import cc.lorraria.heshan.activity.DuiPcActivity_Heshan;
import cc.lorraria.heshan.activity.DuiPlanActivity_Heshan;
import cc.lorraria.heshan.activity.GbContentActivity_Heshan;
import cc.lorraria.heshan.activity.LdContentActivity_Heshan;
import cc.lorraria.heshan.activity.LdRealTimeActivity_Heshan;
import cc.lorraria.heshan.activity.LdSearchActivity_Heshan;
import cc.lorraria.heshan.activity.PcContentActivity_Heshan;
import cc.lorraria.heshan.activity.SearchActivity_Heshan;
import cc.lorraria.heshan.activity.XiangJinzheActivity_Heshan;
import cc.lorraria.heshan.activity.XiangPcActivity_Heshan;
import cc.lorraria.heshan.activity.XiangPlanActivity_Heshan;
import cc.lorraria.heshan.activity.YfContentActivity_Heshan;
import cc.lorraria.heshan.activity.ZCSJYfContentActivity_Heshan;
import cc.lorraria.heshan.activity.ZhezhuPlanActivity_Heshan;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.LdRealTimeActivity;
import com.lorraria.sugarcane.activity.LdSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** 信息查询 of heshan: the search tabs per role, their details, and the 领导 drill-downs. */
@RunWith(RobolectricTestRunner.class)
public class HeshanSearchTest {

    /**
     * page selects tab index on the ViewPager with the given id. Settle follows so the assertions
     * run only after the page change has been handled.
     */
    private static void page(Activity screen, int id, int index) throws Exception {
        ((ViewPager) screen.findViewById(id)).setCurrentItem(index);
        settle();
    }

    /** Puts a finger on the view at (x, y), drags it dy pixels down and lifts it; dy 0 is a tap. */
    private static void drag(View view, float x, float y, float dy) {
        // Every event shares down time t. The moves are 10 ms apart, and the up comes 110 ms after
        // the down.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves split dy evenly. For example, dy 100 gives moves at y+10, y+20 up to y+100, at
        // t+10 up to t+100. dy is a float, so no step is rounded. With dy 0 the loop never runs,
        // leaving only a down and an up at the same point.
        for (int i = 1; i <= 10 && dy != 0; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        // The up lands at y+dy, where the last move ended, 10 ms after that move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * search types the keyword into et_keyWord on the given screen and presses 查询. An empty
     * keyword reaches the screen's empty-input check.
     */
    private static void search(Activity screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(R.id.et_keyWord)).setText(keyword);
        press(screen, "查询");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void gbTabListsWeighingsAndSearchesByGrowerCode() throws Exception {
        login("13804000000", 0);
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, null);
        assertEquals(2, rows(list(search, R.id.listview_gb)));
        assertTrue(rowReachable(list(search, R.id.listview_gb), 1));
        // The unfiltered list and the search by grower code both give two rows.
        search(search, "01010001");
        assertEquals(2, rows(list(search, R.id.listview_gb)));
        tap(list(search, R.id.listview_gb), 0);
        GbContentActivity_Heshan detail = follow(search, GbContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("黄大山"));
    }

    @Test
    public void dkTabNeedsAPhoneAndOpensLoan() throws Exception {
        login("13804000002", 0);
        // With the sj extra set to 2, page 1 of the pager holds the dk list.
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, new Intent().putExtra("sj", "2"));
        page(search, R.id.vp_SeachFragment_pager, 1);
        assertEquals(2, rows(list(search, R.id.listview_dk)));
        tap(list(search, R.id.listview_dk), 1);
        DkContentActivity_Heshan detail = follow(search, DkContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("莫小平"));
    }

    @Test
    public void pcTabOfDriverOpensDispatch() throws Exception {
        login("13804000001", 0);
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, null);
        // The keyword here is the logged-in account's own phone number.
        search(search, "13804000001");
        assertEquals(2, rows(list(search, R.id.listview_pc)));
        tap(list(search, R.id.listview_pc), 0);
        PcContentActivity_Heshan detail = follow(search, PcContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("桂G12345"));
    }

    @Test
    public void jzwclTabShowsIntakeSummary() throws Exception {
        login("13804000000", 0);
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, null);
        page(search, R.id.vp_SeachFragment_pager, 3);
        // The check runs on the string form of texts, so the figure may sit inside a longer text.
        assertTrue(texts(search.getWindow().getDecorView()).toString().contains("480.6"));
    }

    @Test
    public void driverFreightByPlateAndSummary() throws Exception {
        login("13804000001", 0);
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, new Intent().putExtra("sj", "1"));
        // With sj set to 1, an empty plate search is refused with the plate prompt.
        search(search, "");
        assertEquals("请输入车牌号", toast());
        search(search, "桂G12345");
        assertEquals(2, rows(list(search, R.id.listview_yf)));
        tap(list(search, R.id.listview_yf), 1);
        YfContentActivity_Heshan detail = follow(search, YfContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).toString().contains("莫小平"));
        // The test goes back to the search screen after the detail opened. Page 1 there holds the
        // summary with 580.
        page(search, R.id.vp_SeachFragment_pager, 1);
        assertTrue(texts(search.getWindow().getDecorView()).contains("580"));
    }

    @Test
    public void loaderFeeByPlate() throws Exception {
        login("13804000005", 0);
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, null);
        search(search, "桂G12345");
        assertEquals(2, rows(list(search, R.id.listview_yf)));
        tap(list(search, R.id.listview_yf), 0);
        // For this account, a freight row opens ZCSJYfContentActivity_Heshan rather than the
        // YfContentActivity_Heshan that the driver reaches.
        ZCSJYfContentActivity_Heshan detail = follow(search, ZCSJYfContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("50"));
    }

    @Test
    public void leaderTabListsVillagesOfADay() throws Exception {
        login("13804000003", 0);
        SearchActivity_Heshan search = open(SearchActivity_Heshan.class, null);
        // before a date is chosen, the next page is still today's
        PullToRefreshListView pull = search.findViewById(R.id.listview_ld);
        // PullToRefreshBase keeps its two-way listener in the private field mOnRefreshListener2.
        // Reading that field by reflection and calling onPullUpToRefresh runs the page load
        // without any gesture.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(pull)).onPullUpToRefresh(pull);
        // The load answers later, so the test waits for two rows before looking for the village.
        waitRows(list(search, R.id.listview_ld), 2);
        assertTrue(rowTexts(list(search, R.id.listview_ld)).contains("龙村"));
        // A date typed into the keyword box narrows the list to one village.
        search(search, "2024-01-05");
        assertEquals(1, rows(list(search, R.id.listview_ld)));
        tap(list(search, R.id.listview_ld), 0);
        LdContentActivity_Heshan detail = follow(search, LdContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).toString().contains("新村"));
    }

    @Test
    public void intakeDrillsFromTownToTeam() throws Exception {
        login("13804000003", 0);
        LdSearchActivity_Heshan ld = open(LdSearchActivity_Heshan.class, null);
        assertEquals(2, rows(list(ld, R.id.insugar_list_view)));
        // Each level is reached by tapping a row and following the screen it starts: town, then
        // village, then team.
        tap(list(ld, R.id.insugar_list_view), 0);
        XiangJinzheActivity_Heshan xiang = follow(ld, XiangJinzheActivity_Heshan.class);
        assertEquals(2, rows(list(xiang, R.id.xiang_insugar_list_view)));
        tap(list(xiang, R.id.xiang_insugar_list_view), 0);
        CunJinzheActivity_Heshan cun = follow(xiang, CunJinzheActivity_Heshan.class);
        assertEquals(2, rows(list(cun, R.id.cun_insugar_list_view)));
        tap(list(cun, R.id.cun_insugar_list_view), 1);
        DuiJinzheActivity_Heshan dui = follow(cun, DuiJinzheActivity_Heshan.class);
        assertTrue(texts(dui.getWindow().getDecorView()).contains("一队"));
    }

    @Test
    public void townListTakesATapWhileItsPullDownLoads() throws Exception {
        login("13804000003", 0);
        // The town list gets its date range as extras when it starts.
        XiangJinzheActivity_Heshan xiang = open(XiangJinzheActivity_Heshan.class, extras("start", "2015-11-01", "end", "2024-01-31"));
        PullToRefreshListView pull = xiang.findViewById(R.id.xiang_insugar_list_view);
        ListView list = pull.getRefreshableView();
        // The second data row is looked up before the drag. Child indexes count header views
        // first, so getHeaderViewsCount() + 1 is the second row below them.
        View second = list.getChildAt(list.getHeaderViewsCount() + 1);
        // Starting 10 px below the top and dragging down half the view's height pulls the list
        // down to start a reload.
        drag(pull, pull.getWidth() / 2f, 10, pull.getHeight() / 2f);
        // a finger lands on the second row before the answer is back
        drag(list, second.getWidth() / 2f, (second.getTop() + second.getBottom()) / 2f, 0);
        // Once the reload and the tap have both been handled, the list must still hold two rows.
        settle();
        assertEquals(2, rows(list));
    }

    @Test
    public void planDrillsFromTownToGrower() throws Exception {
        login("13804000003", 0);
        LdSearchActivity_Heshan ld = open(LdSearchActivity_Heshan.class, null);
        // Page 1 of the leader screen is the plan list. The drill taps once at each level: town,
        // village, team and grower, and ends on the grower's two plans.
        page(ld, R.id.ld_viewpager, 1);
        assertEquals(2, rows(list(ld, R.id.plan_list_view)));
        tap(list(ld, R.id.plan_list_view), 1);
        XiangPlanActivity_Heshan xiang = follow(ld, XiangPlanActivity_Heshan.class);
        tap(list(xiang, R.id.xiang_plan_list_view), 0);
        CunPlanActivity_Heshan cun = follow(xiang, CunPlanActivity_Heshan.class);
        tap(list(cun, R.id.cun_plan_list_view), 0);
        DuiPlanActivity_Heshan dui = follow(cun, DuiPlanActivity_Heshan.class);
        tap(list(dui, R.id.dui_plan_list_view), 0);
        ZhezhuPlanActivity_Heshan zz = follow(dui, ZhezhuPlanActivity_Heshan.class);
        assertEquals(2, rows(list(zz, R.id.zhezhu_plan_list_view)));
    }

    @Test
    public void dispatchDrillsFromTownToTeam() throws Exception {
        login("13804000003", 0);
        LdSearchActivity_Heshan ld = open(LdSearchActivity_Heshan.class, null);
        // Page 2 is the dispatch list. Each level's screen is checked for the name of the place
        // its row led to.
        page(ld, R.id.ld_viewpager, 2);
        assertEquals(2, rows(list(ld, R.id.ypc_list_view)));
        tap(list(ld, R.id.ypc_list_view), 0);
        XiangPcActivity_Heshan xiang = follow(ld, XiangPcActivity_Heshan.class);
        assertTrue(texts(xiang.getWindow().getDecorView()).contains("北泗乡"));
        tap(list(xiang, R.id.xiang_pc_list_view), 0);
        CunPcActivity_Heshan cun = follow(xiang, CunPcActivity_Heshan.class);
        assertTrue(texts(cun.getWindow().getDecorView()).contains("新村"));
        tap(list(cun, R.id.cun_pc_list_view), 0);
        DuiPcActivity_Heshan dui = follow(cun, DuiPcActivity_Heshan.class);
        assertTrue(texts(dui.getWindow().getDecorView()).contains("一队"));
    }

    @Test
    public void realTimeIntakeShowsTodayAndCars() throws Exception {
        login("13804000003", 0);
        LdRealTimeActivity_Heshan rt = open(LdRealTimeActivity_Heshan.class, null);
        // The day's intake figure is matched inside the string form of the screen texts.
        assertTrue(texts(rt.getWindow().getDecorView()).toString().contains("35000.5"));
    }

    @Test
    public void leadersInfoSearchShowsTheDispatchFigures() throws Exception {
        // The screen is reached through the menu button btn_infoSearch rather than opened
        // directly.
        LdSearchActivity ld = fromMenu("13804000003", R.id.btn_infoSearch, LdSearchActivity.class);
        page(ld, R.id.ld_viewpager, 2);
        // Both dispatch figures must show on page 2. assertNull(toast()) then checks that no toast
        // came with them.
        assertTrue(shows(ld, "已派车数：20") && shows(ld, "汽车：6"));
        assertNull(toast());
    }

    @Test
    public void leadersRealTimeShowsTheCarsOnTheRoadAndWaiting() throws Exception {
        LdRealTimeActivity rt = fromMenu("13804000003", R.id.btn_realTime, LdRealTimeActivity.class);
        // The in-transit and waiting counts must both show, again with no toast.
        assertTrue(shows(rt, "在途：12") && shows(rt, "待运：8"));
        assertNull(toast());
    }
}
