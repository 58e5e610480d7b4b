/*
 * Robolectric tests for record lists, grower data, accounts, feedback, the 派车方式 setting and photo
 * capture. Most list screens are checked through listed, which opens a screen with no extras,
 * waits for two rows and asserts one row's text. Form screens are driven by typing into fields
 * with type and clicking submit twice. The first, empty submit checks the validation toast; the
 * second waits for a success toast that echoes the values sent. Screens that need a record are
 * opened with the Intent or adapter item that a list produced, and the camera screen is given a
 * small bitmap through the shadow's activity result.
 */
package com.lorraria.sugarcane.activity;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorraria.sugarcane.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Record lists, growers' data, accounts, feedback, 派车方式 and 拍照. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * Returns the opened screen so callers can tap its rows or buttons. The assertion message is
     * the row's texts, so a failure shows what the row held.
     */
    private static Activity listed(Class<? extends Activity> screen, int row, String text) throws Exception {
        Activity a = open(screen, null);
        waitRows(list(a), 2);
        assertTrue(texts(row(list(a), row)).toString(), texts(row(list(a), row)).contains(text));
        return a;
    }

    /**
     * Casts the view to EditText, so it fits only ids of editable fields.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void choudaRecords() throws Exception {
        login("13801000000", 0);
        listed(ChoudaRecordListActivity.class, 1, "道路不通");
    }

    @Test
    public void huanPiaoRecords() throws Exception {
        login("13801000000", 0);
        listed(HPRecordListActivity.class, 0, "黄德明");
    }

    @Test
    public void phoneChangeRecords() throws Exception {
        login("13801000003", 0);
        listed(HhjlListActivity.class, 0, "13900000011");
    }

    @Test
    public void growerListOpensThePhoneChange() throws Exception {
        login("13801000000", 0);
        Activity a = listed(GetZheZhuList_ZgyActivity.class, 0, "黄德明");
        tap(list(a), 0);
        assertEquals(SubZzPhoneUpdateActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void phoneUpdateSendsTheNewNumber() throws Exception {
        login("13801000000", 0);
        Activity list = listed(GetZheZhuList_ZgyActivity.class, 0, "黄德明");
        tap(list(list), 0);
        // The update form is opened with the Intent that the grower list started on tap.
        SubZzPhoneUpdateActivity a = open(SubZzPhoneUpdateActivity.class, started(list));
        // An empty submit must be refused with the 请输入新手机号码！ toast before any number is typed.
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入新手机号码！", toast());
        type(a, R.id.et_new_phone, "13911112222");
        click(a.findViewById(R.id.btn_submit));
        // The success toast echoes the number, which shows the typed value is the one that was
        // sent.
        waitFor(() -> "修改成功：13911112222".equals(toast()));
    }

    @Test
    public void inspectorGrowerData() throws Exception {
        login("13801000019", 0);
        listed(GetZheZhuZiLiaoListActivity.class, 1, "韦建华");
    }

    @Test
    public void jcInfoOpensTheGrower() throws Exception {
        login("13801000000", 0);
        Activity a = listed(JcInfoManagerActivity.class, 0, "黄德明");
        tap(list(a), 0);
        assertEquals(JcInfoContentActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void jcInfoContentSendsTheArea() throws Exception {
        login("13801000000", 0);
        Activity list = listed(JcInfoManagerActivity.class, 0, "黄德明");
        tap(list(list), 0);
        JcInfoContentActivity a = open(JcInfoContentActivity.class, started(list));
        ((TextView) a.findViewById(R.id.tv_jc_mja)).setText("12.5");
        // tv_jc_mja is a TextView, so the area is set on it directly rather than typed. clickEdit
        // must then send that text, and the toast echoes it back.
        a.clickEdit(null);
        waitFor(() -> "修改成功：12.5".equals(toast()));
    }

    @Test
    public void jsdStatistics() throws Exception {
        login("13801000018", 0);
        listed(Jsd_JstjListActivity.class, 0, "10");
    }

    @Test
    public void jsfyList() throws Exception {
        login("13801000018", 0);
        listed(JsfyListActivity.class, 1, "21");
    }

    @Test
    public void jsjcxxList() throws Exception {
        login("13801000003", 0);
        listed(JsjcxxListActivity.class, 0, "10");
    }

    @Test
    public void ldJstjList() throws Exception {
        login("13801000003", 0);
        Activity a = listed(Ld_JstjListActivity.class, 1, "21");
        // The pull-up listener is a private field of PullToRefreshBase. It is read by reflection
        // so the test can call onPullUpToRefresh directly, with a null view, without making a
        // touch gesture.
        Field up = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        up.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<?>) up.get(a.findViewById(R.id.listview))).onPullUpToRefresh(null);
        waitFor(() -> "已经到底了".equals(toast())); // the pull-up asked for page 2
        // After the page-2 request the list must still hold the two first-page rows, so the last
        // page neither adds rows nor drops the ones already shown.
        assertEquals(2, rows(list(a)));
    }

    @Test
    public void qhList() throws Exception {
        login("13801000002", 0);
        listed(QhlbListActivity.class, 0, "Q1001");
    }

    @Test
    public void stoppedDrivers() throws Exception {
        // This account differs from the others in the class and is the only one used for the
        // stopped-driver list.
        login("13801300000", 0);
        listed(TysjListActivity.class, 1, "罗杰");
    }

    @Test
    public void pcfsSendsTheChosenWay() throws Exception {
        login("13801100016", 0);
        UpdatePCFSActivity a = open(UpdatePCFSActivity.class, null);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("操作员：马勇"));
        click(a.findViewById(R.id.tv_submit));
        // Submitting before a way is chosen must stop at the 请选择派车方式 toast.
        assertEquals("请选择派车方式", toast());
        click(a.findViewById(R.id.tv_select_type));
        // choose(1) takes entry 1 from what tv_select_type opened, and the success toast must then
        // carry 1.
        choose(1);
        click(a.findViewById(R.id.tv_submit));
        waitFor(() -> "修改成功：1".equals(toast()));
    }

    @Test
    public void accountsOpenAddUserWithTheRoles() throws Exception {
        login("13801000017", 0);
        Activity a = listed(YhlbListActivity.class, 1, "覃华");
        click(a.findViewById(R.id.tv_add));
        Intent next = started(a);
        assertEquals(AddUserActivity.class.getName(), next.getComponent().getClassName());
        // The roles reach the add form as a Serializable list under USER_TYPE_DATAS, and exactly
        // three are expected.
        assertEquals(3, ((java.util.List<?>) next.getSerializableExtra("USER_TYPE_DATAS")).size());
    }

    @Test
    public void addUserSendsTheAccount() throws Exception {
        login("13801000017", 0);
        Activity list = listed(YhlbListActivity.class, 1, "覃华");
        click(list.findViewById(R.id.tv_add));
        AddUserActivity a = open(AddUserActivity.class, started(list));
        // With every field empty, the first check reached is the account, which gives the 请输入用户账号
        // toast.
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入用户账号", toast());
        type(a, R.id.et_username, "13955556666");
        type(a, R.id.et_name, "陆明");
        click(a.findViewById(R.id.select_type));
        choose(1);
        click(a.findViewById(R.id.tv_submit));
        // The toast joins the account, the name and the chosen role's value with single spaces;
        // choose(1) gives role 1.
        waitFor(() -> "添加成功：13955556666 陆明 1".equals(toast()));
    }

    @Test
    public void feedbackListOpensTheForm() throws Exception {
        login("13801000000", 0);
        Activity a = listed(FeedbackInfoActivity.class, 0, "已处理");
        click(a.findViewById(R.id.iv_add));
        assertEquals(InfoFeedbackActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void feedbackFormSendsTheText() throws Exception {
        login("13801000000", 0);
        InfoFeedbackActivity a = open(InfoFeedbackActivity.class, null);
        type(a, R.id.et_infoback, "过磅记录查不到");
        a.clickCommitInfo(null);
        waitFor(() -> "提交成功".equals(toast()));
        // After a successful submit the form must finish itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void replySendsTheAnswer() throws Exception {
        login("13801000017", 0);
        Activity list = listed(FeedbackInfoActivity.class, 0, "已处理");
        // A different account replies here, and it passes item 1 of the list under infoObj, not
        // the row asserted on. The item is cast to Serializable to fit putExtra.
        Object info = list(list).getAdapter().getItem(1);
        ReplyInfoActivity a = open(ReplyInfoActivity.class, new Intent().putExtra("infoObj", (java.io.Serializable) info));
        type(a, R.id.et_replyContent, "已安排车辆");
        click(a.findViewById(R.id.iv_reply));
        waitFor(() -> "回复成功".equals(toast()));
    }

    @Test
    public void ballotTicketDetailsShowTheTicket() throws Exception {
        login("13801100001", 0);
        // post is called directly for page 1 of the ticket list, and Gson turns the first entry of
        // its data array into the ticket bean. The detail screen is therefore fed a real answer
        // rather than a hand-built bean.
        Object bean = new com.google.gson.Gson().fromJson(new org.json.JSONObject(post("GetDriverBallotTicketList", "pageIndex=1"))
                .getJSONArray("data").get(0).toString(), com.lorraria.sugarcane.bean.SiJiZiXuanPiaoBean.class);
        LuTangDriverBallotTicketDetailsActivity a = open(LuTangDriverBallotTicketDetailsActivity.class,
                new Intent().putExtra("DATA", (java.io.Serializable) bean));
        assertTrue(texts(a.getWindow().getDecorView()).toString(), texts(a.getWindow().getDecorView()).contains("1001"));
    }

    @Test
    public void takePicSavesThePicture() throws Exception {
        login("13801000001", 0);
        // The camera permission is granted first, because opening the screen must start an
        // image-capture Intent at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        TakePicActivity a = open(TakePicActivity.class, null);
        Intent camera = started(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        a.clickSubmit(null);
        // Before any picture arrives, submit must be refused with the 请先拍照 toast.
        assertEquals("请先拍照", toast());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // RESULT_OK is delivered with the bitmap under "data", the extra in which an image-capture
        // Intent without an output target returns its thumbnail.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        a.clickSubmit(null);
        waitFor(() -> "保存成功".equals(toast()));
    }
}
