/*
 * Builds a tabbed search screen whose tabs, fragments and header text are chosen once from the
 * "sj" intent extra or the stored "userType" preference. If neither matches a known value, the
 * screen closes with a toast. The title of the selected tab is the one key the rest of the code
 * uses: it sets the keyword field's hint, decides whether tapping the field opens a date picker,
 * and picks the EventBus tag under which clickFind posts the trimmed keyword.
 */
package com.lorraria.sugarcane.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.SeachFragmentPagerAdapter;
import com.lorraria.sugarcane.fragment.DkFragment;
import com.lorraria.sugarcane.fragment.GbFragment;
import com.lorraria.sugarcane.fragment.JzwclFragment;
import com.lorraria.sugarcane.fragment.LdFragment;
import com.lorraria.sugarcane.fragment.PcFragment;
import com.lorraria.sugarcane.fragment.YfCountFragment;
import com.lorraria.sugarcane.fragment.YfFragment;
import com.lorraria.sugarcane.fragment.ZYfCountFragment;
import com.lorraria.sugarcane.fragment.ZYfFragment;
import com.lorraria.sugarcane.utils.TLog;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

    /**
     * Stays null until initView matches a branch; init treats null as "this role has no search"
     * and closes the screen.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Position of the current page, updated in onPageSelected.
     */
    private int pageIndex = 0;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView ivFind;
    private SeachFragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<String> tabTitles;
    EditText et_keyWord;
    TextView back;
    /**
     * Last trimmed text read from the keyword field by clickFind.
     */
    private String keyWord;
    /**
     * Title of the current tab, taken from the adapter. It decides the hint text, the date-picker
     * behaviour and the EventBus tag in clickFind.
     */
    private String selectedTitle;

    /**
     * Defaults to "" when no "userType" preference is stored, and "" matches no branch in
     * initView.
     */
    private String loginType = "";

    /**
     * Null when the intent has no "sj" extra. The value "1" takes precedence over loginType in
     * initView.
     */
    private String isSj="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, otherwise Android
        // throws, so this line has to stay above the next one.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ivFind = (ImageView) findViewById(R.id.find);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        back = (TextView) findViewById(R.id.tvBack);
        loginType = App.getPref("userType", "");
         isSj = getIntent().getStringExtra("sj");

        init();
    }

    void init() {
        // No branch in initView creates more than four tabs, so a limit of 5 keeps every page's
        // fragment alive while swiping.
        viewPager.setOffscreenPageLimit(5);
        // Must run before the adapter is built, because it fills fragments and tabTitles. If
        // neither the "sj" branch nor a listed user type matches, both lists stay unset and the
        // screen closes, as a role without this search has nothing to show.
        initView();
        if (fragments == null) {
            showToast("抱歉!您没有此操作权限");
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter(fm, fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The page-change listener is attached afterwards and is not called for the starting page,
        // so the first tab's hint is set here by hand.
        selectedTitle = fragmentPagerAdapter.getPageTitle(0).toString();
        // A title with no case here, such as "进蔗汇总" or "汇总", keeps the hint from the layout. For
        // userType "3", the only tab is "领导", which gets the date hint.
        switch (selectedTitle) {
            case "过磅":
                et_keyWord.setHint("输入蔗证号或蔗主码");
                et_keyWord.setText("");
                break;
            case "欠款":
                et_keyWord.setHint("输入蔗主码查询");
                et_keyWord.setText("");
                break;
            case "派车":
                et_keyWord.setHint("输入蔗主码查询");
                et_keyWord.setText("");
                break;
            case "运费":
                et_keyWord.setHint("输入车牌号查询");
                et_keyWord.setText("");
                break;
            case "领导":
                et_keyWord.setHint("输入时间查询");
                et_keyWord.setText("");
                break;
            case "装车费":
                et_keyWord.setHint("输入车牌号查询");
                et_keyWord.setText("");
                break;
        }
        // Each page switch updates pageIndex and selectedTitle, replaces the hint and clears the
        // field, so text typed for one tab is not searched under another.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TLog.d("page =" + position);
                pageIndex = position;
                selectedTitle = fragmentPagerAdapter.getPageTitle(position).toString();
                switch (selectedTitle) {
                    case "过磅":
                        et_keyWord.setHint("输入蔗证号或蔗主码");
                        et_keyWord.setText("");
                        break;
                    case "欠款":
                        et_keyWord.setHint("输入蔗主码查询");
                        et_keyWord.setText("");
                        break;
                    case "派车":
                        et_keyWord.setHint("输入蔗主码查询");
                        et_keyWord.setText("");
                        break;
                    case "装车费":
                        et_keyWord.setHint("输入车牌号查询");
                        et_keyWord.setText("");
                        break;
                    case "运费":
                        et_keyWord.setHint("输入车牌号查询");
                        et_keyWord.setText("");
                        break;
                    case "领导":
                        et_keyWord.setHint("输入时间");
                        et_keyWord.setText("");
                        break;
                    case "统计":
                        et_keyWord.setHint("输入车牌号查询");
                        et_keyWord.setText("");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap only matters on the "领导" tab, where the date is picked from a dialog; on other
        // tabs the field is typed into normally.
        et_keyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("领导".equals(selectedTitle)) {
                    shotDateDialog();
                }
            }
        });
    }

    /**
     * Opens the picker at today's date and writes the choice as year-month-day without zero
     * padding. The month is 0-based, hence the +1: monthOfYear 2 and dayOfMonth 5 give "year-3-5".
     */
    public void shotDateDialog() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                et_keyWord.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        };
        new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Posts the trimmed keyword as a String event under a tag chosen by selectedTitle. Text that
     * is only spaces becomes "", and "运费" and "装车费" share the tag "getyf". A title with no case
     * posts nothing.
     */
    public void clickFind(View view) {
        TLog.d("search.......");
        keyWord = et_keyWord.getText().toString().trim();
        switch (selectedTitle) {
            case "过磅":
                EventBus.getDefault().post(keyWord, "getgb");
                break;
            case "欠款":
                EventBus.getDefault().post(keyWord, "getdk");
                break;
            case "派车":
                EventBus.getDefault().post(keyWord, "getpc");
                break;
            case "运费":
            case "装车费":
                EventBus.getDefault().post(keyWord, "getyf");
                break;
            case "领导":
                EventBus.getDefault().post(keyWord, "getld");
                break;
            case "汇总":
                EventBus.getDefault().post(keyWord, "getyfhz");
                break;
        }
    }

    /**
     * Fills tabTitles and fragments in matching order, one fragment per title, because the adapter
     * pairs them by index. Branches that hide the keyword field and find icon also replace the
     * header text.
     */
    private void initView() {
        if (isSj!=null&&"1".equals(isSj)){

            et_keyWord.setVisibility(View.GONE);
            ivFind.setVisibility(View.GONE);
            back.setText("运费信息");
            tabTitles = new ArrayList<>();
            tabTitles.add("运费");
            tabTitles.add("汇总");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            fragments = new ArrayList<>();
            fragments.add(new YfFragment());
            fragments.add(new YfCountFragment());


        }else {
            // userType "0" or "6" gets four tabs with the search field visible. "1", "2", "3" and
            // "5" get the reduced sets below.
            if ("0".equals(loginType)||"6".equals(loginType)) {
                tabTitles = new ArrayList<>();
                tabTitles.add("过磅");
                tabTitles.add("欠款");
                tabTitles.add("派车");
                tabTitles.add("进蔗汇总");
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
                fragments = new ArrayList<>();
                fragments.add(new GbFragment());
                fragments.add(new DkFragment());
                fragments.add(new PcFragment());
                fragments.add(new JzwclFragment());
            } else if ("1".equals(loginType)) {
                et_keyWord.setVisibility(View.GONE);
                ivFind.setVisibility(View.GONE);
                back.setText("派车信息");
                tabTitles = new ArrayList<>();
                tabTitles.add("派车");
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                fragments = new ArrayList<>();
                fragments.add(new PcFragment());
            } else if ("2".equals(loginType)) {
                et_keyWord.setVisibility(View.GONE);
                ivFind.setVisibility(View.GONE);
                back.setText("信息查询");
                tabTitles = new ArrayList<>();
                tabTitles.add("过磅");
                tabTitles.add("欠款");
                tabTitles.add("派车");
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
                fragments = new ArrayList<>();
                fragments.add(new GbFragment());
                fragments.add(new DkFragment());
                fragments.add(new PcFragment());
            } else if ("3".equals(loginType)) {
                // The tab bar is hidden because this branch has a single page, so there is nothing
                // to switch to.
                tabLayout.setVisibility(View.GONE);
                tabTitles = new ArrayList<>();
                tabTitles.add("领导");
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                fragments = new ArrayList<>();
                fragments.add(new LdFragment());
            }
            else if ("5".equals(loginType)) {
                et_keyWord.setVisibility(View.GONE);
                ivFind.setVisibility(View.GONE);
                back.setText("装车费查询");
                tabTitles = new ArrayList<>();
                tabTitles.add("装车费");
                tabTitles.add("汇总");

                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
                fragments = new ArrayList<>();
                fragments.add(new ZYfFragment());
                fragments.add(new ZYfCountFragment());
            }
        }

    }
}
