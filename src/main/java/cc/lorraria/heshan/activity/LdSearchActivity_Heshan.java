/*
 * Hosts three query pages in a ViewPager under a tab strip, with one shared date range. Results
 * are not fetched here. Instead, the range is posted as a String[] {startDate, endDate} on the
 * default EventBus under one tag per page: "InSugar", "PlanWc" or "ypc". pageIndex follows the
 * selected page so that clickFind posts only to the visible page, while picking a date in
 * showDateDialog reposts the new range to all three tags. initView must run after the views are
 * found in onCreate, because it wires up the tabs, the pager and the date labels.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.SeachFragmentPagerAdapter_Heshan;
import cc.lorraria.heshan.fragment.InSugarFragment_Heshan;
import cc.lorraria.heshan.fragment.LdPcFragment_Heshan;
import cc.lorraria.heshan.fragment.PlanFragment_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class LdSearchActivity_Heshan extends BaseActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Tab titles, index-aligned with fragments. The adapter receives both lists, and position i
     * pairs title i with fragment i.
     */
    private ArrayList<String> tabTitles;

    private ArrayList<Fragment> fragments;

    private SeachFragmentPagerAdapter_Heshan fragmentPagerAdapter;

    /**
     * Position of the page currently shown. It starts at 0 because the pager opens on its first
     * page, and only onPageSelected updates it.
     */
    private int pageIndex = 0;

    private TextView tv_startTime;
    private TextView tv_endTime;

    /**
     * Start of the range until the user picks another date. A picked date replaces it in the form
     * built in showDateDialog.
     */
    private String startDate = "2015-11-01";
    /**
     * initView sets this to today's date before it is shown or posted.
     */
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_ld_search);

        tabLayout = (TabLayout) findViewById(R.id.ld_tablayout);
        viewPager = (ViewPager) findViewById(R.id.ld_viewpager);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);

        initView();
    }

    private void initView() {
        tabTitles = new ArrayList<>();
        tabTitles.add("进蔗情况");
        tabTitles.add("计划情况");
        tabTitles.add("派车情况");

        fragments = new ArrayList<>();
        fragments.add(new InSugarFragment_Heshan());
        fragments.add(new PlanFragment_Heshan());
        fragments.add(new LdPcFragment_Heshan());

        for (int i = 0 ; i < tabTitles.size(); i++ ){
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        // With three pages, an offscreen limit of 2 keeps every page in memory however far the
        // user swipes, so no page is rebuilt when revisited.
        viewPager.setOffscreenPageLimit(2);
        fragmentPagerAdapter = new SeachFragmentPagerAdapter_Heshan(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cases in clickFind rely on this position matching the order the fragments
                // were added: 0 is InSugarFragment_Heshan, 1 is PlanFragment_Heshan and 2 is
                // LdPcFragment_Heshan.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_startTime.setText(startDate);
        endDate = Utils.getToDayDate();
        tv_endTime.setText(endDate);

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });

    }

    /**
     * Posts {startDate, endDate} to the tag of the selected page.
     */
    public void clickFind (View v){
        String[] data = {startDate,endDate};
        // A pageIndex outside 0 to 2 matches no case, so nothing is posted. The public (View)
        // signature fits a layout onClick attribute.
        switch (pageIndex){
            case 0:
                EventBus.getDefault().post(data,"InSugar");
                break;
            case 1:
                EventBus.getDefault().post(data,"PlanWc");
                break;
            case 2:
                EventBus.getDefault().post(data,"ypc");
                break;
        }
    }

    /**
     * rid selects which end of the range the chosen date replaces: 1 for the start, 2 for the end.
     * Any other value changes neither date but still reposts the range.
     */
    private void showDateDialog(final int rid){
        Calendar c = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1){
                    // monthOfYear is zero-based. Picking 5 March 2016 gives year 2016, monthOfYear
                    // 2 and dayOfMonth 5, which stores "2016-3-5" with no zero padding.
                    startDate = year +"-"+(monthOfYear+1)+"-"+dayOfMonth ;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2){
                    endDate = year +"-"+(monthOfYear+1)+"-"+dayOfMonth ;
                    tv_endTime.setText(endDate);
                }
                // Unlike clickFind, a new date goes to all three tags, so every page receives the
                // new range, not just the visible one.
                String[] data = {startDate,endDate};
                EventBus.getDefault().post(data, "InSugar");
                EventBus.getDefault().post(data, "PlanWc");
                EventBus.getDefault().post(data, "ypc");
            }
        };
        // The dialog always opens on today's date from Calendar, not on the date currently held in
        // startDate or endDate.
        new DatePickerDialog(this,onDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with AVAnalytics.onPause in onPause, so that analytics can bracket the time spent
        // on this screen.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
