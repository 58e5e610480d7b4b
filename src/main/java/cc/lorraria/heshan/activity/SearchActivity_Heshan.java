/*
 * Builds a tabbed search screen whose pages depend on the "sj" intent extra and the stored
 * "userType" preference, and sends the typed keyword to the page for the selected tab. onCreate
 * reads both values before init. initView fills the parallel title and fragment lists, and init
 * hands them to the pager adapter and ties the TabLayout to the ViewPager. The current tab's
 * title, held in selectedTitle, decides the input hint, whether tapping the input opens a date
 * picker, and the EventBus tag under which clickFind posts the keyword. Pages are therefore
 * reached by tag rather than by direct reference.
 */
package cc.lorraria.heshan.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.lorraria.heshan.adapter.SeachFragmentPagerAdapter_Heshan;
import cc.lorraria.heshan.fragment.DkFragment_Heshan;
import cc.lorraria.heshan.fragment.GbFragment_Heshan;
import cc.lorraria.heshan.fragment.JzwclFragment_Heshan;
import cc.lorraria.heshan.fragment.LdFragment_Heshan;
import cc.lorraria.heshan.fragment.PcFragment_Heshan;
import cc.lorraria.heshan.fragment.YfCountFragment_Heshan;
import cc.lorraria.heshan.fragment.YfFragment_Heshan;
import cc.lorraria.heshan.fragment.ZYfCountFragment_Heshan;
import cc.lorraria.heshan.fragment.ZYfFragment_Heshan;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class SearchActivity_Heshan extends BaseActivity {
    /**
     * Holds the last trimmed keyword read by clickFind.
     */
    private String keyWord;
    EditText et_keyWord;
    ImageView searchIv;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView tvBack;
    LinearLayout ll_search;

    //获得页码
    private int pageIndex = 0;

    //保存tab的title
    private ArrayList<String> tabTitles;

    //保存Fragment
    private ArrayList<Fragment> fragments;

    /**
     * Built from tabTitles and fragments, which initView fills in parallel: title i belongs to
     * fragment i.
     */
    private SeachFragmentPagerAdapter_Heshan fragmentPagerAdapter;

    private String loginType = "";
    /**
     * Title of the tab now shown; clickFind and the input's click listener both branch on it.
     */
    private String selectedTitle;
    /**
     * Holds the "sj" intent extra; the value "1" overrides the user type in initView.
     */
    private String isSj="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
        setContentView(R.layout.heshan_activity_search);
        viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        searchIv = (ImageView) findViewById(R.id.searchIv);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        et_keyWord = (EditText) findViewById(R.id.et_keyWord);
        // This view is looked up with an id from the com.m7.imkfsdk R class rather than the app's
        // own R.
        tvBack = (TextView) findViewById(com.m7.imkfsdk.R.id.tvBack);
        // Both values are read before init because initView branches on them.
        loginType = App.getPref("userType", "");
        isSj = getIntent().getStringExtra("sj");
        init();

    }

    void init() {
        // A limit of five pages kept on each side means that, with at most four tabs here, every
        // page stays alive once created while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        // initView must run first because it creates the lists the adapter needs. If sj is not "1"
        // and userType is none of "0", "1", "2", "3" or "5", both lists stay null.
        initView();

        FragmentManager fm = getSupportFragmentManager();
        fragmentPagerAdapter =
                new SeachFragmentPagerAdapter_Heshan(fm, fragments, tabTitles);
        viewPager.setAdapter(fragmentPagerAdapter);

        // setupWithViewPager rebuilds the tab strip from the adapter, replacing the tabs added in
        // initView.
        tabLayout.setupWithViewPager(viewPager);

        // onPageSelected does not fire for the page shown at start, so the first title is read
        // directly here.
        selectedTitle = fragmentPagerAdapter.getPageTitle(0).toString();
        // The title is first mapped to an index and then to a hint. Titles with no case, such as
        // "汇总" or "进蔗汇总", keep -1, so no hint case matches and the hint set in initView stays. For
        // example, userType "5" gives first title "装车费", index 5, and the licence-plate hint.
        int hint_index = -1;
        switch (selectedTitle) {
            case "过磅":
                hint_index =0;
                break;
            case "贷款":
                hint_index =1;
                break;
            case "运费":
                hint_index=2;
                break;
            case "装车费":
                hint_index=5;
                break;
            case "派车":
                hint_index=3;
                break;
            case "领导":
                hint_index=4;
                break;
        }
        // Cases 2 and 5 set the same hint. Every case also clears any typed text.
        switch (hint_index){
            case 0:
                et_keyWord.setHint("请输入蔗主码");
                et_keyWord.setText("");
                break;
            case 1:
                et_keyWord.setHint("请输入手机号");
                et_keyWord.setText("");
                break;

            case 5:
                et_keyWord.setHint("请输入车牌号");
                et_keyWord.setText("");
                break;
            case 2:
                et_keyWord.setHint("请输入车牌号");
                et_keyWord.setText("");
                break;
            case 3:
                et_keyWord.setHint("请输入手机号或蔗主码");
                et_keyWord.setText("");
                break;
            case 4:
                et_keyWord.setHint("输入时间");
                et_keyWord.setText("");
                break;
        }
        //监听页码改变时获取当前
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                selectedTitle = fragmentPagerAdapter.getPageTitle(position).toString();
                switch (selectedTitle) {
                    case "过磅":
                        et_keyWord.setHint("请输入蔗主码");
                        et_keyWord.setText("");
                        break;
                    case "贷款":
                        et_keyWord.setHint("请输入手机号");
                        et_keyWord.setText("");
                        break;
                    case "运费":
                        et_keyWord.setHint("请输入车牌号");
                        et_keyWord.setText("");
                        break;
                    case "统计":
                        et_keyWord.setHint("请输入车牌号");
                        et_keyWord.setText("");
                        break;
                    case "派车":
                        et_keyWord.setHint("请输入手机号");
                        et_keyWord.setText("");
                        break;
                    case "领导":
                        et_keyWord.setHint("输入时间");
                        et_keyWord.setText("");
                        break;
                    case "装车费":
                        et_keyWord.setHint("请输入车牌号");
                        et_keyWord.setText("");
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the "领导" tab opens a date picker on tap; the other tabs keep normal keyboard entry.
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
     * Opens a DatePickerDialog preset to the device's current date and writes the chosen date into
     * the keyword field.
     */
    public void shotDateDialog() {
        //获取当前日期
        Calendar now = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                //用来输出选中的时间
                et_keyWord.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        new DatePickerDialog(
                this,
                onDateSetListener,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        ).show();


    }

    /**
     * Reads the trimmed keyword, which may be empty, and posts it on the default EventBus under a
     * tag chosen by the current title. "运费" and "装车费" share the "getyf" tag. Titles without a
     * case, such as "进蔗汇总", post nothing.
     */
    public void clickFind(View view) {
        keyWord = et_keyWord.getText().toString().trim();
        switch (selectedTitle) {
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

    private void initView() {
        // The "1" extra wins over the user type: this branch returns early, so no userType branch
        // runs.
        if(isSj!=null&&"1".equals(isSj)){
            et_keyWord.setHint("请输入车牌号");
            et_keyWord.setText("");
            tabTitles = new ArrayList<String>();
            tabTitles.add("运费");
            tabTitles.add("汇总");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            fragments = new ArrayList<Fragment>();
            fragments.add(new YfFragment_Heshan());
            fragments.add(new YfCountFragment_Heshan());
            return;
        }
        // Each branch builds fresh title and fragment lists of the same length and adds one tab
        // per title.
        if ("0".equals(loginType)) {
            tabTitles = new ArrayList<String>();
            tabTitles.add("过磅");
            tabTitles.add("贷款");
            tabTitles.add("派车");
            tabTitles.add("进蔗汇总");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
            fragments = new ArrayList<Fragment>();
            fragments.add(new GbFragment_Heshan());
            fragments.add(new DkFragment_Heshan());
            fragments.add(new PcFragment_Heshan());
            fragments.add(new JzwclFragment_Heshan());

        }else if("1".equals(loginType)){
            // Type "1" gets a single page, with the licence-plate hint set up front.
            et_keyWord.setHint("请输入车牌号");
            et_keyWord.setText("");
            tabTitles = new ArrayList<String>();
            tabTitles.add("派车");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            fragments = new ArrayList<Fragment>();
            fragments.add(new PcFragment_Heshan());
        }else if("2".equals(loginType)){
            tabTitles = new ArrayList<String>();
            tabTitles.add("过磅");
            tabTitles.add("贷款");
            tabTitles.add("派车");
            // Type "2" hides the search bar and icon and retitles the back view, so its three
            // pages are browsed without a keyword.
            ll_search.setVisibility(View.GONE);
            searchIv.setVisibility(View.GONE);
            tvBack.setText("信息查询");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
            fragments = new ArrayList<Fragment>();
            fragments.add(new GbFragment_Heshan());
            fragments.add(new DkFragment_Heshan());
            fragments.add(new PcFragment_Heshan());
        }else if("3".equals(loginType)){
            // Type "3" has a single page, so the tab strip is hidden.
            tabLayout.setVisibility(View.GONE);
            tabTitles = new ArrayList<String>();
            tabTitles.add("领导");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            fragments = new ArrayList<Fragment>();
            fragments.add(new LdFragment_Heshan());
        }
        // This is a separate if rather than part of the else-if chain. No earlier branch matches
        // "5", so nothing set above is overwritten.
        if("5".equals(loginType)){
            et_keyWord.setHint("请输入车牌号");
            et_keyWord.setText("");
            tabTitles = new ArrayList<String>();
            tabTitles.add("装车费");
            tabTitles.add("汇总");
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
            fragments = new ArrayList<Fragment>();
            fragments.add(new ZYfFragment_Heshan());
            fragments.add(new ZYfCountFragment_Heshan());
        }
    }
}
