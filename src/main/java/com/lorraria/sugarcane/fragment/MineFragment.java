/*
 * Shows the home menu for the signed-in user, plus an auto-scrolling ad banner, and chooses the
 * visible buttons from two values: the database name enName and the role code loginType.
 * onCreateView binds the views, builds the banner, attaches the click listeners, restores the
 * login state from App preferences and then requests the ads. iniMenu rebuilds the menu at start,
 * when the login or user-manager screen returns, and after a pick in the role dialog; it hands off
 * to one of four builders by enName. Each click handler reads enName and loginType when tapped and
 * then opens a family-specific activity or shows a toast. The JSON array stored under "loginData"
 * decides whether the switch button appears and fills the role dialog.
 */
package com.lorraria.sugarcane.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.lorraria.dongya.MsgListActivity;
import cc.lorraria.dongya.SanbanActivity;
import cc.lorraria.dongya.activity.BjManagerActivity;
import cc.lorraria.dongya.activity.FeedbackInfoActivity;
import cc.lorraria.dongya.activity.JcInfoManagerActivity;
import cc.lorraria.dongya.activity.JhInfo_zzActivity;
import cc.lorraria.dongya.activity.LdRealTimeActivity;
import cc.lorraria.dongya.activity.LdSearchActivity;
import cc.lorraria.dongya.activity.PlanManagerActivity;
import cc.lorraria.dongya.activity.SearchActivity;
import cc.lorraria.dongya.activity.TakePicActivity;
import cc.lorraria.dongya.activity.ZhekuanActivity;
import cc.lorraria.dongya.activity.ZhongzhiInfoActivity;
import cc.lorraria.guitang.MsgListActivity_Guitang;
import cc.lorraria.guitang.SanbanActivity_Guitang;
import cc.lorraria.guitang.activity.BjManagerActivity_Guitang;
import cc.lorraria.guitang.activity.FeedbackInfoActivity_Guitang;
import cc.lorraria.guitang.activity.GuobangXHActivity_Guitang;
import cc.lorraria.guitang.activity.JhInfo_zzActivity_Guitang;
import cc.lorraria.guitang.activity.LdRealTimeActivity_Guitang;
import cc.lorraria.guitang.activity.LdSearchActivity_Guitang;
import cc.lorraria.guitang.activity.PaiduiActivity_Guitang;
import cc.lorraria.guitang.activity.SearchActivity_Guitang;
import cc.lorraria.guitang.activity.TakePicActivity_Guitang;
import cc.lorraria.guitang.activity.ZhekuanActivity_Guitang;
import cc.lorraria.guitang.activity.ZhongzhiInfoActivity_Guitang;
import cc.lorraria.guitang.activity.shougou.MyQRCodeActivity_Guitang;
import cc.lorraria.guitang.activity.shougou.ShougouManagerActivity_Guitang;
import cc.lorraria.guitang.activity.shougou.ZzSellSugarListActivity_Guitang;
import cc.lorraria.heshan.MsgListActivity_Heshan;
import cc.lorraria.heshan.activity.BjManagerActivity_Heshan;
import cc.lorraria.heshan.activity.FeedbackInfoActivity_Heshan;
import cc.lorraria.heshan.activity.JcInfoManagerActivity_Heshan;
import cc.lorraria.heshan.activity.JihuaTongjiActivity_Heshan;
import cc.lorraria.heshan.activity.PlanManagerActivity_Heshan;
import cc.lorraria.heshan.activity.QueryRolePlanStatisticsActivity;
import cc.lorraria.heshan.activity.SearchActivity_Heshan;
import cc.lorraria.heshan.activity.TakePicActivity_Heshan;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.LoginActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.BjPersonalTicketListActivity;
import com.lorraria.sugarcane.activity.ChoudaRecordListActivity;
import com.lorraria.sugarcane.activity.DkListActivity;
import com.lorraria.sugarcane.activity.GetZheZhuList_ZgyActivity;
import com.lorraria.sugarcane.activity.GetZheZhuZiLiaoListActivity;
import com.lorraria.sugarcane.activity.GuobangXHActivity;
import com.lorraria.sugarcane.activity.HPRecordListActivity;
import com.lorraria.sugarcane.activity.HhjlListActivity;
import com.lorraria.sugarcane.activity.Jsd_JstjListActivity;
import com.lorraria.sugarcane.activity.JsfyListActivity;
import com.lorraria.sugarcane.activity.JsjcxxListActivity;
import com.lorraria.sugarcane.activity.LdPaiduiActivity;
import com.lorraria.sugarcane.activity.Ld_JstjListActivity;
import com.lorraria.sugarcane.activity.LuTangDriverBallotTicketListActivity;
import com.lorraria.sugarcane.activity.PaiduiActivity;
import com.lorraria.sugarcane.activity.PzqrqkActivity;
import com.lorraria.sugarcane.activity.QhlbListActivity;
import com.lorraria.sugarcane.activity.TysjListActivity;
import com.lorraria.sugarcane.activity.UpdatePCFSActivity;
import com.lorraria.sugarcane.activity.UsersManagerActivity;
import com.lorraria.sugarcane.activity.YhlbListActivity;
import com.lorraria.sugarcane.activity.gis.GisManagerActivity;
import com.lorraria.sugarcane.activity.ld.LdQueryPcActivity;
import com.lorraria.sugarcane.activity.mangjian.MangjianDetailActivity;
import com.lorraria.sugarcane.activity.nongzi.NongziManagerActivity;
import com.lorraria.sugarcane.activity.user.ChangeZzPhoneActivity;
import com.lorraria.sugarcane.activity.user.DXPhoneRecordListActivity;
import com.lorraria.sugarcane.activity.zhijian.RonganZhijianActivity;
import com.lorraria.sugarcane.adapter.AdPagerAdapter;
import com.lorraria.sugarcane.bean.AdBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.news.NewsDetailActivity;
import com.lorraria.sugarcane.news.NewsListActivity;
import com.lorraria.sugarcane.view.AutoScrollViewPager;
import com.m7.imkfsdk.MyCustomerServiceActivity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in the fields below and in App preferences. The enName and loginType fields are
 * the one source that every menu builder and click handler reads, so they must hold the new values
 * before iniMenu runs. Instances come from the public no-argument constructor or from newInstance,
 * because the framework re-creates fragments through that constructor.
 */
public class MineFragment extends Fragment {
    /**
     * newInstance writes the two arguments under these Bundle keys and onCreate reads them back,
     * so both sides must use the same key strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Header showing the current identity in the form tcName-role-name. initData, onActivityResult
     * and switchRole set it, and a logout result clears it.
     */
    private TextView tvTitle;
    /**
     * Role code kept as a string, such as "0", "1" or "17". Every builder switches on it and every
     * open method compares it with equals. The start value "-1" matches no case anywhere, so
     * nothing role-specific opens until initData or a login result replaces it.
     */
    private String loginType = "-1";
    private String loginPhone = "";
    /**
     * Database name, such as bt_guitang or bt_heshan, taken from the "dbName" preference or from
     * the login result. It picks the builder and the activity family every click uses, and the
     * load helpers read it directly.
     */
    private String enName = "";
    /**
     * Only used as the first part of the header text. It is set from the "tcName" preference or
     * from the login result.
     */
    private String tcName="";
    /**
     * Last part of the header text. The customer-service click also reloads it from the "name"
     * preference.
     */
    private String realName="";

    /**
     * Comma-joined names served by buildMenu_dongya and by the dongya activities. The code always
     * tests it as DONGYA.contains(enName), which is a substring test: "bt_TL" matches, and so does
     * any text found inside this list.
     */
    private static final String DONGYA="bt_FN,bt_TL,bt_CZ,bt_NM,bt_HT,bt_test";

    /**
     * Index of the role picked last. switchRole reloads it from the "checkedRoleItem" preference
     * just before it builds the dialog, so that the saved choice shows as selected.
     */
    private int checkedRoleItem = 0;
    /**
     * Used as the request code for LoginActivity and UsersManagerActivity, and also as the result
     * code that onActivityResult expects. Either screen must finish with 2233 and a "type" extra
     * for its result to update this fragment. Any other result code is ignored.
     */
    private static final int REQUEST_CODE_GO_LOGIN = 2233;

    /**
     * Kept so that iniMenu can look up tv_guobangNumTile, which has no field of its own and is
     * fetched again on each rebuild.
     */
    private View rootView;
    /**
     * Role-switch button. It is shown only when the stored loginData array holds two or more
     * entries, because switchRole returns at once with fewer.
     */
    private TextView btnQiehuan;

    //广告
    private AutoScrollViewPager autoScrollViewPager;
    /**
     * Built in iniBanner over adList. loadAdverting calls notifyDataSetChanged on it after
     * refilling the list, so it must exist before the ad request can answer. onCreateView keeps
     * that order.
     */
    private AdPagerAdapter adPagerAdapter;
    /**
     * One list shared three ways: the adapter draws it, the banner click listener indexes into it,
     * and loadAdverting refills it. Its contents must be replaced in place, because a new list
     * object would not reach the adapter.
     */
    private List<AdBean> adList;


