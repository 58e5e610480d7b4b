/*
 * Shows a tabbed query screen whose pages are separate fragments, all sharing one start/end date
 * range. Dates reach the fragments only through EventBus posts tagged "InSugar", "PlanWc" and
 * "ypc", sent as a two-element array {start, end}. Picking a date posts the range to all three
 * tags. clickFind posts only to the tag of the page currently tracked by pageIndex. Two extra
 * tabs, JishouFragment and ShuanggaoFragment, appear only when dbName passes a substring test.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;
import com.lorraria.sugarcane.fragment.InSugarFragment;
import com.lorraria.sugarcane.fragment.JishouFragment;
import com.lorraria.sugarcane.fragment.LdPcFragment;
import com.lorraria.sugarcane.fragment.PlanFragment;
import com.lorraria.sugarcane.fragment.ShuanggaoFragment;
import com.lorraria.sugarcane.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class LdSearchActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabTitles;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;
    private TextView tv_startTime, tv_endTime;
    private String startDate, endDate;
    /**
     * Starts at 0 to match the initially shown first page, and only onPageSelected updates it.
     */
    private int pageIndex = 0;
    private String dbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ld_search);
        tabLayout = (TabLayout) findViewById(R.id.ld_tablayout);
        viewPager = (ViewPager) findViewById(R.id.ld_viewpager);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        // The start date begins as a fixed literal rather than a computed value, and the text view
        // shows it until a date is picked.
        startDate = "2018-11-25";
        dbName = App.getPref("dbName", "");
        initView();
    }

    private void initView() {
        tabTitles = new ArrayList<>();
        tabTitles.add("进蔗情况");
        tabTitles.add("计划情况");
        tabTitles.add("派车情况");
        // This is a substring test: any name contained in "bt_lutang,bt_liuxing" drops the last
        // two tabs. The same test guards the fragments below, which keeps the title and fragment
        // lists the same length for the adapter.
        if (!"bt_lutang,bt_liuxing".contains(dbName)) {
            tabTitles.add("机收情况");
            tabTitles.add("双高情况");
        }

        fragments = new ArrayList<>();
        fragments.add(new InSugarFragment());
        fragments.add(new PlanFragment());
        fragments.add(new LdPcFragment());
        if (!"bt_lutang,bt_liuxing".contains(dbName)) {
            fragments.add(new JishouFragment());
            fragments.add(new ShuanggaoFragment());
        }
        // setupWithViewPager below repopulates the TabLayout from the pager adapter, so these
        // manually added tabs are replaced.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        // There are at most five pages, so this limit keeps every created fragment alive when it
        // is off screen instead of destroying it.
        viewPager.setOffscreenPageLimit(5);
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tv_startTime.setText(startDate);
        // Holds the end-date text until a date is picked from the dialog.
        endDate = Utils.getAfterDate(0);
        tv_endTime.setText(endDate);
        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(1);
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(2);
            }
        });
    }

    /**
     * Posts the current range to the intake fragment (page 0), the plan fragment (page 1) or the
     * dispatch fragment (page 2). Other pages get nothing from this button.
     */
    public void clickFind(View view) {
        // The array order {start, end} is the same as in the date listener's posts.
        String[] params = {startDate, endDate};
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

    /**
     * rid selects the field to update: 1 for the start date, 2 for the end date. Any other value
     * changes neither field but still posts.
     */
    private void showDateDialog(final int rid) {
        // The dialog always opens on the current day, not on the date already shown in the field.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (rid == 1) {
                    // DatePicker months are zero-based, hence the +1. Nothing is zero-padded:
                    // month index 2 and day 5 give "-3-5", not "-03-05".
                    startDate = year + "-" + (month + 1) + "-" + day;
                    tv_startTime.setText(startDate);
                }
                if (rid == 2) {
                    endDate = year + "-" + (month + 1) + "-" + day;
                    tv_endTime.setText(endDate);
                }
                // After any pick, all three tags receive the range whatever page is selected,
                // unlike clickFind. The two extra pages are never posted to.
                String[] message = {startDate, endDate};
                EventBus.getDefault().post(message, "InSugar");
                EventBus.getDefault().post(message, "PlanWc");
                EventBus.getDefault().post(message, "ypc");
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These analytics calls pair with onPause below to bracket the visible session.
        AVAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AVAnalytics.onPause(this);
    }
}
