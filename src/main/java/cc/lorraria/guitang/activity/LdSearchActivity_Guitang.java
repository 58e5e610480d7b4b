/*
 * Shows sugarcane query results in three swipeable tabs and lets the user pick a start and end
 * date that are sent to the tab fragments over EventBus. initView builds the tabs, the pager and
 * the date labels, and a page listener keeps pageIndex on the visible tab. clickFind posts the
 * current range only to the visible tab's tag, while picking a date in showDateDialog posts the
 * new range to all three tags. startDate and endDate are shared by both paths, so the last picked
 * values are what every later post carries.
 */
package cc.lorraria.guitang.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import cc.lorraria.guitang.adapter.SeachFragmentPagerAdapter_Guitang;
import cc.lorraria.guitang.fragment.InSugarFragment_Guitang;
import cc.lorraria.guitang.fragment.LdPcFragment_Guitang;
import cc.lorraria.guitang.fragment.PlanFragment_Guitang;
import cc.lorraria.guitang.utils.Utils;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class LdSearchActivity_Guitang extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SeachFragmentPagerAdapter_Guitang fragmentPagerAdapter;
    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;
    //    查询时间
    private int pageIndex = 0;
    /**
     * The start has a fixed default and endDate stays null until initView fills it with today's
     * date from Utils.getToDayDate.
     */
    private String startDate = "2011-11-01", endDate;
    private TextView tv_startTime, tv_endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_ld_search_guitang);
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
        fragments.add(new InSugarFragment_Guitang());
        fragments.add(new PlanFragment_Guitang());
        fragments.add(new LdPcFragment_Guitang());
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        // With three pages, a limit of two keeps every page created whichever tab is shown, so no
        // fragment is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        fragmentPagerAdapter = new SeachFragmentPagerAdapter_Guitang(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Links the tabs and the pager so that tapping a tab changes the page and swiping a page
        // changes the selected tab.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pageIndex starts at 0 to match the first tab and is read by clickFind to choose
                // which tag gets the posted range.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_startTime.setText(startDate);
        endDate = Utils.getToDayDate();
        tv_endTime.setText(endDate);
        // Tapping a label opens the date picker with the code 1 for the start or 2 for the end,
        // which the listener uses to decide which bound to replace.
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
     * Posts the current range only to the visible tab: page 0 goes to "InSugar", page 1 to
     * "PlanWc" and page 2 to "ypc".
     */
    public void clickFind(View view) {
        // Both bounds get the same Utils.getTime() suffix after a space, so the range sent is two
        // date-plus-time strings, start first.
        String[] params = new String[2];
        params[0] = startDate + " " + Utils.getTime();
        params[1] = endDate + " " + Utils.getTime();
        switch (pageIndex) {
            case 0:
                EventBus.getDefault().post(params, "InSugar");
                break;
            case 1:
                EventBus.getDefault().post(params, "PlanWc");
                break;
            case 2:
                EventBus.getDefault().post(params, "ypc");
                break;
            default:
                break;
        }
    }

    private void showDateDialog(final int rid) {
        // The dialog always opens on the current day, not on the date already shown in the label.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listen = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (rid == 1) {
                    // DatePicker months count from 0, hence the +1: a picked monthOfYear of 0 is
                    // written as month 1. Month and day are not zero-padded, so a one-digit month
                    // or day stays one digit.
                    startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    tv_endTime.setText(endDate);
                }
                // Unlike clickFind, a date change posts the range to every tab's tag, so all three
                // fragments get the new bounds even when not visible.
                String[] params = new String[2];
                params[0] = startDate + " " + Utils.getTime();
                params[1] = endDate + " " + Utils.getTime();
                EventBus.getDefault().post(params, "InSugar");
                EventBus.getDefault().post(params, "PlanWc");
                EventBus.getDefault().post(params, "ypc");
            }
        };
        DatePickerDialog pickerDialog = new DatePickerDialog(this, listen,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AVAnalytics.onResume here and AVAnalytics.onPause below are called in pairs on each
        // resume and pause of the activity.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
