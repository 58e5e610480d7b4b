/*
 * Robolectric tests of the dongya search screens and the record screens they open. search() logs
 * in with a phone number built from a role digit and opens SearchActivity, with or without an "sj"
 * extra. Most tests wait until a list shows a known value, tap a row, and check the bean carried
 * in the intent that the tap starts. The last test skips the lists: it builds each bean from JSON
 * with Gson and checks that its content activity renders one of the record's fields.
 */
package cc.lorraria.dongya;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import cc.lorraria.dongya.activity.DkContentActivity;
import cc.lorraria.dongya.activity.GbContentActivity;
import cc.lorraria.dongya.activity.LdContentActivity;
import cc.lorraria.dongya.activity.PcContentActivity;
import cc.lorraria.dongya.activity.SearchActivity;
import cc.lorraria.dongya.activity.YfContentActivity;
import cc.lorraria.dongya.activity.ZCSJYfContentActivity;
import cc.lorraria.dongya.bean.DkObj;
import cc.lorraria.dongya.bean.GbObj;
import cc.lorraria.dongya.bean.LdObj;
import cc.lorraria.dongya.bean.PcObj;
import cc.lorraria.dongya.bean.YfObj;
import cc.lorraria.dongya.fragment.DkFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DongyaSearchTest {

    /**
     * JSON for one freight record. It is parsed twice in contentScreensShowTheirRecord, once for
     * YfContentActivity (checked by zdmc "那坡蔗点") and once for ZCSJYfContentActivity (checked by
     * zcf "60.00"), so editing either value breaks those assertions.
     */
    private static final String YF = "{\"rn\":\"1\",\"sjmc\":\"吕杰\",\"yf\":\"360.00\",\"zz\":\"30.2\",\"zzh\":\"ZZ240001\",\"zdmc\":\"那坡蔗点\",\"cph\":\"桂A12345\",\"yj\":\"12.0\",\"mz\":\"42.7\",\"pp\":\"12.5\",\"jz\":\"29.8\",\"mzs\":\"2024-03-05 10:00:00\",\"pzs\":\"2024-03-05 10:30:00\",\"zzmc\":\"黄志强\",\"dmc\":\"那坡\",\"zcf\":\"60.00\",\"yy\":\"\"}";

    /**
     * The digit is appended to the phone prefix, so type 0 logs in as "13803000000", type 1 as
     * "13803000001" and type 5 as "13803000005". "sj" is put only when non-null: null leaves the
     * extra absent, while "" sets it to an empty string, and the tests use both.
     */
    private static SearchActivity search(int type, String sj) throws Exception {
        login("1380300000" + type, 0);
        Intent intent = new Intent();
        if (sj != null) intent.putExtra("sj", sj);
        return open(SearchActivity.class, intent);
    }

    /**
     * Gathers the text of every view under the window's decor view into one string, so contains()
     * matches substrings anywhere on screen, including totals that sit outside any list.
     */
    private static String all(android.app.Activity screen) {
        return texts(screen.getWindow().getDecorView()).toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void weighingTabListsAndOpensTheDetail() throws Exception {
        // The list fills after opening, so the test waits until a list shows "ZZ240002" and only
        // then looks it up again for the row checks.
        SearchActivity screen = search(0, "");
        waitFor(() -> listShowing(screen, "ZZ240002") != null);
        ListView gb = listShowing(screen, "ZZ240002");
        assertEquals(2, rows(gb));
        // Lets layout finish under the 360x720dp qualifier before asking whether row 1 can be
        // reached.
        settle();
        assertTrue(rowReachable(gb, 1));
        tap(gb, 1);
        assertEquals("韦秀兰", ((GbObj) started(screen).getSerializableExtra("gbObj")).getZzmc());
    }

    @Test
    public void dispatchTabOfTheDriverListsTheCars() throws Exception {
        SearchActivity screen = search(1, null);
        waitFor(() -> listShowing(screen, "桂A54321") != null);
        // The list is found by the car "桂A54321", but the opened record's plate is "桂A12345", so
        // row 0 holds a different car from the one used to find the list.
        tap(listShowing(screen, "桂A54321"), 0);
        assertEquals("桂A12345", ((PcObj) started(screen).getSerializableExtra("pcObj")).getCph());
    }

    @Test
    public void intakeTotalsTabShowsTheRate() throws Exception {
        SearchActivity screen = search(0, "");
        ((android.support.v4.view.ViewPager) screen.findViewById(com.lorraria.sugarcane.R.id.vp_SeachFragment_pager)).setCurrentItem(2);
        waitFor(() -> all(screen).contains("76.8%"));
    }

    @Test
    public void freightTabListsTheTripsAndOpensOne() throws Exception {
        // Passing "1" as sj, with the driver login (type 1), leads to the freight lists. The trip
        // tapped at row 1 carries yf "240.00".
        SearchActivity screen = search(1, "1");
        waitFor(() -> listShowing(screen, "城厢蔗点") != null);
        tap(listShowing(screen, "城厢蔗点"), 1);
        assertEquals("240.00", ((YfObj) started(screen).getSerializableExtra("yfObj")).getYf());
    }

    @Test
    public void freightTotalsTabShowsTheSum() throws Exception {
        SearchActivity screen = search(1, "1");
        waitFor(() -> all(screen).contains("600.00"));
    }

    @Test
    public void loadingFeeTabsListTheTripsAndTheTotal() throws Exception {
        // The same station name "城厢蔗点" and a "100.00" total are both awaited, because the
        // loading-fee list and its total show in separate tabs.
        SearchActivity screen = search(5, null);
        waitFor(() -> listShowing(screen, "城厢蔗点") != null);
        waitFor(() -> all(screen).contains("100.00"));
    }

    @Test
    public void leaderTabListsTheDays() throws Exception {
        SearchActivity screen = search(3, null);
        waitFor(() -> listShowing(screen, "城厢") != null);
        tap(listShowing(screen, "城厢"), 1);
        assertEquals("210.0", ((LdObj) started(screen).getSerializableExtra("ldObj")).getRjz());
    }

    @Test
    public void loanListOpensTheLoan() throws Exception {
        login("13803000000", 0);
        // A SearchActivity only hosts the fragment here. DkFragment is added to
        // android.R.id.content with commitNow, so it is attached before the wait begins.
        SearchActivity host = open(SearchActivity.class, new Intent().putExtra("sj", ""));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DkFragment()).commitNow();
        // Either a loan type or a grower name counts as proof that the loan list filled.
        waitFor(() -> listShowing(host, "种苗") != null || listShowing(host, "韦秀兰") != null);
    }

    @Test
    public void contentScreensShowTheirRecord() throws Exception {
        login("13803000000", 0);
        Gson gson = new Gson();
        assertTrue(all(open(GbContentActivity.class, new Intent().putExtra("gbObj", gson.fromJson("{\"cph\":\"桂A12345\",\"zzmc\":\"黄志强\",\"sjmc\":\"吕杰\",\"pzmc1\":\"桂糖42\",\"zzh\":\"ZZ240001\",\"jz\":\"29.8\",\"kz\":\"0.4\",\"pz\":\"12.5\",\"zz\":\"30.2\",\"kk\":\"1.3%\",\"sf\":\"0\"}", GbObj.class)))).contains("桂A12345"));
        assertTrue(all(open(PcContentActivity.class, new Intent().putExtra("pcObj", gson.fromJson("{\"cph\":\"桂A12345\",\"zzmc\":\"黄志强\",\"pcr\":\"彭勇\"}", PcObj.class)))).contains("彭勇"));
        assertTrue(all(open(YfContentActivity.class, new Intent().putExtra("yfObj", gson.fromJson(YF, YfObj.class)))).contains("那坡蔗点"));
        assertTrue(all(open(ZCSJYfContentActivity.class, new Intent().putExtra("yfObj", gson.fromJson(YF, YfObj.class)))).contains("60.00"));
        // The key "Rjz" is capitalised as in the LdObj JSON used by leaderTabListsTheDays, where
        // getRjz() returns "210.0".
        assertTrue(all(open(LdContentActivity.class, new Intent().putExtra("ldObj", gson.fromJson("{\"xm\":\"01\",\"xmc\":\"那坡镇\",\"Rjz\":\"300.5\"}", LdObj.class)))).contains("那坡镇"));
        assertTrue(all(open(DkContentActivity.class, new Intent().putExtra("dkObj", gson.fromJson("{\"zzm\":\"010101001\",\"zzmc\":\"黄志强\",\"klx\":\"化肥\",\"lly\":\"彭勇\",\"llydh\":\"13803000201\"}", DkObj.class)))).contains("化肥"));
    }
}
