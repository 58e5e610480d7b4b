/*
 * Hosts three query pages in a tabbed ViewPager and keeps a shared start and end date that the
 * user picks from two text views. Queries leave the activity as EventBus posts carrying a
 * two-element array {startDate, endDate}, each tagged with a string chosen per page. The search
 * button posts only to the tag of the page recorded in pageIndex, while changing either date posts
 * to all three tags at once. AVAnalytics is told about resume and pause so visible time is
 * counted.
 */
package cc.lorraria.dongya.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.SeachFragmentPagerAdapter;
import cc.lorraria.dongya.fragment.InSugarFragment;
import cc.lorraria.dongya.fragment.LdPcFragment;
import cc.lorraria.dongya.fragment.PlanFragment;
import cc.lorraria.dongya.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class LdSearchActivity extends BaseActivity {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabTitles;
    private ViewPager viewPager;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;
    private TabLayout tabLayout;
    /**
     * Index of the selected page, kept in step by the page-change listener; clickFind maps 0, 1
     * and 2 to its three event tags.
     */
    private int pageIndex = 0;
    /**
     * Start of the query range until the user picks another date; it is shown in tv_startTime as
     * soon as initView runs.
     */
    private String startDate = "2015-11-01";
    /**
     * Set to today in initView via Utils, so it is null only before that call.
     */
    private String endDate;
    private TextView tv_startTime;
    private TextView tv_endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_ld_search);
        tabLayout = (TabLayout) this.findViewById(R.id.ld_tablayout);
        viewPager = (ViewPager) this.findViewById(R.id.ld_viewpager);
        tv_startTime = (TextView) this.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) this.findViewById(R.id.tv_endTime);
        initView();
    }

    private void initView() {
        tabTitles = new ArrayList<>();
        tabTitles.add("进蔗情况");
        tabTitles.add("计划情况");
        tabTitles.add("派车情况");
        fragments = new ArrayList<>();
        fragments.add(new InSugarFragment());
        fragments.add(new PlanFragment());
        fragments.add(new LdPcFragment());
        // Titles, fragments and the event tags in clickFind share one order, so page 0 is the
        // first title, the first fragment and the tag "InSugar"; reordering one list means
        // reordering all three.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        // With three pages, a limit of two keeps every page's fragment attached while the user
        // swipes, rather than destroying the farthest one.
        viewPager.setOffscreenPageLimit(2);
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so the tabs added in the loop
        // above are replaced by one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only this callback does work; scroll progress and scroll state are ignored.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //初始化日期框
        tv_startTime.setText(startDate);
        endDate = Utils.getToDayDate();
        tv_endTime.setText(endDate);

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument tells the dialog callback which field to update: 1 for the start
                // date, 2 for the end date.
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
     * Posts a query for the visible page only.
     */
    public void clickFind(View view) {
        // Receivers get the start date first and the end date second; a pageIndex outside 0 to 2
        // posts nothing.
        String[] times = {startDate, endDate};
        switch (pageIndex) {
            case 0:
                EventBus.getDefault().post(times, "InSugar");
                break;
            case 1:
                EventBus.getDefault().post(times, "PlanWc");
                break;
            case 2:
                EventBus.getDefault().post(times, "ypc");
                break;

        }
    }

    private void showDateDialog(final int rid) {
        // The dialog always opens on today's date, not on the date already shown in the field.
        Calendar cal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (rid == 1) {
                    // DatePicker months count from zero, hence month + 1; picking 5 March 2016
                    // stores "2016-3-5".
                    startDate = (year + "-" + (month + 1) + "-" + day);
                    tv_startTime.setText(startDate);
                }

                if (rid == 2) {
                    endDate = (year + "-" + (month + 1) + "-" + day);
                    tv_endTime.setText(endDate);
                }

                // Unlike clickFind, a date change notifies all three pages, each with the updated
                // pair.
                String[] times = {startDate, endDate};
                EventBus.getDefault().post(times, "InSugar");
                EventBus.getDefault().post(times, "PlanWc");
                EventBus.getDefault().post(times, "ypc");
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, callBack, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so each visible stretch is closed off.
        AVAnalytics.onPause(this);
    }


}