    /**
     * Its click opens the user manager. That screen is started for a result with the same request
     * code as login, so it can sign in or sign out through onActivityResult.
     */
    private View btnUserIcon;
    /**
     * panelMenu and panelGoLogin are always switched together in opposite directions: the menu
     * when a login exists, the login prompt when it does not.
     */
    private View panelMenu;
    private View panelGoLogin;
    private Button btnGoLogin;
    /**
     * Apart from btnMall and btnOpenIm, the visibility of every button from here to btnZzzl is set
     * only by the buildMenu methods and the load helpers. No builder touches btnMall or btnOpenIm,
     * so their visibility comes from the layout alone.
     */
    private View btnPlan;
    private View btnBaojin;
    private View btnMessage;
    private View btnNongzi;
    private View btnJichu;
    private View btnInfoSearch;
    private View btnPaiche;
    private View btnYunfei;
    private View btnGuobangNum;
    private View btnPaidui;
    private View btnTakePhoto;
    private View btnRealTime;
    private View btnSanban;
    private View btnZhongzhi;
    private View btnZhekuanYunfei;
    private View btnZhuangchefei;
    private View btnPlanTongji;
    /**
     * Shown only by buildMenu_origin for code "1" when enName passes the bt_lutang substring test.
     * openSelectedTicket repeats that test before it opens the driver ticket list.
     */
    private View btnSelectedTicket;
    private View btnFeedback;
    private View btnNews;
    private View btnMall;
    private View btnOpenIm;
    private View btnShougou;
    private View btnMyQRCode;
    private View btnChangePhone;
    private View btnSellSugar;
    private View btnMj;
    private View btnGis;
    private View btnZzgl;
    private View btnDk;
    private View btnHPRecord;
    private View btnCDRecord;
    private View btnChangePhoneRecord;
    private View btnSubPersonalTicket;
    private View btnUpdatePCFS;
    private View btnHhjl;
    private View btnPzqrqk;
    private View btnTysjlb;
    private View btnQhlb;
    private View btnYhgl;
    private View btnJsfy;
    private View btnJsjcxx;
    private View btnJstj;
    private View btnZzzl;

    private View[] menus = new View[19];
    private boolean[]  menuVisible = new boolean[19];

