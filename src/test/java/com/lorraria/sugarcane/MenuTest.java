/*
 * Pins the menu of MainV1Activity for every group and user type in a single table. The runner
 * creates one MenuTest per row of roles() and runs the one test with it. That test splits the role
 * off the row, logs that role in, opens the main screen, and compares the whole row with the
 * string menuOf builds from the live menu. menuOf clicks each visible button once and records the
 * started activity, else the latest toast, else "-". MenuActionsTest uses it as well, after a role
 * switch or a login.
 */
package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

/**
 * The menu (MineFragment, the tab 我的 of MainV1Activity) of every group and user type: after the
 * stand-in's login as that role, the buttons it shows, in order, and what each opens (the screen,
 * or the message it gives, or "-" where the code does nothing). The role is "phone:index" of the
 * account's roles, then dbName and user type.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MenuTest {

    /**
     * Each case is named {0}, its whole row, so a failure reports the role and the full expected
     * menu. A row is phone:index, dbName, userType and a bar, then one key=target per visible
     * button in panel order. A key is the button's resource entry name minus its first four
     * characters. A target is the started class without the com.lorraria.sugarcane. or
     * cc.lorraria. prefix, or toast: with the toast text, or - when the click did neither, as
     * zhuangchefei does on the bt_guitang 5 and bt_FN 5 rows.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> roles() {
        // In these rows the buttons follow dbName and user type rather than the account. The first
        // account's rows for indexes 1, 2 and 3 have the same lists as the rows for bt_fengshan 3,
        // bt_guitang 0 and bt_heshan 6, and its index 0 matches the other bt_fengshan 0 row. Most
        // bt_guitang, bt_FN and bt_heshan targets sit in the guitang, dongya and heshan packages,
        // but some are shared, such as yhgl, gis on the bt_guitang 3 row, and the bt_heshan 3
        // search. Every row ends with mall and openIm.
        return Arrays.asList(new Object[][]{
            {"13800000000:0 bt_fengshan 0 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity jichu=activity.JcInfoManagerActivity infoSearch=activity.SearchActivity zzgl=activity.GetZheZhuList_ZgyActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity pzqrqk=activity.PzqrqkActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000000:0 bt_fengshan 0 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity jichu=activity.JcInfoManagerActivity infoSearch=activity.SearchActivity zzgl=activity.GetZheZhuList_ZgyActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity pzqrqk=activity.PzqrqkActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000001:0 bt_fengshan 1 | message=MsgListActivity paiche=activity.SearchActivity yunfei=activity.SearchActivity takePhoto=activity.TakePicActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000002:0 bt_fengshan 2 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity jichu=toast:抱歉!您没有此操作权限 infoSearch=activity.SearchActivity qhlb=activity.QhlbListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000003:0 bt_fengshan 3 | message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity infoSearch=activity.LdSearchActivity paiche=activity.ld.LdQueryPcActivity realTime=activity.LdRealTimeActivity sanban=SanbanActivity zhongzhi=activity.ZhongzhiInfoActivity zhekuanYunfei=activity.ZhekuanActivity zzzl=activity.GetZheZhuZiLiaoListActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity hhjl=activity.HhjlListActivity pzqrqk=activity.PzqrqkActivity jsjcxx=activity.JsjcxxListActivity jstj=activity.Ld_JstjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000004:0 bt_fengshan 4 | message=MsgListActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000005:0 bt_fengshan 5 | message=MsgListActivity zhuangchefei=activity.SearchActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000006:0 bt_fengshan 6 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity nongzi=toast:此功能暂未开放 jichu=activity.JcInfoManagerActivity infoSearch=activity.SearchActivity zzgl=activity.GetZheZhuList_ZgyActivity zzzl=activity.GetZheZhuZiLiaoListActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity pzqrqk=activity.PzqrqkActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000012:0 bt_fengshan 12 | message=MsgListActivity change_phone=activity.user.ChangeZzPhoneActivity change_phone_record=activity.user.DXPhoneRecordListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000013:0 bt_fengshan 13 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000014:0 bt_fengshan 14 | message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000017:0 bt_fengshan 17 | yhgl=activity.YhlbListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000018:0 bt_fengshan 18 | jsfy=activity.JsfyListActivity jstj=activity.Jsd_JstjListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801000019:0 bt_fengshan 19 | zzzl=activity.GetZheZhuZiLiaoListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801100001:0 bt_lutang 1 | message=MsgListActivity paiche=activity.SearchActivity yunfei=activity.SearchActivity guobangNum=activity.GuobangXHActivity paidui=activity.PaiduiActivity takePhoto=activity.TakePicActivity selected_ticket=activity.LuTangDriverBallotTicketListActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801100003:0 bt_lutang 3 | message=MsgListActivity nongzi=toast:此功能暂未开放 infoSearch=activity.LdSearchActivity paiche=activity.ld.LdQueryPcActivity paidui=activity.LdPaiduiActivity realTime=activity.LdRealTimeActivity sanban=SanbanActivity zhongzhi=activity.ZhongzhiInfoActivity zhekuanYunfei=activity.ZhekuanActivity dk=activity.DkListActivity pzqrqk=activity.PzqrqkActivity jstj=activity.Ld_JstjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801100015:0 bt_lutang 15 | sub_personal_ticket=activity.BjPersonalTicketListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801100016:0 bt_lutang 16 | update_pcfs=activity.UpdatePCFSActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801200001:0 bt_luzhai 1 | message=MsgListActivity paiche=activity.SearchActivity yunfei=activity.SearchActivity guobangNum=activity.GuobangXHActivity paidui=activity.PaiduiActivity takePhoto=activity.TakePicActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801200003:0 bt_luzhai 3 | message=MsgListActivity nongzi=toast:此功能暂未开放 infoSearch=activity.LdSearchActivity paiche=activity.ld.LdQueryPcActivity paidui=activity.LdPaiduiActivity realTime=activity.LdRealTimeActivity sanban=SanbanActivity zhongzhi=activity.ZhongzhiInfoActivity zhekuanYunfei=activity.ZhekuanActivity dk=activity.DkListActivity pzqrqk=activity.PzqrqkActivity jstj=activity.Ld_JstjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801300000:0 bt_liucheng 0 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity jichu=activity.JcInfoManagerActivity infoSearch=activity.SearchActivity zzgl=activity.GetZheZhuList_ZgyActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity pzqrqk=activity.PzqrqkActivity tysjlb=activity.TysjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801300003:0 bt_liucheng 3 | message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity infoSearch=activity.LdSearchActivity paiche=activity.ld.LdQueryPcActivity realTime=activity.LdRealTimeActivity sanban=SanbanActivity zhongzhi=activity.ZhongzhiInfoActivity zhekuanYunfei=activity.ZhekuanActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity pzqrqk=activity.PzqrqkActivity tysjlb=activity.TysjListActivity jsjcxx=activity.JsjcxxListActivity jstj=activity.Ld_JstjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801300006:0 bt_liucheng 6 | plan=activity.PlanManagerActivity baojin=activity.BjManagerActivity message=MsgListActivity nongzi=toast:此功能暂未开放 jichu=activity.JcInfoManagerActivity infoSearch=activity.SearchActivity zzgl=activity.GetZheZhuList_ZgyActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity pzqrqk=activity.PzqrqkActivity tysjlb=activity.TysjListActivity Feedback=activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801400003:0 bt_rongan 3 | message=MsgListActivity nongzi=toast:此功能暂未开放 infoSearch=activity.LdSearchActivity paiche=activity.ld.LdQueryPcActivity realTime=activity.LdRealTimeActivity sanban=SanbanActivity zhongzhi=activity.ZhongzhiInfoActivity zhekuanYunfei=activity.ZhekuanActivity dk=activity.DkListActivity jstj=activity.Ld_JstjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13801400009:0 bt_rongan 9 | message=MsgListActivity mj=activity.zhijian.RonganZhijianActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000000:0 bt_guitang 0 | message=guitang.MsgListActivity_Guitang infoSearch=guitang.activity.SearchActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000001:0 bt_guitang 1 | message=guitang.MsgListActivity_Guitang paiche=guitang.activity.SearchActivity_Guitang yunfei=guitang.activity.SearchActivity_Guitang guobangNum=guitang.activity.GuobangXHActivity_Guitang takePhoto=guitang.activity.TakePicActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000002:0 bt_guitang 2 | message=guitang.MsgListActivity_Guitang my_qr_code=guitang.activity.shougou.MyQRCodeActivity_Guitang sell_sugar=guitang.activity.shougou.ZzSellSugarListActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000003:0 bt_guitang 3 | message=guitang.MsgListActivity_Guitang infoSearch=guitang.activity.LdSearchActivity_Guitang paidui=guitang.activity.PaiduiActivity_Guitang realTime=guitang.activity.LdRealTimeActivity_Guitang sanban=guitang.SanbanActivity_Guitang zhongzhi=guitang.activity.ZhongzhiInfoActivity_Guitang zhekuanYunfei=guitang.activity.ZhekuanActivity_Guitang gis=activity.gis.GisManagerActivity Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000004:0 bt_guitang 4 | message=guitang.MsgListActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000005:0 bt_guitang 5 | message=guitang.MsgListActivity_Guitang paiche=toast:开发中... zhuangchefei=- Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000006:0 bt_guitang 6 | message=guitang.MsgListActivity_Guitang infoSearch=guitang.activity.SearchActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000007:0 bt_guitang 7 | message=guitang.MsgListActivity_Guitang infoSearch=toast:抱歉!您没有此操作权限 Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000008:0 bt_guitang 8 | message=guitang.MsgListActivity_Guitang infoSearch=toast:抱歉!您没有此操作权限 Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000009:0 bt_guitang 9 | message=guitang.MsgListActivity_Guitang mj=activity.mangjian.MangjianDetailActivity Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000011:0 bt_guitang 11 | message=guitang.MsgListActivity_Guitang shougou=guitang.activity.shougou.ShougouManagerActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13802000017:0 bt_guitang 17 | yhgl=activity.YhlbListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000000:0 bt_FN 0 | plan=dongya.activity.PlanManagerActivity baojin=dongya.activity.BjManagerActivity message=dongya.MsgListActivity nongzi=toast:此功能暂未开放 jichu=dongya.activity.JcInfoManagerActivity infoSearch=dongya.activity.SearchActivity Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000001:0 bt_FN 1 | message=dongya.MsgListActivity paiche=dongya.activity.SearchActivity yunfei=dongya.activity.SearchActivity takePhoto=dongya.activity.TakePicActivity Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000002:0 bt_FN 2 | plan=dongya.activity.JhInfo_zzActivity baojin=dongya.activity.BjManagerActivity message=dongya.MsgListActivity nongzi=toast:此功能暂未开放 jichu=toast:抱歉!您没有此操作权限 infoSearch=dongya.activity.SearchActivity Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000003:0 bt_FN 3 | message=dongya.MsgListActivity infoSearch=dongya.activity.LdSearchActivity realTime=dongya.activity.LdRealTimeActivity sanban=dongya.SanbanActivity zhongzhi=dongya.activity.ZhongzhiInfoActivity zhekuanYunfei=dongya.activity.ZhekuanActivity Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000004:0 bt_FN 4 | message=dongya.MsgListActivity Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000005:0 bt_FN 5 | message=dongya.MsgListActivity paiche=toast:开发中... zhuangchefei=- Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13803000006:0 bt_FN 6 | plan=dongya.activity.PlanManagerActivity baojin=dongya.activity.BjManagerActivity message=dongya.MsgListActivity nongzi=toast:此功能暂未开放 jichu=dongya.activity.JcInfoManagerActivity infoSearch=toast:抱歉!您没有此操作权限 Feedback=dongya.activity.FeedbackInfoActivity news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000000:0 bt_heshan 0 | plan=heshan.activity.PlanManagerActivity_Heshan baojin=heshan.activity.BjManagerActivity_Heshan message=heshan.MsgListActivity_Heshan nongzi=toast:此功能暂未开放 jichu=heshan.activity.JcInfoManagerActivity_Heshan infoSearch=heshan.activity.SearchActivity_Heshan planTongji=heshan.activity.JihuaTongjiActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000001:0 bt_heshan 1 | message=heshan.MsgListActivity_Heshan paiche=heshan.activity.SearchActivity_Heshan yunfei=heshan.activity.SearchActivity_Heshan takePhoto=heshan.activity.TakePicActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000002:0 bt_heshan 2 | plan=heshan.activity.PlanManagerActivity_Heshan baojin=heshan.activity.BjManagerActivity_Heshan message=heshan.MsgListActivity_Heshan nongzi=toast:此功能暂未开放 jichu=toast:抱歉!您没有此操作权限 infoSearch=heshan.activity.SearchActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000003:0 bt_heshan 3 | message=heshan.MsgListActivity_Heshan infoSearch=activity.LdSearchActivity realTime=activity.LdRealTimeActivity planTongji=heshan.activity.QueryRolePlanStatisticsActivity Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000004:0 bt_heshan 4 | message=heshan.MsgListActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000005:0 bt_heshan 5 | message=heshan.MsgListActivity_Heshan paiche=toast:开发中... zhuangchefei=heshan.activity.SearchActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000006:0 bt_heshan 6 | plan=heshan.activity.PlanManagerActivity_Heshan baojin=heshan.activity.BjManagerActivity_Heshan message=heshan.MsgListActivity_Heshan nongzi=toast:此功能暂未开放 jichu=heshan.activity.JcInfoManagerActivity_Heshan infoSearch=toast:抱歉!您没有此操作权限 planTongji=heshan.activity.JihuaTongjiActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13804000017:0 bt_heshan 17 | yhgl=activity.YhlbListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13800000000:1 bt_fengshan 3 | message=MsgListActivity nongzi=activity.nongzi.NongziManagerActivity infoSearch=activity.LdSearchActivity paiche=activity.ld.LdQueryPcActivity realTime=activity.LdRealTimeActivity sanban=SanbanActivity zhongzhi=activity.ZhongzhiInfoActivity zhekuanYunfei=activity.ZhekuanActivity zzzl=activity.GetZheZhuZiLiaoListActivity dk=activity.DkListActivity hprecord=activity.HPRecordListActivity cdrecord=activity.ChoudaRecordListActivity hhjl=activity.HhjlListActivity pzqrqk=activity.PzqrqkActivity jsjcxx=activity.JsjcxxListActivity jstj=activity.Ld_JstjListActivity Feedback=activity.FeedbackInfoActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13800000000:2 bt_guitang 0 | message=guitang.MsgListActivity_Guitang infoSearch=guitang.activity.SearchActivity_Guitang Feedback=guitang.activity.FeedbackInfoActivity_Guitang news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"},
            {"13800000000:3 bt_heshan 6 | plan=heshan.activity.PlanManagerActivity_Heshan baojin=heshan.activity.BjManagerActivity_Heshan message=heshan.MsgListActivity_Heshan nongzi=toast:此功能暂未开放 jichu=heshan.activity.JcInfoManagerActivity_Heshan infoSearch=toast:抱歉!您没有此操作权限 planTongji=heshan.activity.JihuaTongjiActivity_Heshan Feedback=heshan.activity.FeedbackInfoActivity_Heshan news=news.NewsListActivity mall=news.NewsDetailActivity openIm=com.m7.imkfsdk.MyCustomerServiceActivity"}
        });
    }

    /**
     * One row of the table. Its header and its button list are compared together as one string.
     */
    private final String expected;

    /**
     * The parameterized runner passes each row's single Object[] element here, once per test
     * instance.
     */
    public MenuTest(String expected) {
        this.expected = expected;
    }

    /**
     * Three toast texts appear in the table: one refusing permission, one saying the function is
     * not open yet, and one saying it is in development. Each marks a button that is visible but
     * launches nothing.
     */
    @Test
    public void menuShowsTheRolesButtonsAndEachOpensItsScreen() throws Exception {
        // The text before the first space is the role. For example, "P:2" splits at ':' into the
        // phone P and the index "2". A row with no space would make indexOf return -1 and
        // substring throw.
        String[] role = expected.substring(0, expected.indexOf(' ')).split(":");
        // The parsed index selects which of the account's roles is logged in; a non-numeric index
        // makes parseInt throw.
        login(role[0], Integer.parseInt(role[1]));
        // Opened with no intent, so the main screen builds its menu from what the login stored.
        MainV1Activity main = open(MainV1Activity.class, null);
        // Because menuOf also echoes the stored dbName and userType, a wrong pref fails here just
        // as a wrong, missing, extra or reordered button does.
        assertEquals(expected, menuOf(main, role[0] + ":" + role[1]));
    }

    /** The visible buttons of the menu, each with what a tap on it opens. */
    static String menuOf(MainV1Activity main, String role) {
        // dbName and userType are read with "" as the default, so a missing pref shows as an empty
        // field between two spaces. The role argument is only echoed.
        StringBuilder out = new StringBuilder(role + " " + App.getPref("dbName", "") + " " + App.getPref("userType", "") + " |");
        // The buttons are panelMenu's direct children, read in child order, which is the order the
        // rows list them in.
        ViewGroup menu = main.findViewById(R.id.panelMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i);
            // Only VISIBLE children count; GONE and INVISIBLE buttons are neither clicked nor
            // listed.
            if (button.getVisibility() != View.VISIBLE) continue;
            // Clears toasts left by earlier clicks or screens. Without this, a button that does
            // nothing would report the previous button's toast instead of "-".
            ShadowToast.reset();
            button.performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each button sees
            // only its own launch; null means the click started nothing.
            Intent next = shadowOf(main).getNextStartedActivity();
            // A launch wins over a toast. Both prefixes are removed wherever they occur, so
            // com.lorraria.sugarcane.activity.PlanManagerActivity becomes
            // activity.PlanManagerActivity. An intent with no component would throw here. With no
            // launch, the latest toast's text is used with toast: in front, otherwise "-".
            String opened = next != null
                    ? next.getComponent().getClassName().replace("com.lorraria.sugarcane.", "").replace("cc.lorraria.", "")
                    : ShadowToast.getTextOfLatestToast() != null ? "toast:" + ShadowToast.getTextOfLatestToast() : "-";
            // For example, an entry named btn_plan gives the key plan. A button without an id
            // resource makes getResourceEntryName throw, and an entry name shorter than four
            // characters makes substring throw.
            out.append(' ').append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(button.getId()).substring(4))
                    .append('=').append(opened);
        }
        // Callers compare the result with equals, startsWith or contains, so a leading part or a
        // single key=target pair can also be checked.
        return out.toString();
    }
}
