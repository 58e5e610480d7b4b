/*
 * Robolectric tests that drive the heshan screens for messages, feedback and replies, account
 * settings, the app download page, the splash ad, plan lookup by phone, the grower picker and
 * photo upload. Each test logs an account in through the statically imported helpers, opens one
 * screen, acts on it by typing, pressing labelled buttons or tapping rows, and then checks row
 * counts, toast text, dialog text, the next started intent or the result handed back. No state is
 * kept between tests. Within a test the steps must run in order, and each follow call comes right
 * after the click that leads to that screen.
 */
package cc.lorraria.heshan;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import cc.lorraria.heshan.MsgListActivity_Heshan;
import cc.lorraria.heshan.ManagerMainActivity_Heshan;
import cc.lorraria.heshan.activity.FeedbackInfoActivity_Heshan;
import cc.lorraria.heshan.activity.InfoFeedbackActivity_Heshan;
import cc.lorraria.heshan.activity.OrderContentActivity_Heshan;
import cc.lorraria.heshan.activity.PlanOrderActivity_Heshan;
import cc.lorraria.heshan.activity.QrCodeActivity_Heshan;
import cc.lorraria.heshan.activity.ReplyInfoActivity_Heshan;
import cc.lorraria.heshan.activity.ResetPwdActivity_Heshan;
import cc.lorraria.heshan.activity.SplashActivity_Heshan;
import cc.lorraria.heshan.activity.TakePicActivity_Heshan;
import cc.lorraria.heshan.activity.UsersManagerActivity_Heshan;
import cc.lorraria.heshan.activity.zgy_Heshan.ChoiceFpZzActivity_Heshan;

import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages, feedback, account screens, 拍照 and the older heshan screens. */
@RunWith(RobolectricTestRunner.class)
public class HeshanMiscTest {