    /**
     * Public no-argument constructor used when the system re-creates the fragment. Arguments
     * travel through newInstance and setArguments instead of constructor parameters.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        // The values are kept in the arguments Bundle rather than in fields, so the system
        // restores them when it destroys and re-creates the fragment.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was made with the plain constructor, and
        // then both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The list is created here, before onCreateView, because iniBanner hands it to the adapter
        // and loadAdverting fills it. It lives as long as the fragment, not the view, so a
        // recreated view replaces the ads already held with fresh ones.
        adList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates the layout without attaching it; the fragment manager adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // The order matters. bindView fills every view field the later steps use. iniBanner
        // creates the adapter that loadAdverting's callback notifies. initData needs the bound
        // panels, the title and the buttons. When the view is re-created, all of this runs again
        // on the new views.
        bindView(rootView);
        iniBanner();
        setListener();
        initData();
        // The ad request goes out each time the view is created. The answer replaces the list
        // contents rather than adding to them.
        loadAdverting();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 2233. A cancelled screen or
        // any other result code leaves the title, panels and menu unchanged.
        if (resultCode == REQUEST_CODE_GO_LOGIN && requestCode == REQUEST_CODE_GO_LOGIN) {
            // The "type" extra selects the action. "1" means a role was signed in and brings
            // roleId, enName, tcName and realName; "2" means logout. data must be non-null and
            // carry "type", because getStringExtra is called on it and equals is called on the
            // result directly.
            if (data.getStringExtra("type").equals("1")) {
                // roleId becomes loginType. It must be one of the codes the builders switch on, or
                // the common buttons keep their previous visibility.
                loginType = data.getStringExtra("roleId");
                enName=data.getStringExtra("enName");
                tcName=data.getStringExtra("tcName");
                realName=data.getStringExtra("realName");
                // For tcName "T", enName bt_heshan, roleId "1" and realName "R", getRoleName
                // returns "司机", so the header reads T-司机-R.
                tvTitle.setText(tcName+ "-" + getRoleName(enName,loginType)+"-"+realName );
                try {
                    // Switching roles needs at least two stored logins. An array with zero or one
                    // entry hides the button. If the stored text is not valid JSON, the exception
                    // is printed and the button keeps its current visibility.
                    JSONArray array = new JSONArray(App.getPref("loginData", "[]"));
                    if (array.length() <= 1) {
                        btnQiehuan.setVisibility(View.GONE);
                    } else {
                        btnQiehuan.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                panelGoLogin.setVisibility(View.GONE);
                panelMenu.setVisibility(View.VISIBLE);
                // Rebuilds every builder-controlled button for the new database name and role. The
                // arguments are the fields that were just updated.
                iniMenu(enName, loginType);
            }
            // Logout writes false to "isLogin", empties "loginData" and resets the saved index to
            // 0, so the next initData shows the login prompt. The enName and loginType fields keep
            // their old values, but the menu panel that depends on them is hidden.
            if(data.getStringExtra("type").equals("2")) {
                App.setPref("isLogin", false);
                App.setPref("loginData", "");
                App.setPref("checkedRoleItem", 0);
                tvTitle.setText("");
                btnQiehuan.setVisibility(View.GONE);
                panelMenu.setVisibility(View.GONE);
                panelGoLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindView(View view) {
        // Looks up each view once per inflated layout. The casts expect tv_title and btn_qiehuan
        // to be TextViews, auto_view_pager an AutoScrollViewPager and btn_goLogin a Button; a
        // different view type in the layout throws ClassCastException here.
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnQiehuan = (TextView) view.findViewById(R.id.btn_qiehuan);
        autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.auto_view_pager);
        btnUserIcon = view.findViewById(R.id.btn_userIcon);
        panelMenu = view.findViewById(R.id.panelMenu);
        panelGoLogin = view.findViewById(R.id.panelGoLogin);
        btnGoLogin = (Button) view.findViewById(R.id.btn_goLogin);
        btnPlan = view.findViewById(R.id.btn_plan);
        btnBaojin = view.findViewById(R.id.btn_baojin);
        btnMessage = view.findViewById(R.id.btn_message);
        btnNongzi = view.findViewById(R.id.btn_nongzi);
        btnJichu = view.findViewById(R.id.btn_jichu);
        btnInfoSearch = view.findViewById(R.id.btn_infoSearch);
        btnPaiche = view.findViewById(R.id.btn_paiche);
        btnYunfei = view.findViewById(R.id.btn_yunfei);
        btnGuobangNum = view.findViewById(R.id.btn_guobangNum);
        btnPaidui = view.findViewById(R.id.btn_paidui);
        btnTakePhoto = view.findViewById(R.id.btn_takePhoto);
        btnRealTime = view.findViewById(R.id.btn_realTime);
        btnSanban = view.findViewById(R.id.btn_sanban);
        btnZhongzhi = view.findViewById(R.id.btn_zhongzhi);
        btnZhekuanYunfei = view.findViewById(R.id.btn_zhekuanYunfei);
        btnZhuangchefei = view.findViewById(R.id.btn_zhuangchefei);
        btnPlanTongji = view.findViewById(R.id.btn_planTongji);
        btnSelectedTicket = view.findViewById(R.id.btn_selected_ticket);
        btnFeedback = view.findViewById(R.id.btn_Feedback);
        btnNews = view.findViewById(R.id.btn_news);
        btnMall = view.findViewById(R.id.btn_mall);
        btnOpenIm = view.findViewById(R.id.btn_openIm);
        btnShougou = view.findViewById(R.id.btn_shougou);
        btnMyQRCode = view.findViewById(R.id.btn_my_qr_code);
        btnChangePhone = view.findViewById(R.id.btn_change_phone);
        btnSellSugar = view.findViewById(R.id.btn_sell_sugar);
        btnMj = view.findViewById(R.id.btn_mj);
        btnGis = view.findViewById(R.id.btn_gis);
        btnZzgl = view.findViewById(R.id.btn_zzgl);
        btnDk = view.findViewById(R.id.btn_dk);
        btnHPRecord = view.findViewById(R.id.btn_hprecord);
        btnCDRecord = view.findViewById(R.id.btn_cdrecord);
        btnChangePhoneRecord = view.findViewById(R.id.btn_change_phone_record);
        btnSubPersonalTicket = view.findViewById(R.id.btn_sub_personal_ticket);
        btnUpdatePCFS = view.findViewById(R.id.btn_update_pcfs);
        btnHhjl = view.findViewById(R.id.btn_hhjl);
        btnPzqrqk = view.findViewById(R.id.btn_pzqrqk);
        btnTysjlb = view.findViewById(R.id.btn_tysjlb);
        btnQhlb = view.findViewById(R.id.btn_qhlb);
        btnYhgl = view.findViewById(R.id.btn_yhgl);
        btnJsfy = view.findViewById(R.id.btn_jsfy);
        btnJsjcxx = view.findViewById(R.id.btn_jsjcxx);
        btnJstj = view.findViewById(R.id.btn_jstj);
        btnZzzl = view.findViewById(R.id.btn_zzzl);
    }

    //banner条初始化
    private void iniBanner() {
        // The adapter gets the same adList instance that loadAdverting later fills, and infinite
        // looping is turned on before the pager receives the adapter.
        adPagerAdapter = new AdPagerAdapter(getActivity(), adList).setInfiniteLoop(true);
        adPagerAdapter.setAdClickListener(new AdPagerAdapter.AdClickListener() {
            @Override
            public void adClick(int position) {
                // Each banner tap is logged as an analytics event before the open status is
                // checked, so taps on ads that open nothing are counted too.
                AVAnalytics.onEvent(getActivity(), "广告点击");
                // position indexes adList directly, so the adapter must pass a value below the
                // list size.
                AdBean bean = adList.get(position);
                // Only an ad whose open status is "1" opens a page. Putting the literal first
                // means a null status simply fails the test instead of throwing.
                if ("1".equals(bean.getOpenStatus())) {
                    // NewsDetailActivity receives the ad name as "title" and its link as "url".
                    // The mall button passes the same two extras.
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("title", bean.getAdName());
                    intent.putExtra("url", bean.getOpenUrl());
                    startActivity(intent);
                }
            }
        });
        autoScrollViewPager.setAdapter(adPagerAdapter);
        // Auto-scrolling starts straight away, before any ads have loaded. The pager is then
        // placed at item 0.
        autoScrollViewPager.setInterval(5500);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setCurrentItem(0);
    }
    
    private void setListener() {
        // Every listener calls back into this fragment, and the open methods read enName and
        // loginType only when tapped. A role switch therefore changes where a button leads without
        // attaching new listeners.
        btnUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserManager();
            }
        });
        btnQiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchRole();
            }
        });
        btnGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is started for a result so that onActivityResult can update the header,
                // the switch button and the menu when it returns.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GO_LOGIN);
            }
        });
        btnPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlanManager();
            }
        });
        btnBaojin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBjManager();
            }
        });
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMessage();
            }
        });
        btnNongzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNongziManager();
            }
        });
        btnJichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openJcManager();
            }
        });
        btnInfoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInfoSearch();
            }
        });
        btnPaiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPcSearch();
            }
        });
        btnYunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openYfSearch();
            }
        });
        btnGuobangNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGbNumSearch();
            }
        });
        btnPaidui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPaidui();
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZdTakePhoto();
            }
        });
        btnRealTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRealTimeSearch();
            }
        });
        btnSanban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSbSearch();
            }
        });
        btnZhongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZzInfo();
            }
        });
        btnZhekuanYunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZkYf();
            }
        });
        btnZhuangchefei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZcfSearch();
            }
        });
        btnPlanTongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlanTj();
            }
        });
        btnSelectedTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSelectedTicket();
            }
        });
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeedbackManager();
            }
        });
        btnNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNews();
            }
        });
        btnMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mall address is the mallURL string resource followed by the stored phone and
                // ".html". With a resource value "BASE/" and phone "P" the address is BASE/P.html.
                // The phone is read when tapped, so it follows the current role.
                String mallUrl=  App.getResString(R.string.mallURL) + App.getPref("phone", "")+".html";
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("title", "商城");
                intent.putExtra("url", mallUrl);
                startActivity(intent);
            }
        });

        //在线客服
        btnOpenIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer-service screen receives the stored phone as "uid" and the stored
                // name as "nickName". The tap also copies the stored name into the realName field.
                String uid = App.getPref("phone", "");
                realName=App.getPref("name","");
                Intent intent = new Intent(getActivity(), MyCustomerServiceActivity.class);
                intent.putExtra("nickName", realName); //客服显示的昵称
                intent.putExtra("uid", uid); // uid 用来识别用户
                intent.putExtra("appKey", "YOUR_APP_KEY"); // appKey
                startActivity(intent);
            }
        });
        //商贸
        btnShougou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens with no role check. Only case "11" of buildMenu_guitang makes this button
                // visible.
                startActivity(new Intent(getActivity(), ShougouManagerActivity_Guitang.class));
            }
        });
        //我的二维码
        btnMyQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens with no role check. Only case "2" of buildMenu_guitang shows this button,
                // together with btnSellSugar.
                startActivity(new Intent(getActivity(), MyQRCodeActivity_Guitang.class));
            }
        });
        //更换手机号
        btnChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens with no role check. Only case "12" of buildMenu_origin shows this button,
                // together with btnChangePhoneRecord.
                startActivity(new Intent(getActivity(), ChangeZzPhoneActivity.class));
            }
        });
        //销售甘蔗
        btnSellSugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ZzSellSugarListActivity_Guitang.class));
            }
        });
        btnMj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openMj chooses the screen by enName. The button is visible only for code "9", in
                // buildMenu_origin and buildMenu_guitang.
                openMj();
            }
        });
        btnGis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens with no role check. Case "3" of buildMenu_guitang is the only place any
                // builder makes btnGis visible.
                Intent intent = new Intent(getActivity(), GisManagerActivity.class);
                startActivity(intent);
            }
        });
        //蔗主
        btnZzgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getContext where the other listeners use getActivity. loadZzglMenu decides
                // whether the button is visible, for origin codes "0" and "6" only.
                startActivity(new Intent(getContext(), GetZheZhuList_ZgyActivity.class));
            }
        });
        //打卡
        btnDk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only by buildMenu_origin, for codes "0", "3" and "6". Every other builder
                // hides it in its reset block.
                Intent intent = new Intent(getActivity(), DkListActivity.class);
                startActivity(intent);
            }
        });
        //车队-核票记录
        btnHPRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visible in origin cases "0", "3", "6" and "13" when enName passes the
                // bt_fengshan,bt_liucheng,bt_liutang test, and for bt_luocheng in cases "0" and
                // "3".
                Intent intent = new Intent(getActivity(), HPRecordListActivity.class);
                startActivity(intent);
            }
        });
        btnCDRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visible in origin cases "0", "3", "6" and "13" when enName passes the
                // bt_fengshan,bt_liucheng,bt_liutang test.
                Intent intent = new Intent(getActivity(), ChoudaRecordListActivity.class);
                startActivity(intent);
            }
        });
        //车队-变更手机号记录
        btnChangePhoneRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only for origin code "12", alongside the change-phone button.
                Intent intent = new Intent(getActivity(), DXPhoneRecordListActivity.class);
                startActivity(intent);
            }
        });
        //提交司机选取的票
        btnSubPersonalTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only for origin code "15" when enName passes the bt_lutang test.
                startActivity(new Intent(getActivity(), BjPersonalTicketListActivity.class));
            }
        });
        //修改磅磅分数
        btnUpdatePCFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only for origin code "16" when enName passes the bt_lutang test.
                startActivity(new Intent(getActivity(), UpdatePCFSActivity.class));
            }
        });
        //后勤-后勤记录
        btnHhjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only for origin code "3" when enName passes the bt_fengshan test.
                startActivity(new Intent(getActivity(), HhjlListActivity.class));
            }
        });
        //后勤-皮重确认情况
        btnPzqrqk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadPzqrqkMenu decides whether it is visible, for origin codes "0", "3" and "6".
                startActivity(new Intent(getActivity(), PzqrqkActivity.class));
            }
        });
        //调度-毯运送记录列表
        btnTysjlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadTysjlb decides whether it is visible; only enName bt_liucheng, under origin
                // codes "0", "3" or "6", shows it.
                startActivity(new Intent(getActivity(), TysjListActivity.class));
            }
        });
        ////调度-切换列表
        btnQhlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Made visible only through loadQhlbMenu, which buildMenu_origin calls for code
                // "2".
                startActivity(new Intent(getActivity(), QhlbListActivity.class));
            }
        });
        //人事-用户管理
        btnYhgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown for code "17" by the origin, guitang and heshan builders. For those users
                // it is the only builder-controlled button left visible.
                startActivity(new Intent(getActivity(), YhlbListActivity.class));
            }
        });
        //计数员-计数费用
        btnJsfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only for origin code "18" when enName passes the bt_fengshan test.
                startActivity(new Intent(getActivity(), JsfyListActivity.class));
            }
        });
        //计数员-计数基础信息
        btnJsjcxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadJsjcxx decides whether it is visible, and only origin code "3" calls it.
                startActivity(new Intent(getActivity(), JsjcxxListActivity.class));
            }
        });
        //计数统计
        btnJstj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Two list screens share this button: code "3" opens Ld_JstjListActivity and code
               // "18" opens Jsd_JstjListActivity. Any other code does nothing and shows no
               // message. buildMenu_origin shows the button only for those two codes.
               if(loginType.equals("3"))
               {
                   startActivity(new Intent(getActivity(), Ld_JstjListActivity.class));
               }
               else if(loginType.equals("18"))
               {
                   startActivity(new Intent(getActivity(), Jsd_JstjListActivity.class));
               }
            }
        });

        //蔗主资料
        btnZzzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visible for origin codes "3", "6" and "19" when enName passes the bt_fengshan
                // test.
                startActivity(new Intent(getActivity(), GetZheZhuZiLiaoListActivity.class));
            }
        });

    }

    private void initData() {
        // Restores the last session from preferences alone. When "isLogin" is true it reloads the
        // identity fields, sets the header and switch button, and rebuilds the menu. Otherwise
        // only the login prompt is shown and no builder runs.
        if (App.getPref("isLogin", false)) {
            // App.dbLink is a static field on App. It is set here from the stored "dbLink" and
            // also in switchRole, so both paths leave it matching the current role.
            App.dbLink=App.getPref("dbLink",false);
            enName = App.getPref("dbName","");
            tcName = App.getPref("tcName", "");
            realName=App.getPref("name","");
            // With no stored "userType", loginType becomes an empty string. That matches no case,
            // so the common buttons keep their layout visibility.
            loginType=App.getPref("userType","");
            tvTitle.setText(tcName+"-"+getRoleName(enName, loginType)+"-"+realName);

            try {
                // The same switch-button rule as after a login result: at least two stored entries
                // show the button, and a parse failure leaves it as it was.
                JSONArray array = new JSONArray(App.getPref("loginData", "[]"));
                if (array.length() <= 1) {
                    btnQiehuan.setVisibility(View.GONE);
                } else {
                    btnQiehuan.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            panelGoLogin.setVisibility(View.GONE);
            panelMenu.setVisibility(View.VISIBLE);
            iniMenu(enName, loginType);
        } else {
            // With no login, the switch button and the menu are hidden and the prompt is shown.
            // The builders are not called, so the button visibilities inside the hidden menu stay
            // as in the layout.
            btnQiehuan.setVisibility(View.GONE);
            panelMenu.setVisibility(View.GONE);
            panelGoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every menu rebuild goes through here, from initData, onActivityResult and switchRole. It
     * first resets the weighbridge tile's caption. It then dispatches on enName: bt_guitang and
     * bt_heshan by equality, the DONGYA list by substring test, and every other name to
     * buildMenu_origin.
     */
    private void iniMenu(String enName, String loginType) {
            ((TextView)rootView.findViewById(R.id.tv_guobangNumTile)).setText("过磅序号");
            // The caption is reset to "过磅序号" on every call, so switching away from bt_luzhai
            // restores it. This test reads the stored "dbName" preference, not the enName
            // argument, and is a substring test on the literal, so a stored bt_luzhai switches the
            // caption to "放行车辆".
            if ("bt_luzhai".contains(App.getPref("dbName", "")))
            {
                ((TextView)rootView.findViewById(R.id.tv_guobangNumTile)).setText("放行车辆");
            }
        // The order of the tests decides which builder runs. A name that fails all three tests,
        // such as bt_fengshan or bt_rongan, falls through to buildMenu_origin.
        if ("bt_guitang".equals(enName)) {
            buildMenu_guitang(loginType);
        } else if (DONGYA.contains(enName)) {
            buildMenu_dongya(loginType);
        } else if ("bt_heshan".equals(enName)) {
            buildMenu_heshan(loginType);
        } else {
            buildMenu_origin(loginType);
        }
    }

