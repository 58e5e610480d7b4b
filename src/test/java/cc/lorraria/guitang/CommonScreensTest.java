/*
 * Robolectric tests of guitang screens shared by several roles: messages, feedback and replies,
 * password reset, the QR code and splash screens, and the search, photo and detail screens of the
 * driver, the 协管员 and the 糖办. Each test logs in with the phone number of the role it needs, opens
 * one activity, then drives it by clicks, taps, or direct calls to its click handlers. Screens
 * reached from a list are checked in one of two ways: by reading the intent the tap started, or by
 * opening the next activity with that same intent. Camera results are handed back through the
 * activity shadow.
 */
package cc.lorraria.guitang;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import cc.lorraria.guitang.activity.*;
import cc.lorraria.guitang.bean.InfoObj_Guitang;

import com.google.gson.Gson;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Guitang screens of the menu for every role (messages, feedback) and the driver's and 协管员's. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    @Test
    public void msgListShowsMessagesAndOpensOne() throws Exception {
        // The phone numbers pick the role: 13802000000 is used for the 协管员 search, 13802000001 for
        // the driver, 13802000006 for the 糖办 plan lists and 13802000017 for the manager screens.
        login("13802000002", 0);
        MsgListActivity_Guitang s = open(MsgListActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.msgList)));
        tap(list(s, R.id.msgList), 1);
        // Tapping a message opens a dialog rather than a new activity, so its text is read from
        // the latest dialog's decor view.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("明日 8:00 开始派车"));
    }

    @Test
    public void feedbackListsRepliesAndAddsNew() throws Exception {
        login("13802000000", 0);
        FeedbackInfoActivity_Guitang s = open(FeedbackInfoActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_info)));
        s.findViewById(R.id.iv_add).performClick();
        assertEquals(InfoFeedbackActivity_Guitang.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void infoFeedbackSendsTheText() throws Exception {
        login("13802000000", 0);
        InfoFeedbackActivity_Guitang s = open(InfoFeedbackActivity_Guitang.class, null);
        // Submits while the text field is still empty. After settle(), the screen must still be
        // open, which shows that empty feedback is not sent.
        s.clickCommitInfo(null);
        settle();
        assertFalse(s.isFinishing());
        ((EditText) s.findViewById(R.id.et_infoback)).setText("过磅数据不显示");
        // Once text is set, the screen finishes only after the send returns, so the test waits for
        // isFinishing() and then checks the success toast.
        s.clickCommitInfo(null);
        waitFor(() -> s.isFinishing());
        assertEquals("提交成功", toast());
    }

    @Test
    public void guobangXhListsNumbers() throws Exception {
        login("13802000001", 0);
        GuobangXHActivity_Guitang s = open(GuobangXHActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.gbxhListView)));
        assertTrue(shows(s, "桂B12345"));
    }

    @Test
    public void takePicUploadsThePhoto() throws Exception {
        login("13802000001", 0);
        TakePicActivity_Guitang s = open(TakePicActivity_Guitang.class, null);
        // Submitting before any photo is taken only shows a toast.
        s.clickSubmit(null);
        assertEquals("请先拍照", toast());
        // The CAMERA permission is granted first, so clickTakePic launches ACTION_IMAGE_CAPTURE
        // instead of stopping at a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        s.clickTakePic(null);
        Intent camera = started(s);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 4x4 bitmap is put under "data", the extra in which ACTION_IMAGE_CAPTURE returns its
        // thumbnail, and receiveResult delivers it to the activity as the camera's answer.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, photo);
        s.clickSubmit(null);
        waitFor(() -> "上传成功".equals(toast()));
    }

    @Test
    public void searchOfXiegaunyuanShowsWeighingsAndItsDetail() throws Exception {
        login("13802000000", 0);
        SearchActivity_Guitang s = open(SearchActivity_Guitang.class, null);
        // The 协管员 login gets four tabs in the search pager.
        assertEquals(4, ((ViewPager) s.findViewById(R.id.vp_SeachFragment_pager)).getAdapter().getCount());
        assertEquals(2, rows(list(s, R.id.listview_gb)));
        // Row texts must not contain "tv_", so no row is left showing a view id in place of a
        // value.
        assertFalse(rowTexts(list(s, R.id.listview_gb)).contains("tv_"));
        tap(list(s, R.id.listview_gb), 0);
        Intent next = started(s);
        // The intent from the tap is reused to open the detail, so the detail gets exactly the
        // extras the list put into it.
        GbContentActivity_Guitang detail = open(GbContentActivity_Guitang.class, next);
        assertTrue(shows(detail, "董勇"));
        assertTrue(shows(detail, "桂B12345"));
    }

    @Test
    public void searchOfDriverShowsCarsSentAndTheirDetail() throws Exception {
        login("13802000001", 0);
        SearchActivity_Guitang s = open(SearchActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_pc)));
        tap(list(s, R.id.listview_pc), 1);
        PcContentActivity_Guitang detail = open(PcContentActivity_Guitang.class, started(s));
        assertTrue(shows(detail, "二队"));
    }

    @Test
    public void freightOfDriverShowsTripsSummaryAndDetail() throws Exception {
        login("13802000001", 0);
        // With sj "1", the driver's search shows the freight list, and "430.00" is awaited as the
        // summary shown beside its two trips.
        SearchActivity_Guitang s = open(SearchActivity_Guitang.class, extras("sj", "1"));
        assertEquals(2, rows(list(s, R.id.listview_yf)));
        assertTrue(shows(s, "430.00"));
        tap(list(s, R.id.listview_yf), 0);
        YfContentActivity_Guitang detail = open(YfContentActivity_Guitang.class, started(s));
        assertTrue(shows(detail, "250.00"));
    }

    @Test
    public void searchOfTangbanShowsPlanTownsAndOpensThem() throws Exception {
        login("13802000006", 0);
        SearchActivity_Guitang s = open(SearchActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.insugar_list_view)));
        assertEquals(2, rows(list(s, R.id.plan_list_view)));
        tap(list(s, R.id.plan_list_view), 0);
        Intent next = started(s);
        assertEquals(XiangPlanActivity_Guitang.class.getName(), next.getComponent().getClassName());
        // Row 0 of the plan list passes town code "01" as "id" to XiangPlanActivity_Guitang.
        assertEquals("01", next.getStringExtra("id"));
    }

    @Test
    public void dkContentShowsTheLoan() throws Exception {
        login("13802000000", 0);
        Intent i = new Intent();
        // The loan is built from JSON, as a list would pass it. The assertion looks for fssl
        // "1500" and zzmc "董勇".
        i.putExtra("dkObj", new Gson().fromJson("{\"dksl\":\"2000\",\"fssl\":\"1500\",\"llydh\":\"13802000000\",\"zzmc\":\"董勇\",\"lly\":\"冯华\",\"zzm\":\"01010101001\",\"sqdk\":\"2000\",\"zdmc\":\"黄冕站\",\"klx\":\"化肥\"}", cc.lorraria.guitang.bean.DkObj_Guitang.class));
        DkContentActivity_Guitang s = open(DkContentActivity_Guitang.class, i);
        assertTrue(shows(s, "董勇"));
        assertTrue(shows(s, "1500"));
    }

    @Test
    public void zcsjYfContentShowsTheLoadingFee() throws Exception {
        login("13802000005", 0);
        Intent i = new Intent();
        i.putExtra("yfObj", new Gson().fromJson("{\"sjmc\":\"曹伟\",\"zzmc\":\"董勇\",\"dmc\":\"一队\",\"zdmc\":\"黄冕站\",\"yj\":\"5\",\"jz\":\"12.5\",\"yf\":\"60.00\",\"pzs\":\"2019-12-01 09:30\",\"cph\":\"桂B22222\",\"zcf\":\"60.00\"}", cc.lorraria.guitang.bean.YfObj_Guitang.class));
        ZCSJYfContentActivity_Guitang s = open(ZCSJYfContentActivity_Guitang.class, i);
        assertTrue(shows(s, "桂B22222"));
    }

    @Test
    public void managerMainListsFeedbackAndOpensReply() throws Exception {
        login("13802000017", 0);
        ManagerMainActivity_Guitang s = open(ManagerMainActivity_Guitang.class, null);
        assertEquals(2, rows(list(s, R.id.listview_info)));
        tap(list(s, R.id.listview_info), 0);
        Intent next = started(s);
        assertEquals(ReplyInfoActivity_Guitang.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void managerMainSwitchesToTheMainScreenOfTheChosenRole() throws Exception {
        // This login passes 2, not 0, as the second argument. qiehuanBtn opens a role picker, and
        // choose(3) must lead to ZXY_MainActivity.
        login("13800000000", 2);
        ManagerMainActivity_Guitang s = open(ManagerMainActivity_Guitang.class, null);
        click(s.findViewById(R.id.qiehuanBtn));
        choose(3);
        assertEquals(com.lorraria.sugarcane.ZXY_MainActivity.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void replyInfoSendsTheReply() throws Exception {
        login("13802000017", 0);
        Intent i = new Intent();
        i.putExtra("infoObj", new Gson().fromJson("{\"ID\":2,\"type\":1,\"info\":\"过磅数据不显示\",\"phone\":\"13802000000\",\"infoTime\":\"2019-12-01 10:00:00\",\"dbName\":\"bt_guitang\"}", InfoObj_Guitang.class));
        ReplyInfoActivity_Guitang s = open(ReplyInfoActivity_Guitang.class, i);
        assertTrue(shows(s, "过磅数据不显示"));
        // The first reply click, with empty content, only shows the toast. The second click, after
        // text is set, sends the reply and waits for "提交成功".
        s.findViewById(R.id.iv_reply).performClick();
        assertEquals("请输入要回复内容", toast());
        ((EditText) s.findViewById(R.id.et_replyContent)).setText("已修复");
        s.findViewById(R.id.iv_reply).performClick();
        waitFor(() -> "提交成功".equals(toast()));
    }

    @Test
    public void resetPwdChangesThePassword() throws Exception {
        login("13802000017", 0);
        ResetPwdActivity_Guitang s = open(ResetPwdActivity_Guitang.class, null);
        ((EditText) s.findViewById(R.id.oldpwd)).setText(PASSWORD);
        ((EditText) s.findViewById(R.id.resetpwd1)).setText("654321");
        ((EditText) s.findViewById(R.id.resetpwd2)).setText("654320");
        // The two new passwords differ ("654321" against "654320"), so saving stops at the
        // mismatch toast. The second save, with both fields matching, is the one that is sent.
        s.findViewById(R.id.btnSave).performClick();
        assertEquals("两次输入的密码不一样", toast());
        ((EditText) s.findViewById(R.id.resetpwd2)).setText("654321");
        s.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "密码修改成功，请勿泄露".equals(toast()));
    }

    @Test
    public void qrCodeOffersTheApk() throws Exception {
        login("13802000000", 0);
        QrCodeActivity_Guitang s = open(QrCodeActivity_Guitang.class, null);
        s.downapk(null);
        // downapk starts a view intent whose data URI must end with "/zhenongapk/tang.apk".
        assertTrue(started(s).getData().toString().endsWith("/zhenongapk/tang.apk"));
    }

    @Test
    public void splashShowsItsPicture() throws Exception {
        // The splash screen is opened without a login and must still be showing right after it
        // opens.
        SplashActivity_Guitang s = open(SplashActivity_Guitang.class, null);
        assertNotNull(s.findViewById(R.id.adimg));
        assertFalse(s.isFinishing());
    }
}
