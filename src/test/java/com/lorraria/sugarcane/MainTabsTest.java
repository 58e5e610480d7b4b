/*
 * Robolectric tests of MainV1Activity's tabs and of the stand-alone news list, each run after one
 * role logs in and every permission in PermissionUtil.needPermissions is granted. The news tests
 * wait for the list to fill, then check the row count and the opened detail's URL. The weather
 * tests give WeatherFragment a made-up AMapLocation fix, then check the city label, the stored
 * cityId, the city picker's result, and the saved weather file once the fragment is gone.
 */
package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.activity.CitysActivity;
import com.lorraria.sugarcane.fragment.WeatherFragment;
import com.lorraria.sugarcane.news.NewsDetailActivity;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.lorraria.sugarcane.utils.PermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Runs before each test, so every screen opens for the same logged-in role with its
     * permissions already held.
     */
    @Before
    public void loggedIn() throws Exception {
        login("13801000001", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.needPermissions);
    }

    @Test
    public void newsTabListsTheNewsAndOpensOne() throws Exception {
        MainV1Activity main = open(MainV1Activity.class, null);
        main.findViewById(R.id.tab_home).performClick();
        // away and back before the news have come
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.tab_home).performClick();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.newsList)).getRefreshableView();
        // The wait uses >= so it ends as soon as the rows arrive. settle then lets any later load
        // land, and the exact count after it catches rows added twice by the tab switching above.
        waitFor(() -> list.getAdapter().getCount() >= 3 + 2);
        settle();
        assertEquals(3 + 2, list.getAdapter().getCount());
        assertTrue(texts(list).contains("甘蔗螟虫防治要点"));
        // Position 2 is an adapter position that counts any header rows. The detail URL is the
        // newsIP string resource followed by /news/2.html.
        list.performItemClick(null, 2, 0);
        Intent detail = started(main);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(main.getString(R.string.newsIP) + "/news/2.html", detail.getStringExtra("url"));
    }

    @Test
    public void weatherTabShowsTheLocatedCityAndAPickedOne() throws Exception {
        MainV1Activity main = open(MainV1Activity.class, null);
        main.findViewById(R.id.tab_weather).performClick();
        settle();
        // settle lets the tab's fragment transaction run first, so the fragment can be found by
        // its tag.
        WeatherFragment weather = (WeatherFragment) main.getSupportFragmentManager().findFragmentByTag("weather");
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("柳州市");
        // The fix goes straight to the fragment's listener, and the label must show the city
        // without its final 市.
        weather.onLocationChanged(fix);
        TextView city = main.findViewById(R.id.tv_city);
        assertEquals("柳州", city.getText().toString());
        // A non-empty tv_kongqi text marks the weather reply as shown; only after that is the
        // stored cityId checked.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_kongqi)).length() > 0);
        assertEquals("101300301", App.getPref("cityId", ""));

        city.performClick();
        Intent pick = started(main);
        assertEquals(CitysActivity.class.getName(), pick.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the picker is built here from
        // the intent the weather tab started.
        CitysActivity citys = open(CitysActivity.class, pick);
        ListView counties = citys.findViewById(R.id.listView);
        assertEquals(13, counties.getAdapter().getCount());
        // Item 7 of the 13 entries. The picker must set result code 22333 and put the chosen name
        // in cityName.
        counties.performItemClick(null, 7, 0);
        Intent result = shadowOf(citys).getResultIntent();
        assertEquals(22333, shadowOf(citys).getResultCode());
        assertEquals("融安", result.getStringExtra("cityName"));
        // Nothing routes the picker's result back in this test, so it is handed to the fragment
        // directly, with 22333 as both the request code and the result code.
        weather.onActivityResult(22333, 22333, result);
        assertEquals("融安", city.getText().toString());
        assertEquals("101300305", App.getPref("cityId", ""));
    }

    @Test
    public void weatherComingAfterTheTabIsGoneIsStillSaved() throws Exception {
        MainV1Activity main = open(MainV1Activity.class, null);
        main.findViewById(R.id.tab_weather).performClick();
        settle();
        WeatherFragment weather = (WeatherFragment) main.getSupportFragmentManager().findFragmentByTag("weather");
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "WeatherInfo.json");
        // Deleted first, so a non-zero length can only come from a write made during this test.
        saved.delete();
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("柳州市");
        weather.onLocationChanged(fix);
        // commitNow removes the fragment at once rather than on a later looper pass, so it is gone
        // before the test waits for the reply. The toast and the file then show the reply was
        // still handled.
        main.getSupportFragmentManager().beginTransaction().remove(weather).commitNow();
        waitFor(() -> "天气信息已更新".equals(toast()));
        waitFor(() -> saved.length() > 0);
    }

    @Test
    public void newsListScreenListsTheNews() throws Exception {
        NewsListActivity news = open(NewsListActivity.class, null);
        ListView list = ((PullToRefreshListView) news.findViewById(R.id.newsList)).getRefreshableView();
        // The stand-alone list must reach the same exact count as the news tab.
        waitFor(() -> list.getAdapter().getCount() == 3 + 2);
        assertTrue(texts(list).contains("本榨季甘蔗收购价格公布"));
    }
}
