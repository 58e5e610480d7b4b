/*
 * Builds a tabbed search screen whose tabs and fragments depend on the "sj" intent extra and the
 * stored "userType" preference, and sends a typed keyword to the page on show. onCreate binds the
 * views and reads both values. init then has initView fill the title and fragment lists, hands
 * them to the pager adapter and links the tab strip. selectedTitle is the shared state: it is kept
 * in step with the visible page and decides the hint text, whether a tap on the field opens a date
 * picker, and which EventBus tag clickFind posts under.
 */
package cc.lorraria.dongya.activity;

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

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.adapter.SeachFragmentPagerAdapter;
import cc.lorraria.dongya.fragment.GbFragment;
import cc.lorraria.dongya.fragment.JzwclFragment;
import cc.lorraria.dongya.fragment.LdFragment;
import cc.lorraria.dongya.fragment.PcFragment;
import cc.lorraria.dongya.fragment.YfCountFragment;
import cc.lorraria.dongya.fragment.YfFragment;
import cc.lorraria.dongya.fragment.ZYfCountFragment;
import cc.lorraria.dongya.fragment.ZYfFragment;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class SearchActivity extends BaseActivity {
   ViewPager viewPager;
   TabLayout tabLayout;
   EditText et_keyWord;
   ImageView ivFind;
   TextView back;
   private ArrayList<String> tabTitles;
   private ArrayList<Fragment> fragments;
   private SeachFragmentPagerAdapter fragmentPagerAdapter;
   private int pageIndex =0;
   /**
    * Title of the page on show, set in init and on every page change; read by the field's click
    * listener and by clickFind.
    */
   private String selectedTitle;
   private String keyWord;
   private String loginType = "";
   /**
    * Holds null when the launching intent has no "sj" extra, which is why initView checks for null
    * before comparing.
    */
   private String isSj = "";

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must come before setContentView, because window features cannot be requested once content
      // has been set.
      supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.dongya_activity_search);
      viewPager = (ViewPager) findViewById(R.id.vp_SeachFragment_pager);
      tabLayout = (TabLayout) findViewById(R.id.tablayout);
      ivFind = (ImageView) findViewById(R.id.find);
      et_keyWord= (EditText) findViewById(R.id.et_keyWord);
      back= (TextView) findViewById(com.m7.imkfsdk.R.id.tvBack);
      // Both values are read before init() because initView picks the tab set from them.
      loginType = App.getPref("userType", "");
      isSj = getIntent().getStringExtra("sj");
      init();

   }

   void init(){
      // Keeps up to five pages on each side alive; no branch here builds more than three pages, so
      // no fragment is torn down by swiping.
      viewPager.setOffscreenPageLimit(5);
      // Must run before the adapter is created, since it assigns the fragments and tabTitles lists
      // passed to it.
      initView();

      FragmentManager fm = getSupportFragmentManager();
      fragmentPagerAdapter = new SeachFragmentPagerAdapter(fm, fragments, tabTitles);
      viewPager.setAdapter(fragmentPagerAdapter);
      // Rebuilds the tabs from the adapter's titles, replacing the tabs initView added by hand.
      tabLayout.setupWithViewPager(viewPager);
      // onPageSelected does not fire for the first page, so its title and hint are set here
      // directly.
      selectedTitle =fragmentPagerAdapter.getPageTitle(0).toString();
      // A title with no case, such as "进蔗汇总" or "汇总", keeps the layout's own hint and text.
      switch (selectedTitle){
         case "过磅":
            et_keyWord.setHint("输入蔗主码查询");
            et_keyWord.setText("");
            break;
         case "贷款":
            et_keyWord.setHint("输入蔗主码查询");
            et_keyWord.setText("");
            break;
         case "运费":
            et_keyWord.setHint("输入车牌号查询");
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
         case "领导":
            et_keyWord.setHint("输入时间查询");
            et_keyWord.setText("");
            break;
      }
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            TLog.d("page ="+position);
            pageIndex=position;
            // The new title is what clickFind and the field's click listener switch on afterwards.
            selectedTitle =fragmentPagerAdapter.getPageTitle(position).toString();
            // A title without a case keeps the hint and text of the previous page. For example,
            // swiping from "运费" to "汇总" leaves "输入车牌号查询" and any typed plate in place.
            switch (selectedTitle){
               case "过磅":
                  et_keyWord.setHint("输入蔗主码查询");
                  et_keyWord.setText("");
                  break;
               case "贷款":
                  et_keyWord.setHint("输入蔗主码查询");
                  et_keyWord.setText("");
                  break;
               case "运费":
                  et_keyWord.setHint("输入车牌号查询");
                  et_keyWord.setText("");
                  break;
               case "统计":
                  et_keyWord.setHint("输入车牌号查询");
                  et_keyWord.setText("");
                  break;
               case "派车":
                  et_keyWord.setHint("输入蔗主码查询");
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
            }
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });

      // Only on the "领导" page does the field act as a date input. On other pages the click does
      // nothing extra, and the field edits as usual.
      et_keyWord.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if ("领导".equals(selectedTitle)){
               shotDateDialog();
            }
         }
      });
   }

   public void shotDateDialog(){
      // A fresh Calendar gives today's date, so the picker opens on the current day.
      Calendar c = Calendar.getInstance();

      DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener(){

         @Override
         public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
            // The picker's month is zero-based, hence the +1, so January arrives as 0 and is
            // written as 1. Month and day are not zero-padded, so a fifth day shows as "5", not
            // "05".
            et_keyWord.setText(year+"-"+(month+1)+"-"+dayOfMonth);
         }
      };

      DatePickerDialog dpd = new DatePickerDialog(this,listener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));

      dpd.show();
   }

   /**
    * Posts the field's text to subscribers chosen by the EventBus tag that matches the selected
    * page; the View argument is not read.
    */
   public void clickFind(View view){
      TLog.d("search.......");
      // Trimmed before posting. An empty field still posts an empty string.
      keyWord = et_keyWord.getText().toString().trim();
      // "运费" and "装车费" share the tag "getyf", so the same subscribers receive both. A title with
      // no case, such as "统计" or "进蔗汇总", posts nothing.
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
         case "汇总":
            EventBus.getDefault().post(keyWord,"getyfhz");
            break;
         case "派车":
            EventBus.getDefault().post(keyWord,"getpc");
            break;
         case "领导":
            EventBus.getDefault().post(keyWord,"getld");
            break;
         case "装车费":
            EventBus.getDefault().post(keyWord,"getyf");
            break;
      }
   }


   /**
    * Fills tabTitles and fragments in matching order, so index i of each describes the same page.
    * Each branch also decides which header controls stay visible.
    */
   private void initView(){
      // The "sj" extra is checked first and returns, so when it is "1" the user type is ignored.
      if( (isSj != null ) &&"1".equals(isSj) ){
         et_keyWord.setVisibility(View.GONE);
         ivFind.setVisibility(View.GONE);
         back.setText("运费信息");
         tabTitles =new ArrayList<>();
         tabTitles.add("运费");
         tabTitles.add("汇总");
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
         fragments =new ArrayList<Fragment>();
         fragments.add(new YfFragment());
         fragments.add(new YfCountFragment());

         return;
      }
      // User type "0" keeps the keyword field and find icon, and gets three pages.
      if("0".equals(loginType)){
         tabTitles =new ArrayList<>();
         tabTitles.add("过磅");
         tabTitles.add("派车");
         tabTitles.add("进蔗汇总");
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
         fragments =new ArrayList<Fragment>();
         fragments.add(new GbFragment());
         fragments.add(new PcFragment());
         fragments.add(new JzwclFragment());
         return;
      }

      // Types "1", "2" and "5" hide the keyword field and find icon, leaving only browsing, and
      // retitle the back view.
      if("1".equals(loginType)){
         et_keyWord.setVisibility(View.GONE);
         ivFind.setVisibility(View.GONE);
         back.setText("派车信息");
         tabTitles =new ArrayList<>();
         tabTitles.add("派车");
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
         fragments =new ArrayList<Fragment>();
         fragments.add(new PcFragment());
         return;
      }else
      if("2".equals(loginType)){
         et_keyWord.setVisibility(View.GONE);
         ivFind.setVisibility(View.GONE);
         back.setText("信息查询");
         tabTitles =new ArrayList<>();
         tabTitles.add("过磅");
         tabTitles.add("派车");
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
         fragments =new ArrayList<Fragment>();
         fragments.add(new GbFragment());
         fragments.add(new PcFragment());
         return;
      }else
      if("3".equals(loginType)){
         tabLayout.setVisibility(View.GONE);
         tabTitles =new ArrayList<>();
         tabTitles.add("领导");
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
         fragments =new ArrayList<Fragment>();
         fragments.add(new LdFragment());
      }

      if("5".equals(loginType)){
         et_keyWord.setVisibility(View.GONE);
         ivFind.setVisibility(View.GONE);
         back.setText("信息查询");
         tabTitles =new ArrayList<>();
         tabTitles.add("装车费");
         tabTitles.add("汇总");
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
         tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
         fragments =new ArrayList<Fragment>();
         fragments.add(new ZYfFragment());
         fragments.add(new ZYfCountFragment());
         return;
      }

   }

}