    //构建非东亚非桂糖的菜单
    private void buildMenu_origin(String loginType) {
        //我的二维码
        btnMyQRCode.setVisibility(View.GONE);
        //销售甘蔗
        btnSellSugar.setVisibility(View.GONE);
        //蔗主
        btnZzgl.setVisibility(View.GONE);
        // From here to the switch, every role-specific button is hidden first. The same views are
        // reused when the role changes, so this reset stops a button shown for the previous role
        // from staying visible. Each case then sets the common buttons and may show some of the
        // hidden ones again. A code with no case, such as "7", leaves the common buttons as the
        // layout or the previous role left them.
        btnDk.setVisibility(View.GONE);
        //蔗主资料
        btnZzzl.setVisibility(View.GONE);
        //车队-核票记录
        btnHPRecord.setVisibility(View.GONE);
        btnCDRecord.setVisibility(View.GONE);
        //车队-变更手机号记录
        btnChangePhoneRecord.setVisibility(View.GONE);
        //管理-提交司机选取的票
        btnSelectedTicket.setVisibility(View.GONE);
        //提交司机选取的票
        btnSubPersonalTicket.setVisibility(View.GONE);
        //修改磅磅分数
        btnUpdatePCFS.setVisibility(View.GONE);
        //后勤-后勤记录
        btnHhjl.setVisibility(View.GONE);
        btnPzqrqk.setVisibility(View.GONE);
        //调度-毯运送记录列表
        btnTysjlb.setVisibility(View.GONE);
        //调度-切换列表
        btnQhlb.setVisibility(View.GONE);
        //人事-用户管理
        btnYhgl.setVisibility(View.GONE);
        //计数员-计数费用
        btnJsfy.setVisibility(View.GONE);
        //计数员-计数基础信息
        btnJsjcxx.setVisibility(View.GONE);
        //计数统计
        btnJstj.setVisibility(View.GONE);
        //质检
        btnMj.setVisibility(View.GONE);
        btnGis.setVisibility(View.GONE);
        // A String switch compares with equals, so loginType must not be null or this line throws
        // NullPointerException.
        switch (loginType) {
            // Codes "0" and "6" show the same first block. They differ in three ways: only "6"
            // shows btnNews, only "6" can show btnZzzl, and only "0" shows btnHPRecord for
            // bt_luocheng.
            case "0":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);

                btnDk.setVisibility(View.VISIBLE);//打卡
                // A substring test on three names. For enName bt_liucheng it passes and both
                // record buttons appear. For bt_luocheng it fails, and the next test then shows
                // only btnHPRecord.
                if ("bt_fengshan,bt_liucheng,bt_liutang".contains(enName)) {
                    btnCDRecord.setVisibility(View.VISIBLE);
                    btnHPRecord.setVisibility(View.VISIBLE);
                }
                if ("bt_luocheng".contains(enName))
                    btnHPRecord.setVisibility(View.VISIBLE);
                // Each helper sets its one button both ways from the enName field. Calling them
                // after the reset block is what lets them show a button that the reset has just
                // hidden.
                loadZzglMenu();
                loadPzqrqkMenu();
                loadTysjlb();
                break;
            // For code "1" the btnGuobangNum and btnPaidui pair and btnSelectedTicket depend on
            // the database. All other common buttons are fixed: messages, btnPaiche, btnYunfei,
            // photos, feedback and news.
            case "1":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.VISIBLE);
                // For enName bt_lutang both this test and the bt_lutang test below pass, so
                // btnGuobangNum, btnPaidui and btnSelectedTicket all show. For bt_luzhai only this
                // first test passes, because "bt_lutang" does not contain "bt_luzhai".
                if("bt_luzhai,bt_lutang".contains(enName)) {
                    btnGuobangNum.setVisibility(View.VISIBLE);
                    btnPaidui.setVisibility(View.VISIBLE);
                }
                else {
                    btnGuobangNum.setVisibility(View.GONE);
                    btnPaidui.setVisibility(View.GONE);
                }
                if ("bt_lutang".contains(enName)) {
                    btnSelectedTicket.setVisibility(View.VISIBLE);
                } else {
                    btnSelectedTicket.setVisibility(View.GONE);
                }
                btnTakePhoto.setVisibility(View.VISIBLE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                break;
            // Code "2" shows the same first block as "0", without clock-in or the
            // database-dependent extras. It adds btnQhlb through loadQhlbMenu.
            case "2":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                loadQhlbMenu();
                break;
            // Code "3" always shows btnMessage, btnNongzi, btnInfoSearch, btnPaiche, btnRealTime,
            // btnSanban, btnZhongzhi, btnZhekuanYunfei, btnFeedback, btnDk and btnJstj. btnPaidui,
            // the record buttons, btnHhjl, btnZzzl and the helper-driven buttons then depend on
            // enName.
            case "3":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                if ("bt_luzhai,bt_lutang".contains(enName))
                    btnPaidui.setVisibility(View.VISIBLE);
                else
                    btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.VISIBLE);
                btnSanban.setVisibility(View.VISIBLE);
                btnZhongzhi.setVisibility(View.VISIBLE);
                btnZhekuanYunfei.setVisibility(View.VISIBLE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);

                btnDk.setVisibility(View.VISIBLE);//打卡
                if ("bt_fengshan,bt_liucheng,bt_liutang".contains(enName)) {
                    btnHPRecord.setVisibility(View.VISIBLE);
                    btnCDRecord.setVisibility(View.VISIBLE);
                }
                // For enName bt_fengshan this case adds btnHPRecord, btnCDRecord, btnHhjl,
                // btnPzqrqk, btnJsjcxx and btnZzzl to the fixed set. loadTysjlb hides btnTysjlb
                // because only bt_liucheng passes its test.
                if ("bt_fengshan".contains(enName))
                    btnHhjl.setVisibility(View.VISIBLE);
                loadPzqrqkMenu();
                loadTysjlb();
                loadJsjcxx();
                btnJstj.setVisibility(View.VISIBLE);

