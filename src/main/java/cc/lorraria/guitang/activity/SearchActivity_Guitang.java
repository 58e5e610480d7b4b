/*
 * Builds a tabbed search screen whose pages depend on the stored user type and the "sj" intent
 * extra, then sends the typed keyword to the current page. onCreate reads both values, binds the
 * views and calls init. init has initView fill the tabTitles and fragments lists, then hands them
 * to the pager adapter. The title of the selected page is kept in selectedTitle. It sets the input
 * hint, opens the date picker on the "领导" page and picks the EventBus tag that clickFind posts to.
 */
package cc.lorraria.guitang.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.lorraria.guitang.BaseActivity_Guitang;
import cc.lorraria.guitang.adapter.SeachFragmentPagerAdapter_Guitang;
import cc.lorraria.guitang.fragment.DkFragment_Guitang;
import cc.lorraria.guitang.fragment.GbFragment_Guitang;
import cc.lorraria.guitang.fragment.InSugarFragment_Guitang;
import cc.lorraria.guitang.fragment.JzwclFragment_Guitang;
import cc.lorraria.guitang.fragment.LdFragment_Guitang;
import cc.lorraria.guitang.fragment.PcFragment_Guitang;
import cc.lorraria.guitang.fragment.PlanFragment_Guitang;
import cc.lorraria.guitang.fragment.YfCountFragment_Guitang;
import cc.lorraria.guitang.fragment.YfFragment_Guitang;
import cc.lorraria.guitang.fragment.ZYfCountFragment_Guitang;
import cc.lorraria.guitang.fragment.ZYfFragment_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class SearchActivity_Guitang extends BaseActivity_Guitang{
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView ivFind;
    EditText et_keyWord;
    TextView back;

    /**
     * Pages and their tab titles, built together by initView; entry i of one list belongs with
     * entry i of the other.
     */
    private ArrayList<Fragment> fragments; //页面
    private ArrayList<String> tabTitles;
    private SeachFragmentPagerAdapter_Guitang fragmentPagerAdapter;
    private int pageIndex = 0;
    private String keyWord;
    private String loginType = "";
    private String isSj = "";
    /**
     * Starts as the title of page 0 and is updated in onPageSelected; the field's click listener
     * and clickFind both switch on it.
     */
    private String selectedTitle; //当前页面的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Falls back to an empty string when the preference is missing, and an empty string
        // matches none of the branches in initView.
        loginType = App.getPref("userType", "");
        // Null when the launching intent carries no "sj" extra; initView checks for null before
        // comparing.
        isSj = getIntent().getStringExtra("sj");
        setContentView(R.layout.activity_search_guitang);

        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ivFind = (ImageView) findViewById(R.id.find);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        back = (TextView) findViewById(com.m7.imkfsdk.R.id.tvBack);

        // init must run after the views are bound, because initView hides or retitles some of
        // them.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("sugarcaneTag","onResume: search_guitang");
    }

    void init() {
        // Keeps up to five pages on each side alive, so with at most four pages every fragment
        // stays created while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(5);
        // Must come before the adapter is built, because initView creates the fragments and
        // tabTitles lists the adapter receives.
        initView();
        FragmentManager fm = getSupportFragmentManager();
        fragmentPagerAdapter = new SeachFragmentPagerAdapter_Guitang(fm,fragments,tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager repopulates the tab strip from the adapter, replacing the tabs
        // initView added by hand.
        tabLayout.setupWithViewPager(viewPager);

        // The page-change listener only fires when the page changes, so the first page's hint is
        // set here. A first title with no case, such as "进蔗情况", keeps the layout's own hint.
        selectedTitle = fragmentPagerAdapter.getPageTitle(0).toString();
        switch (selectedTitle){
            case "过磅":
                et_keyWord.setHint("输入服务组码查询");
                et_keyWord.setText("");
                break;
            case "贷款":
                et_keyWord.setHint("输入手机号查询");
                et_keyWord.setText("");
                break;
            case "运费":
                et_keyWord.setHint("输入车牌号查询");
                et_keyWord.setText("");
                break;
            case "派车":
                et_keyWord.setHint("输入手机号、服务组码查询");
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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                // Clearing the text on every page change stops a keyword typed on one page from
                // being posted under another page's tag by clickFind.
                selectedTitle = fragmentPagerAdapter.getPageTitle(position).toString();
                switch (selectedTitle){
                    case "过磅":
                        et_keyWord.setHint("输入服务组码查询");
                        et_keyWord.setText("");
                        break;
                    case "贷款":
                        et_keyWord.setHint("输入手机号查询");
                        et_keyWord.setText("");
                        break;
                    case "运费":
                        et_keyWord.setHint("输入车牌号查询");
                        et_keyWord.setText("");
                        break;
                    case "派车":
                        et_keyWord.setHint("输入服务组码查询");
                        et_keyWord.setText("");
                        break;
                    case "领导":
                        et_keyWord.setHint("输入时间");
                        et_keyWord.setText("");
                        break;
                    case "装车费":
                        et_keyWord.setHint("输入车牌号查询");
                        et_keyWord.setText("");
                        break;
                    case "统计":
                        et_keyWord.setHint("输入手机号、车牌号查询");
                        et_keyWord.setText("");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        et_keyWord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the "领导" page opens the date picker on a tap; on other pages the tap does
                // nothing extra.
                if ("领导".equals(selectedTitle)){
                    shotDateDialog();
                }
            }
        });
    }

    public void shotDateDialog(){
        // Calendar.getInstance() gives the current date, which the dialog shows as its initial
        // selection.
        Calendar calendar = Calendar.getInstance();
        //年月日设置回调
        DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {
            /**
             * @param view        时间选择器视图
             * @param year        选择年份
             * @param monthOfYear 选择月份
             * @param dayOfMonth  选择日期
             */
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Month index 2 and day 5 give
                // text ending in "-3-5", with no zero padding.
                et_keyWord.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        };
        // 日期选择的弹框
        DatePickerDialog dialog = new DatePickerDialog(SearchActivity_Guitang.this,listener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void clickFind(View v) {
        // Trimmed, so a keyword made only of spaces is posted as an empty string.
        keyWord = et_keyWord.getText().toString().trim();
        // Each title maps to an EventBus tag, and only subscribers registered under that tag
        // receive the keyword. "装车费" uses the same "getyf" tag as "运费", and a title with no case
        // posts nothing.
        switch (selectedTitle){
            case "过磅":
                EventBus.getDefault().post(keyWord,"getgb");
                break;
            case "贷款":
                EventBus.getDefault().post(keyWord,"getdk");
                break;
            case "运费":
                EventBus.getDefault().post(keyWord,"getyf");
                break;
            case "派车":
                EventBus.getDefault().post(keyWord,"getpc");
                break;
            case "领导":
                EventBus.getDefault().post(keyWord,"getld");
                break;
            case "汇总":
                EventBus.getDefault().post(keyWord,"getyfhz");
                break;
            case "装车费":
                EventBus.getDefault().post(keyWord,"getyf");
                break;
        }
    }

    /**
     * The "sj" extra is checked first and returns early when it matches; otherwise loginType picks
     * one set of pages.
     */
    private void initView() {
        // An "sj" value of "1" overrides loginType: the search field and button are hidden and
        // only the two 运费 pages are built.
        if (isSj != null && "1".equals(isSj)){
            et_keyWord.setVisibility(View.GONE);
            ivFind.setVisibility(View.GONE);
            back.setText("运费信息");

            tabTitles = new ArrayList<>();
            tabTitles.add("运费");
            tabTitles.add("汇总");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

            fragments = new ArrayList<>();
            fragments.add(new YfFragment_Guitang());
            fragments.add(new YfCountFragment_Guitang());
            return;
        }
        // Types "0", "7" and "8" share one set of pages and keep the search field visible. The
        // later branches hide the field, except "3".
        if ("0".equals(loginType) || "7".equals(loginType) || "8".equals(loginType)){
            tabTitles = new ArrayList<>();
            tabTitles.add("过磅");
            tabTitles.add("贷款");
            tabTitles.add("派车");
            tabTitles.add("进蔗汇总");

            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));

            fragments = new ArrayList<>();
            fragments.add(new GbFragment_Guitang());
            fragments.add(new DkFragment_Guitang());
            fragments.add(new PcFragment_Guitang());
            fragments.add(new JzwclFragment_Guitang());
        }else if ("1".equals(loginType)){
            et_keyWord.setVisibility(View.GONE);
            ivFind.setVisibility(View.GONE);
            back.setText("派车信息");
            tabTitles = new ArrayList<>();
            tabTitles.add("派车");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            fragments = new ArrayList<>();
            fragments.add(new PcFragment_Guitang());
        }else if ("2".equals(loginType)){
            et_keyWord.setVisibility(View.GONE);
            ivFind.setVisibility(View.GONE);
            back.setText("信息查询");
            tabTitles = new ArrayList<>();
            tabTitles.add("过磅");
            tabTitles.add("贷款");
            tabTitles.add("派车");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
            fragments = new ArrayList<>();
            fragments.add(new GbFragment_Guitang());
            fragments.add(new DkFragment_Guitang());
            fragments.add(new PcFragment_Guitang());

        }else if ("6".equals(loginType)){
            et_keyWord.setVisibility(View.GONE);
            ivFind.setVisibility(View.GONE);
            back.setText("信息查询");
            tabTitles = new ArrayList<>();
            tabTitles.add("进蔗情况");
            tabTitles.add("计划情况");
            fragments = new ArrayList<>();
            fragments.add(new InSugarFragment_Guitang());
            fragments.add(new PlanFragment_Guitang());
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        }else if ("3".equals(loginType)){
            // Type "3" has a single page, so the tab strip is hidden. The search field stays
            // visible so its taps can open the date picker.
            tabLayout.setVisibility(View.GONE);
            tabTitles = new ArrayList<>();
            tabTitles.add("领导");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            fragments = new ArrayList<>();
            fragments.add(new LdFragment_Guitang());
        }
        // A separate if, not part of the chain above. No loginType equals both "5" and a chained
        // value, so this never overwrites lists built there.
        if ("5".equals(loginType)){
            /** 装车费 */

            et_keyWord.setVisibility(View.GONE);
            ivFind.setVisibility(View.GONE);
            back.setText("信息查询");
            tabTitles = new ArrayList<>();
            tabTitles.add("装车费");
            tabTitles.add("汇总");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            fragments = new ArrayList<>();
            fragments.add(new ZYfFragment_Guitang());
            fragments.add(new ZYfCountFragment_Guitang());
        }
    }
}