    @Test
    public void messagesListTheUsersMessages() throws Exception {
        login("13804000001", 0);
        MsgListActivity_Heshan msgs = open(MsgListActivity_Heshan.class, null);
        // The list must hold exactly two rows. Tapping row 0 opens a dialog rather than a new
        // activity, so the message text is read from the latest dialog's decor view.
        assertEquals(2, rows(list(msgs, R.id.msgList)));
        tap(list(msgs, R.id.msgList), 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的计划单JH20240101已派车"));
    }

    @Test
    public void feedbackListsAnswersAndSendsNewOne() throws Exception {
        login("13804000000", 0);
        FeedbackInfoActivity_Heshan list = open(FeedbackInfoActivity_Heshan.class, null);
        assertEquals(2, rows(list(list, R.id.listview_info)));
        // The add icon starts the writing screen, and follow picks it up from the list screen.
        list.findViewById(R.id.iv_add).performClick();
        InfoFeedbackActivity_Heshan write = follow(list, InfoFeedbackActivity_Heshan.class);
        ((EditText) write.findViewById(R.id.et_infoback)).setText("过磅信息希望能按日期排序");
        press(write, "提交");
        // The success toast and the writing screen finishing together show that the feedback was
        // sent and the screen closed itself.
        assertEquals("提交成功", toast());
        assertTrue(write.isFinishing());
    }

    @Test
    public void millInboxRepliesToFeedback() throws Exception {
        login("13804000017", 0);
        ManagerMainActivity_Heshan inbox = open(ManagerMainActivity_Heshan.class, null);
        assertEquals(2, rows(list(inbox, R.id.listview_info)));
        tap(list(inbox, R.id.listview_info), 0);
        ReplyInfoActivity_Heshan reply = follow(inbox, ReplyInfoActivity_Heshan.class);
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText(" ");
        reply.findViewById(R.id.iv_reply).performClick();
        assertEquals("请输入要回复内容", toast());
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("谢谢，已处理");
        reply.findViewById(R.id.iv_reply).performClick();
        // Unlike the rejected case, the real reply needs settle before its success toast is read.
        settle();
        assertEquals("回复成功", toast());
    }

    @Test
    public void millInboxSwitchesToTheMainScreenOfTheChosenRole() throws Exception {
        // This account logs in with 3 instead of 0.
        login("13800000000", 3);
        ManagerMainActivity_Heshan inbox = open(ManagerMainActivity_Heshan.class, null);
        press(inbox, "切换角色");
        // Picking the first role in the 切换角色 chooser starts the sugarcane MainActivity, which lies
        // outside the heshan package.
        choose(0);
        assertEquals(com.lorraria.sugarcane.MainActivity.class.getName(), started(inbox).getComponent().getClassName());
    }

    @Test
    public void userManagerChangesPasswordAndPhone() throws Exception {
        login("13804000000", 0);
        UsersManagerActivity_Heshan user = open(UsersManagerActivity_Heshan.class, null);
        press(user, "修改密码");
        ResetPwdActivity_Heshan pwd = follow(user, ResetPwdActivity_Heshan.class);
        ((EditText) pwd.findViewById(R.id.oldpwd)).setText("123456");
        ((EditText) pwd.findViewById(R.id.resetpwd1)).setText("654321");
        ((EditText) pwd.findViewById(R.id.resetpwd2)).setText("654322");
        press(pwd, "保存");
        assertEquals("两次输入的密码不一样", toast());
        ((EditText) pwd.findViewById(R.id.resetpwd2)).setText("654321");
        press(pwd, "保存");
        assertEquals("密码修改成功，请勿泄露", toast());
        press(user, "更换手机号");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alarm_msg)).setText("13904000000");
        press(dialog(), "确定");
        assertEquals("手机号修改成功", toast());
        press(user, "退出登录");
        // Logging out sets result code 2233 on the user screen, and the test reads that code from
        // the activity's shadow.
        assertEquals(2233, shadowOf(user).getResultCode());
    }

    @Test
    public void qrCodeOffersTheApp() throws Exception {
        login("13804000000", 0);
        QrCodeActivity_Heshan qr = open(QrCodeActivity_Heshan.class, null);
        press(qr, "下载应用");
        // 下载应用 starts an ACTION_VIEW intent whose URI ends in the apk path, so the download is
        // left to whatever app handles that link.
        Intent view = started(qr);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("/zhenongapk/tang.apk"));
    }

    @Test
    public void splashShowsTheAd() throws Exception {
        // The splash screen is opened without logging in. A non-null drawable on adimg shows that
        // the ad image was set.
        SplashActivity_Heshan splash = open(SplashActivity_Heshan.class, null);
        assertNotNull(((ImageView) splash.findViewById(R.id.adimg)).getDrawable());
    }

    @Test
    public void planOrdersByPhoneOpenTheirDetail() throws Exception {
        login("13804000000", 0);
        PlanOrderActivity_Heshan orders = open(PlanOrderActivity_Heshan.class, null);
        // Pressing 查询 with the keyword box still empty gives the phone prompt instead of running a
        // search.
        press(orders, "查询");
        assertEquals("请输入手机号码", toast());
        ((EditText) orders.findViewById(R.id.et_keyWord)).setText("13900000001");
        press(orders, "查询");
        assertEquals(2, rows(list(orders, R.id.listview_planOrder)));
        // Row 1, the second plan, opens its detail screen.
        tap(list(orders, R.id.listview_planOrder), 1);
        OrderContentActivity_Heshan detail = follow(orders, OrderContentActivity_Heshan.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("莫小平"));
    }

    @Test
    public void choiceFpZzReturnsTheGrower() throws Exception {
        login("13804000000", 0);
        // The llym extra is given on the starting intent, and with it the picker lists two
        // growers.
        ChoiceFpZzActivity_Heshan picker = open(ChoiceFpZzActivity_Heshan.class, new Intent().putExtra("llym", "L001"));
        assertEquals(2, rows(list(picker, R.id.listview_zz)));
        // Tapping a grower closes the picker and hands the grower back as the serializable zzObj
        // extra of the result intent.
        tap(list(picker, R.id.listview_zz), 1);
        assertTrue(picker.isFinishing());
        assertNotNull(shadowOf(picker).getResultIntent().getSerializableExtra("zzObj"));
    }

    @Test
    public void driverTakesAndUploadsAPicture() throws Exception {
        login("13804000001", 0);
        TakePicActivity_Heshan pic = open(TakePicActivity_Heshan.class, null);
        // Submitting before any photo exists gives 请先拍照. Null stands in for the clicked View.
        pic.clickSubmit(null);
        assertEquals("请先拍照", toast());
        // The camera permission is granted on the application shadow before clickTakePic, so the
        // camera intent can be started.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        pic.clickTakePic(null);
        // No camera ever runs. The intent started for a result is taken from the shadow and
        // answered with RESULT_OK and an 8 by 8 bitmap in the data extra, which is where
        // ACTION_IMAGE_CAPTURE returns its thumbnail.
        Intent camera = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(pic).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        pic.clickSubmit(null);
        // The upload answers later, so the test waits for the success toast instead of asserting
        // once.
        waitFor(() -> "上传成功".equals(toast()));
    }
}