                if ("bt_fengshan".contains(enName))
                    btnZzzl.setVisibility(View.VISIBLE);
                else
                    btnZzzl.setVisibility(View.GONE);
                // bt_luocheng gets btnHPRecord here even though it failed the three-name test
                // above.
                if("bt_luocheng".contains(enName))
                    btnHPRecord.setVisibility(View.VISIBLE);
                break;
            // Codes "4" and "5" show only messages, feedback and news; "5" adds btnZhuangchefei,
            // which openZcfSearch accepts for that code.
            case "4":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                break;
            case "5":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.VISIBLE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                break;
            case "6":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);

                btnDk.setVisibility(View.VISIBLE);//打卡
                if ("bt_fengshan,bt_liucheng,bt_liutang".contains(enName)) {
                    btnCDRecord.setVisibility(View.VISIBLE);
                    btnHPRecord.setVisibility(View.VISIBLE);
                }
                // Same helper calls as code "0" except that this case also decides btnZzzl, which
                // shows only when enName passes the bt_fengshan test.
                loadZzglMenu();
                loadPzqrqkMenu();
                loadTysjlb();
                if ("bt_fengshan".contains(enName))
                    btnZzzl.setVisibility(View.VISIBLE);
                else
                    btnZzzl.setVisibility(View.GONE);
                break;
            // Code "9" adds btnMj to messages and feedback. openMj then decides from enName which
            // screen opens, if any.
            case "9":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                btnMj.setVisibility(View.VISIBLE);
                break;
            // Case "12" is the only origin case that shows the phone-change button and its record
            // list. Plan, search and news all stay hidden.
            case "12":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.VISIBLE);
                btnChangePhoneRecord.setVisibility(View.VISIBLE);
                break;
            // Code "13" shows btnPlan and btnBaojin. openPlanManager and openBjManager accept this
            // code only in their origin branch, which is where this builder applies.
            case "13":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                if ("bt_fengshan,bt_liucheng,bt_liutang".contains(enName)) {
                    btnCDRecord.setVisibility(View.VISIBLE);
                    btnHPRecord.setVisibility(View.VISIBLE);
                }
                break;
            // Code "14" shows btnNongzi. openNongziManager opens its screen for this code only
            // when enName passes the bt_fengshan,bt_liutang,bt_liucheng test.
            case "14":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                break;
            // Codes "15" to "19" hide every common button, messages and feedback included, and
            // each then shows at most two buttons of its own.
            case "15":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                // For any enName other than bt_lutang, a code "15" user sees no builder-controlled
                // button at all, only btnMall and btnOpenIm if the layout shows them.
                if ("bt_lutang".contains(enName))
                    btnSubPersonalTicket.setVisibility(View.VISIBLE);
                else
                    btnSubPersonalTicket.setVisibility(View.GONE);
                break;
            case "16":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);
                if ("bt_lutang".contains(enName))
                    btnUpdatePCFS.setVisibility(View.VISIBLE);
                else
                    btnUpdatePCFS.setVisibility(View.GONE);
                break;
            // After this case btnYhgl is the only builder-controlled button left visible.
            case "17":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);

                btnYhgl.setVisibility(View.VISIBLE);
                break;
            // btnJstj shows for every database under this code, while btnJsfy needs bt_fengshan.
            // For code "18" a tap on btnJstj opens Jsd_JstjListActivity.
            case "18":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);

                if ("bt_fengshan".contains(enName))
                    btnJsfy.setVisibility(View.VISIBLE);
                else
                    btnJsfy.setVisibility(View.GONE);
                btnJstj.setVisibility(View.VISIBLE);
                break;

            // Only btnZzzl can appear for code "19", and only when enName passes the bt_fengshan
            // test.
            case "19":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnChangePhone.setVisibility(View.GONE);

                if ("bt_fengshan".contains(enName))
                    btnZzzl.setVisibility(View.VISIBLE);
                else
                    btnZzzl.setVisibility(View.GONE);
                break;
        }
    }

    //构建桂糖菜单
    private void buildMenu_guitang(String loginType) {
        // Same reset-then-switch shape as buildMenu_origin, but this reset also covers
        // btnChangePhone. btnShougou, btnMyQRCode and btnSellSugar are left out of the reset, so
        // each case here sets those three itself.
        btnChangePhone.setVisibility(View.GONE);
        btnMj.setVisibility(View.GONE);
        btnGis.setVisibility(View.GONE);
        btnDk.setVisibility(View.GONE);
        //车队-核票记录
        btnHPRecord.setVisibility(View.GONE);
        btnCDRecord.setVisibility(View.GONE);
        //车队-变更手机号记录
        btnChangePhoneRecord.setVisibility(View.GONE);
        //管理-提交司机选取的票
        btnSelectedTicket.setVisibility(View.GONE);
        btnZzgl.setVisibility(View.GONE);
        btnSubPersonalTicket.setVisibility(View.GONE);
        btnUpdatePCFS.setVisibility(View.GONE);
        btnHhjl.setVisibility(View.GONE);
        btnPzqrqk.setVisibility(View.GONE);
        btnTysjlb.setVisibility(View.GONE);
        btnQhlb.setVisibility(View.GONE);
        btnYhgl.setVisibility(View.GONE);
        btnJsfy.setVisibility(View.GONE);
        btnJsjcxx.setVisibility(View.GONE);
        btnJstj.setVisibility(View.GONE);
        btnZzzl.setVisibility(View.GONE);
        // Cases exist for codes 0 to 9, 11 and 17. Codes "12" and "18" have labels in getRoleName
        // but no case here, so they keep the earlier visibility. Code "4" has a case but no label,
        // so its header becomes T--R for tcName "T" and name "R".
        switch (loginType) {
            case "0":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                break;
            // Unlike the origin builder, this one shows btnGuobangNum to every code "1" user and
            // never shows btnPaidui.
            case "1":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.VISIBLE);
                btnGuobangNum.setVisibility(View.VISIBLE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.VISIBLE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                break;
            case "2":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.VISIBLE);
                btnSellSugar.setVisibility(View.VISIBLE);
                break;
            // btnGis is shown again here after the reset hid it. This is the only case in any
            // builder that makes it visible, and its listener opens GisManagerActivity with no
            // role check.
            case "3":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.VISIBLE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.VISIBLE);
                btnSanban.setVisibility(View.VISIBLE);
                btnZhongzhi.setVisibility(View.VISIBLE);
                btnZhekuanYunfei.setVisibility(View.VISIBLE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                btnGis.setVisibility(View.VISIBLE);
                break;
            case "4":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                break;
            case "5":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.VISIBLE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                break;
            // Codes "6", "7" and "8" share one menu of messages, search, feedback and news.
            case "6":
            case "7":
            case "8":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                break;
            // btnMj opens MangjianDetailActivity for bt_guitang, through openMj.
            case "9":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                btnMj.setVisibility(View.VISIBLE);
                break;
            // The only case anywhere that shows btnShougou.
            case "11":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.VISIBLE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);
                break;
            case "17":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnShougou.setVisibility(View.GONE);
                btnMyQRCode.setVisibility(View.GONE);
                btnSellSugar.setVisibility(View.GONE);

                btnYhgl.setVisibility(View.VISIBLE);
                break;
        }
    }

    //构建东亚菜单
    private void buildMenu_dongya(String loginType) {
        // The dongya reset also hides btnShougou, btnMyQRCode, btnChangePhone and btnSellSugar.
        // Its cases therefore set only the nineteen buttons from btnPlan to btnNews.
        btnShougou.setVisibility(View.GONE);
        btnMyQRCode.setVisibility(View.GONE);
        btnChangePhone.setVisibility(View.GONE);
        btnSellSugar.setVisibility(View.GONE);
        btnMj.setVisibility(View.GONE);
        btnGis.setVisibility(View.GONE);
        btnDk.setVisibility(View.GONE);
        //车队-核票记录
        btnHPRecord.setVisibility(View.GONE);
        btnCDRecord.setVisibility(View.GONE);
        //车队-变更手机号记录
        btnChangePhoneRecord.setVisibility(View.GONE);
        //管理-提交司机选取的票
        btnSelectedTicket.setVisibility(View.GONE);
        btnZzgl.setVisibility(View.GONE);
        btnSubPersonalTicket.setVisibility(View.GONE);
        btnUpdatePCFS.setVisibility(View.GONE);
        btnHhjl.setVisibility(View.GONE);
        btnPzqrqk.setVisibility(View.GONE);
        btnTysjlb.setVisibility(View.GONE);
        btnQhlb.setVisibility(View.GONE);
        btnYhgl.setVisibility(View.GONE);
        btnJsfy.setVisibility(View.GONE);
        btnJsjcxx.setVisibility(View.GONE);
        btnJstj.setVisibility(View.GONE);
        btnZzzl.setVisibility(View.GONE);
        // Only codes "0" to "6" have cases, and "0", "2" and "6" share one menu. Codes "4" and "5"
        // have cases here but no dongya label in getRoleName, so their header middle part is
        // empty.
        switch (loginType) {
            case "0":
            case "2":
            case "6":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "1":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.VISIBLE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.VISIBLE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            // Unlike the origin case "3", this one shows no btnPaiche, btnPaidui or clock-in
            // button, and none of the database-dependent extras.
            case "3":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.VISIBLE);
                btnSanban.setVisibility(View.VISIBLE);
                btnZhongzhi.setVisibility(View.VISIBLE);
                btnZhekuanYunfei.setVisibility(View.VISIBLE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "4":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "5":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.VISIBLE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
        }
    }

    //构建和山菜单
    private void buildMenu_heshan(String loginType) {
        // Same reset as the dongya builder, so the heshan cases also set only btnPlan through
        // btnPlanTongji and the news and feedback buttons.
        btnShougou.setVisibility(View.GONE);
        btnMyQRCode.setVisibility(View.GONE);
        btnChangePhone.setVisibility(View.GONE);
        btnSellSugar.setVisibility(View.GONE);
        btnMj.setVisibility(View.GONE);
        btnGis.setVisibility(View.GONE);
        btnDk.setVisibility(View.GONE);
        //车队-核票记录
        btnHPRecord.setVisibility(View.GONE);
        btnCDRecord.setVisibility(View.GONE);
        //车队-变更手机号记录
        btnChangePhoneRecord.setVisibility(View.GONE);
        //管理-提交司机选取的票
        btnSelectedTicket.setVisibility(View.GONE);
        btnZzgl.setVisibility(View.GONE);
        btnSubPersonalTicket.setVisibility(View.GONE);
        btnUpdatePCFS.setVisibility(View.GONE);
        btnHhjl.setVisibility(View.GONE);
        btnPzqrqk.setVisibility(View.GONE);
        btnTysjlb.setVisibility(View.GONE);
        btnQhlb.setVisibility(View.GONE);
        btnYhgl.setVisibility(View.GONE);
        btnJsfy.setVisibility(View.GONE);
        btnJsjcxx.setVisibility(View.GONE);
        btnJstj.setVisibility(View.GONE);
        btnZzzl.setVisibility(View.GONE);
        // This is the only builder that shows btnPlanTongji, for codes "0", "3" and "6", which are
        // exactly the codes openPlanTj handles for bt_heshan.
        switch (loginType) {
            case "0":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.VISIBLE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "1":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.VISIBLE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.VISIBLE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "2":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            // btnRealTime opens the shared com.lorraria.sugarcane.activity.LdRealTimeActivity for
            // this database, and btnSanban stays hidden here.
            case "3":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.VISIBLE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.VISIBLE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "4":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "5":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.VISIBLE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.VISIBLE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "6":
                btnPlan.setVisibility(View.VISIBLE);
                btnBaojin.setVisibility(View.VISIBLE);
                btnMessage.setVisibility(View.VISIBLE);
                btnNongzi.setVisibility(View.VISIBLE);
                btnJichu.setVisibility(View.VISIBLE);
                btnInfoSearch.setVisibility(View.VISIBLE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.VISIBLE);
                btnFeedback.setVisibility(View.VISIBLE);
                btnNews.setVisibility(View.VISIBLE);
                break;
            case "17":
                btnPlan.setVisibility(View.GONE);
                btnBaojin.setVisibility(View.GONE);
                btnMessage.setVisibility(View.GONE);
                btnNongzi.setVisibility(View.GONE);
                btnJichu.setVisibility(View.GONE);
                btnInfoSearch.setVisibility(View.GONE);
                btnPaiche.setVisibility(View.GONE);
                btnYunfei.setVisibility(View.GONE);
                btnGuobangNum.setVisibility(View.GONE);
                btnPaidui.setVisibility(View.GONE);
                btnTakePhoto.setVisibility(View.GONE);
                btnRealTime.setVisibility(View.GONE);
                btnSanban.setVisibility(View.GONE);
                btnZhongzhi.setVisibility(View.GONE);
                btnZhekuanYunfei.setVisibility(View.GONE);
                btnZhuangchefei.setVisibility(View.GONE);
                btnPlanTongji.setVisibility(View.GONE);
                btnFeedback.setVisibility(View.GONE);
                btnNews.setVisibility(View.GONE);
                btnYhgl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reads the enName field, not a parameter, so the field must already hold the new database
     * name when a builder calls this. Example: bt_luzhai is in the list and gets btnZzgl;
     * bt_luocheng is not and has it hidden.
     */
    private void loadZzglMenu() {
        if("bt_fengshan,bt_liucheng,bt_liutang,bt_luzhai,bt_lutang".contains(enName) ){
            btnZzgl.setVisibility(View.VISIBLE);
        }else{
            btnZzgl.setVisibility(View.GONE);
        }
    }

    private void loadPzqrqkMenu() {
        // Seven names pass this test. bt_luocheng and bt_baishatang are in this list but not in
        // loadZzglMenu's, so in origin case "0" they get btnPzqrqk without btnZzgl.
        if ("bt_fengshan,bt_liucheng,bt_liutang,bt_lutang,bt_luocheng,bt_luzhai,bt_baishatang".contains(enName))
            btnPzqrqk.setVisibility(View.VISIBLE);
        else
            btnPzqrqk.setVisibility(View.GONE);
    }

    private void loadTysjlb() {
        // Substring test against a single name: among the names used elsewhere in this class, only
        // bt_liucheng passes.
        if ("bt_liucheng".contains(enName))
            btnTysjlb.setVisibility(View.VISIBLE);
        else
            btnTysjlb.setVisibility(View.GONE);
    }

    private void loadJsjcxx() {
        // Same three-name test used for the record buttons. It is called only from origin case
        // "3".
        if("bt_fengshan,bt_liucheng,bt_liutang".contains(enName))
            btnJsjcxx.setVisibility(View.VISIBLE);
        else
            btnJsjcxx.setVisibility(View.GONE);
    }

    private void loadQhlbMenu() {
        // Unlike the other helpers it has no database test and only ever shows its button; the
        // reset in whichever builder runs next hides it again.
        btnQhlb.setVisibility(View.VISIBLE);
    }

    private void menuShowOrHidden() {
        for (int i = 0; i < menus.length; i++)
            menus[i].setVisibility(menuVisible[i] ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the stored login list and shows one radio item per entry, labelled tcName-role-name. A
     * pick copies that entry into preferences and rebuilds the menu. Fewer than two entries return
     * without a dialog.
     */
    private void switchRole() {
        try {
            final JSONArray array = new JSONArray(App.getPref("loginData", "[]"));
            if (array.length() <= 1) return;
            List<String> roles = new ArrayList<>();
            // Each entry must hold dbName, type, tcName and name as strings. getString throws when
            // one is missing, and the outer catch then ends the method, so no dialog is shown.
            for (int i = 0; i < array.length(); i++) {
                // The values are trimmed before the label lookup, so a stored type of " 1 " still
                // maps to a label.
                String role = getRoleName(array.getJSONObject(i).getString("dbName").trim(), array.getJSONObject(i).getString("type").trim());
                roles.add(array.getJSONObject(i).getString("tcName").trim() + "-" + role + "-" + array.getJSONObject(i).getString("name").trim());
            }
            final String[] items = new String[roles.size()];
            roles.toArray(items);
            // The saved index is read again every time, so the item picked last time shows as
            // selected even after the fragment is re-created.
            checkedRoleItem = App.getPref("checkedRoleItem", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("选择角色");
            // array and items are final so that the anonymous listener can read them. which
            // indexes the same entry in both.
            builder.setSingleChoiceItems(items, checkedRoleItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        // The dialog closes before anything is written. If a later getString
                        // throws, the preferences written before it keep their new values, while
                        // the fields, the header and the menu stay on the old role.
                        dialogInterface.dismiss();
                        App.setPref("checkedRoleItem", which);
                        App.setPref("lastLoginPhone", array.getJSONObject(which).getString("userName"));
                        App.setPref("pwd", array.getJSONObject(which).getString("pwd"));
                        App.setPref("phone", array.getJSONObject(which).getString("userName").trim());
                        App.setPref("userType", array.getJSONObject(which).getString("type").trim());
                        App.setPref("dbName", array.getJSONObject(which).getString("dbName").trim());
                        // optBoolean and optString supply defaults, so a missing dbLink, zjbs or
                        // gwmc never throws. Only the keys read with getString are required.
                        App.setPref("dbLink", array.getJSONObject(which).optBoolean("dbLink", false));
                        App.setPref("name", array.getJSONObject(which).getString("name").trim());
                        App.setPref("tcName", array.getJSONObject(which).getString("tcName").trim());
                        App.setPref("zjbs", array.getJSONObject(which).optString("zjbs", ""));
                        App.setPref("gwmc", array.getJSONObject(which).optString("gwmc", ""));

                        // The header comes straight from the dialog label, which has the same
                        // tcName-role-name form as the one initData builds.
                        tvTitle.setText(items[which]);
                        // The fields are reloaded from the values just written, App.dbLink is
                        // updated, and then iniMenu rebuilds every button for the new database and
                        // role.
                        loginType = App.getPref("userType", "");
                        loginPhone = App.getPref("phone", "");
                        enName = App.getPref("dbName", "");
                        App.dbLink=array.getJSONObject(which).optBoolean("dbLink", false);
                        showToast("当前身份: " + items[which]);
                        iniMenu(enName, loginType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a role code to its display label within one database family, using the same family
     * tests in the same order as iniMenu. A code with no label returns an empty string, so the
     * header then shows two dashes side by side.
     */
    private String getRoleName(String enName, String loginType) {
        String role = "";
        // The outer chain has no braces. Each switch is a single statement, so each else belongs
        // to the preceding family test.
        if ("bt_guitang".equals(enName))
            switch (loginType) {
                case "0":
                    role = "协管员";
                    break;
                case "1":
                    role = "司机";
                    break;
                case "2":
                    role = "蔗主";
                    break;
                case "3":
                    role = "领导";
                    break;
                case "5":
                    role = "装车司机";
                    break;
                case "6":
                    role = "糖办";
                    break;
                case "7":
                    role = "服务组";
                    break;
                case "8":
                    role = "专业户";
                    break;
                case "9":
                    role = "质检";
                    break;
                // For bt_guitang, codes "7" and "11" share one label.
                case "11":
                    role = "服务组";
                    break;
                case "12":
                    role = "电信";
                    break;
                case "17":
                    role = "管理员";
                    break;
                case "18":
                    role = "机收队";
                    break;

            }
        else if (DONGYA.contains(enName))
            switch (loginType) {

                case "0":
                    role = "蔗管员";
                    break;
                case "1":
                    role = "司机";
                    break;
                case "2":
                    role = "蔗主";
                    break;
                case "3":
                    role = "领导";
                    break;


                case "6":
                    role = "驻乡员";
                    break;

            }
        else if ("bt_heshan".equals(enName))
            switch (loginType) {
                case "0":
                    role = "蔗管员";
                    break;
                case "1":
                    role = "司机";
                    break;
                case "2":
                    role = "蔗主";
                    break;
                case "3":
                    role = "领导";
                    break;
                case "6":
                    role = "驻乡员";
                    break;
                case "17":
                    role = "管理员";
                    break;
                case "18":
                    role = "机收队";
                    break;
            }
        else
            switch (loginType) {
                case "0":
                    role = "蔗管员";
                    break;
                case "1":
                    role = "司机";
                    break;
                case "2":
                    role = "蔗主";
                    break;
                case "3":
                    role = "领导";
                    break;
                case "5":
                    role = "装车司机";
                    break;
                // The origin label for code "6" differs from the one dongya and heshan use for the
                // same code.
                case "6":
                    role = "农务员";
                    break;
                case "9":
                    role = "质检";
                    break;
                case "12":
                    role = "电信";
                    break;
                case "13":
                    role = "票证员";
                    break;
                case "14":
                    role = "化肥管理员";
                    break;
                case "17":
                    role = "管理员";
                    break;
                case "18":
                    role = "机收队";
                    break;
                case "19":
                    role = "验收员";
                    break;
            }
        return role;
    }

    private void openUserManager() {
        // Requires "isLogin"; without it only a toast appears. Every family branch starts
        // UsersManagerActivity with the same request code, so its result is handled by
        // onActivityResult just like a login.
        if (!App.getPref("isLogin", false)) {
            showToast("请先登录");
            return;
        }
        if ("bt_guitang".equals(enName))
            startActivityForResult(new Intent(getActivity(), UsersManagerActivity.class), REQUEST_CODE_GO_LOGIN);
        else if (DONGYA.contains(enName))
            startActivityForResult(new Intent(getActivity(), UsersManagerActivity.class), REQUEST_CODE_GO_LOGIN);
        else if ("bt_heshan".equals(enName))
            startActivityForResult(new Intent(getActivity(), UsersManagerActivity.class), REQUEST_CODE_GO_LOGIN);
        else
            startActivityForResult(new Intent(getActivity(), UsersManagerActivity.class), REQUEST_CODE_GO_LOGIN);
    }

    private void openPlanManager() {
        // Unbraced nesting. Each inner chain ends with its own else, so the next else if belongs
        // to the outer family test. Guitang accepts only code "2"; dongya accepts "0", "2" and
        // "6", and sends "2" to JhInfo_zzActivity; heshan accepts "0", "2" and "6"; the origin
        // branch also accepts "13". Every other code gets the no-permission toast.
        if ("bt_guitang".equals(enName))
            if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), JhInfo_zzActivity_Guitang.class));
            else
                showToast("抱歉!您没有此操作权限");
        else if (DONGYA.contains(enName))
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), PlanManagerActivity.class));
            else if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), JhInfo_zzActivity.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), PlanManagerActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        else if ("bt_heshan".equals(enName))
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), PlanManagerActivity_Heshan.class));
            else if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), PlanManagerActivity_Heshan.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), PlanManagerActivity_Heshan.class));
            else
                showToast("抱歉!您没有此操作权限");
        else {
            // Several classes are named PlanManagerActivity, so the origin branch writes out the
            // full package to reach its own one.
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.PlanManagerActivity.class));
            else if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.PlanManagerActivity.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.PlanManagerActivity.class));
            else if (loginType.equals("13"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.PlanManagerActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openBjManager() {
        // Same family and code rules as openPlanManager, using the BjManagerActivity variants.
        // Guitang accepts only code "2".
        if ("bt_guitang".equals(enName))
            if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), BjManagerActivity_Guitang.class));
            else
                showToast("抱歉!您没有此操作权限");
        else if (DONGYA.contains(enName))
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), BjManagerActivity.class));
            else if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), BjManagerActivity.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), BjManagerActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        else if ("bt_heshan".equals(enName))
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), BjManagerActivity_Heshan.class));
            else if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), BjManagerActivity_Heshan.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), BjManagerActivity_Heshan.class));
            else
                showToast("抱歉!您没有此操作权限");
        else {
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.BjManagerActivity.class));
            else if (loginType.equals("2"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.BjManagerActivity.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.BjManagerActivity.class));
            else if (loginType.equals("13"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.BjManagerActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openMessage() {
        // No role check; only the family decides which message list opens.
        if ("bt_guitang".equals(enName))
            startActivity(new Intent(getActivity(), MsgListActivity_Guitang.class));
        else if (DONGYA.contains(enName))
            startActivity(new Intent(getActivity(), MsgListActivity.class));
        else if ("bt_heshan".equals(enName))
            startActivity(new Intent(getActivity(), MsgListActivity_Heshan.class));
        else
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.MsgListActivity.class));
    }

    private void openNongziManager() {
        // Across all families, only the origin names that pass the
        // bt_fengshan,bt_liutang,bt_liucheng test can open NongziManagerActivity, and only for
        // codes "0", "2", "3" and "14". Every other combination shows the not-open toast.
        if ("bt_guitang".equals(enName))
            showToast("此功能暂未开放");
        else if (DONGYA.contains(enName))
            showToast("此功能暂未开放");
        else if ("bt_heshan".equals(enName))
            showToast("此功能暂未开放");
        else if("bt_fengshan,bt_liutang,bt_liucheng".contains(enName))
        {
            if (loginType.equals("2") || loginType.equals("3")
                    || loginType.equals("0") || loginType.equals("14")  )
                startActivity(new Intent(getActivity(), NongziManagerActivity.class));
            else
                showToast("此功能暂未开放");
        }
        else
            showToast("此功能暂未开放");
    }

    private void openJcManager() {
        // Only codes "0" and "6" open a basic-info screen, and guitang always gets the not-open
        // toast. The final three branches belong to the origin family and are written without
        // braces.
        if ("bt_guitang".equals(enName))
            showToast("此功能暂未开放");
        else if (DONGYA.contains(enName))

                if (loginType.equals("0"))
                    startActivity(new Intent(getActivity(), JcInfoManagerActivity.class));
                else if (loginType.equals("6"))
                    startActivity(new Intent(getActivity(), JcInfoManagerActivity.class));
                else
                    showToast("抱歉!您没有此操作权限");

        else if ("bt_heshan".equals(enName))
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), JcInfoManagerActivity_Heshan.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), JcInfoManagerActivity_Heshan.class));
            else
                showToast("抱歉!您没有此操作权限");
        else if (loginType.equals("0"))
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.JcInfoManagerActivity.class));
        else if (loginType.equals("6"))
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.JcInfoManagerActivity.class));
        else
            showToast("抱歉!您没有此操作权限");
    }

    private void openInfoSearch() {
        // One search activity per family is started with different "sj" extras. Code "2" passes
        // "2", dongya code "0" passes an empty value, and the other accepted codes pass none. Code
        // "3" opens an LdSearchActivity variant instead, and heshan reuses the origin one.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), SearchActivity_Guitang.class));
            else if (loginType.equals("2")) {
                Intent intent = new Intent(getActivity(), SearchActivity_Guitang.class);
                intent.putExtra("sj", loginType);
                startActivity(intent);
            } else if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), LdSearchActivity_Guitang.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), SearchActivity_Guitang.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("0")) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("sj", "");
                startActivity(intent);
            } else if (loginType.equals("2")) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("sj", loginType);
                startActivity(intent);
            } else if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), LdSearchActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else if ("bt_heshan".equals(enName)) {
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), SearchActivity_Heshan.class));
            else if (loginType.equals("2")) {
                Intent intent = new Intent(getActivity(), SearchActivity_Heshan.class);
                intent.putExtra("sj", loginType);
                startActivity(intent);
            } else if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.LdSearchActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else {
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.SearchActivity.class));
            else if (loginType.equals("2")) {
                Intent intent = new Intent(getActivity(), com.lorraria.sugarcane.activity.SearchActivity.class);
                intent.putExtra("sj", loginType);
                startActivity(intent);
            } else if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.LdSearchActivity.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.SearchActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openPcSearch() {
        // Code "1" opens the family search activity without any "sj" extra, which is what sets it
        // apart from openYfSearch. In the origin family code "3" opens LdQueryPcActivity. Other
        // codes get a toast.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), SearchActivity_Guitang.class));
            else if (loginType.equals("5"))
                showToast("开发中...");
            else
                showToast("抱歉!您没有此操作权限");
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), SearchActivity.class));
            else if (loginType.equals("5"))
                showToast("开发中...");
            else
                showToast("抱歉!您没有此操作权限");
        } else if ("bt_heshan".equals(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), SearchActivity_Heshan.class));
            else if (loginType.equals("5"))
                showToast("开发中...");
            else
                showToast("抱歉!您没有此操作权限");
        } else {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.SearchActivity.class));
            else if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), LdQueryPcActivity.class));
            else if (loginType.equals("5"))
                showToast("开发中...");
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openYfSearch() {
        // Code "1" only. Every family passes "sj" with value "1" to its search activity.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("1")) {
                Intent intent = new Intent(getActivity(), SearchActivity_Guitang.class);
                intent.putExtra("sj", "1");
                startActivity(intent);
            } else
                showToast("抱歉!您没有此操作权限");
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("1")) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("sj", "1");
                startActivity(intent);
            } else
                showToast("抱歉!您没有此操作权限");
        } else if ("bt_heshan".equals(enName)) {
            if (loginType.equals("1")) {
                Intent intent = new Intent(getActivity(), SearchActivity_Heshan.class);
                intent.putExtra("sj", "1");
                startActivity(intent);
            } else
                showToast("抱歉!您没有此操作权限");
        } else {
            if (loginType.equals("1")) {
                Intent intent = new Intent(getActivity(), com.lorraria.sugarcane.activity.SearchActivity.class);
                intent.putExtra("sj", "1");
                startActivity(intent);
            } else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openGbNumSearch() {
        // Code "1" opens the family's GuobangXHActivity, and other codes get the no-permission
        // toast.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), GuobangXHActivity_Guitang.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else if (DONGYA.contains(enName)) {

        } else if ("bt_heshan".equals(enName)) {

        } else {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), GuobangXHActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openPaidui() {
        // Guitang accepts only code "3" and shows no message for other codes. The origin family
        // sends code "1" to PaiduiActivity and code "3" to LdPaiduiActivity.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("3")) {
                Intent intent = new Intent(getActivity(), PaiduiActivity_Guitang.class);
                startActivity(intent);
            }
        } else if (DONGYA.contains(enName)) {

        } else if ("bt_heshan".equals(enName)) {

        } else {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), PaiduiActivity.class));
            else if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), LdPaiduiActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openZdTakePhoto() {
        // Code "1" opens the family's TakePicActivity in each family; other codes get the
        // no-permission toast.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), TakePicActivity_Guitang.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), TakePicActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else if ("bt_heshan".equals(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), TakePicActivity_Heshan.class));
            else
                showToast("抱歉!您没有此操作权限");
        } else {
            if (loginType.equals("1"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.TakePicActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    private void openRealTimeSearch() {
        // Code "3" only, with no message for other codes. Heshan and the origin family share one
        // activity.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), LdRealTimeActivity_Guitang.class));
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), LdRealTimeActivity.class));
        } else if ("bt_heshan".equals(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.LdRealTimeActivity.class));
        } else {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.LdRealTimeActivity.class));
        }
    }

    private void openSbSearch() {
        // Guitang and dongya require code "3". The origin branch opens
        // com.lorraria.sugarcane.SanbanActivity with no role check, and buildMenu_origin shows
        // this button only for code "3".
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), SanbanActivity_Guitang.class));
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), SanbanActivity.class));
        } else if ("bt_heshan".equals(enName)) {

        } else {
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.SanbanActivity.class));
        }
    }

    private void openZzInfo() {
        // Same rules as openSbSearch: guitang and dongya require code "3", and the origin branch
        // opens with no check behind a button that only origin case "3" shows.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), ZhongzhiInfoActivity_Guitang.class));
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), ZhongzhiInfoActivity.class));
        } else if ("bt_heshan".equals(enName)) {

        } else {
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.ZhongzhiInfoActivity.class));
        }
    }

    private void openZkYf() {
        // Same rules as openSbSearch, using the ZhekuanActivity variants.
        if ("bt_guitang".equals(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), ZhekuanActivity_Guitang.class));
        } else if (DONGYA.contains(enName)) {
            if (loginType.equals("3"))
                startActivity(new Intent(getActivity(), ZhekuanActivity.class));
        } else if ("bt_heshan".equals(enName)) {

        } else {
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.ZhekuanActivity.class));
        }
    }

    private void openZcfSearch() {
        if ("bt_guitang".equals(enName)) {
        } else if (DONGYA.contains(enName)) {

        } else if ("bt_heshan".equals(enName)) {
            // Code "5" opens a search screen, in the heshan and origin families.
            if (loginType.equals("5"))
                startActivity(new Intent(getActivity(), SearchActivity_Heshan.class));
        } else {
            if (loginType.equals("5"))
                startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.SearchActivity.class));
        }
    }

    private void openPlanTj() {
        if ("bt_guitang".equals(enName)) {
        } else if (DONGYA.contains(enName)) {
        } else if ("bt_heshan".equals(enName)) {
            // Codes "0" and "6" open JihuaTongjiActivity_Heshan. Code "3" opens
            // QueryRolePlanStatisticsActivity with an empty "keyword". Other codes get the
            // no-permission toast.
            if (loginType.equals("0"))
                startActivity(new Intent(getActivity(), JihuaTongjiActivity_Heshan.class));
            else if (loginType.equals("6"))
                startActivity(new Intent(getActivity(), JihuaTongjiActivity_Heshan.class));
            else if (loginType.equals("3")) {
                Intent intent = new Intent(getActivity(), QueryRolePlanStatisticsActivity.class);
                intent.putExtra("keyword", "");
                startActivity(intent);
            } else
                showToast("抱歉!您没有此操作权限");
        }
    }

    /**
     * 管理-提交司机选取的票（芦塘）
     */
    private void openSelectedTicket() {
        // Substring test against bt_lutang. Within it only code "1" opens the ticket list; other
        // databases get neither a screen nor a toast.
        if ("bt_lutang".contains(enName)) {
            if (loginType.equals("1"))
                startActivity(new Intent(getContext(), LuTangDriverBallotTicketListActivity.class));
            else
                showToast("抱歉!您没有此操作权限");
        }
    }

    /**
     * 客户意见
     */
    private void openFeedbackManager() {
        // No role check; only the family decides which feedback screen opens.
        if ("bt_guitang".equals(enName))
            startActivity(new Intent(getActivity(), FeedbackInfoActivity_Guitang.class));
        else if (DONGYA.contains(enName))
            startActivity(new Intent(getActivity(), FeedbackInfoActivity.class));
        else if ("bt_heshan".equals(enName))
            startActivity(new Intent(getActivity(), FeedbackInfoActivity_Heshan.class));
        else
            startActivity(new Intent(getActivity(), com.lorraria.sugarcane.activity.FeedbackInfoActivity.class));
    }

    /**
     * 新闻中心
     */
    private void openNews(){
        // Every branch starts NewsListActivity, so news opens the same list for every family.
        if ("bt_guitang".equals(enName))
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        else if (DONGYA.contains(enName))
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        else if ("bt_heshan".equals(enName))
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        else
            startActivity(new Intent(getActivity(), NewsListActivity.class));
    }

    private void openMj() {
        // bt_guitang opens MangjianDetailActivity. bt_rongan, which belongs to the origin family,
        // opens RonganZhijianActivity. Both receive "exit" as false. Any other origin name gets a
        // not-open toast.
        if ("bt_guitang".equals(enName)) {
            Intent intent = new Intent(getActivity(), MangjianDetailActivity.class);
            intent.putExtra("exit", false);
            startActivity(intent);
        } else if (DONGYA.contains(enName)) {

        } else if ("bt_heshan".equals(enName)) {

        } else if ("bt_rongan".equals(enName)) {
            Intent intent = new Intent(getActivity(), RonganZhijianActivity.class);
            intent.putExtra("exit", false);
            startActivity(intent);
        } else {
            showToast("暂未开放");
        }
    }

    private void showToast(String msg) {
        // Long toast centred vertically and moved down by 100 pixels from that centre.
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
        toast.show();
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    private void loadAdverting() {
        // Asks SugarApi for the ad list. Errors, a null body and unparsable JSON are all dropped,
        // so the banner keeps whatever ads it already shows.
        SugarApi.getAdverting(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A null body returns before any parsing.
                if (response == null) return;
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing "result" key counts as false, through optBoolean's default.
                    boolean success = obj.optBoolean("result", false);
                    if (success) {
                        // Only a response with "result" true is used. The "data" items replace
                        // any earlier ones.
                        List<AdBean> ads = AdBean.arrayFromData(obj.getString("data"));
                        adList.clear();
                        adList.addAll(ads);
                        // Tells the adapter built in iniBanner that the list it holds has changed,
                        // so the pager redraws from the refilled contents.
                        adPagerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {

                }
            }
        });
    }
}
