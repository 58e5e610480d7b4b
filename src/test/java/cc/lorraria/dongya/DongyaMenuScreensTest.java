/*
 * Robolectric tests for screens reached from the menus: messages, shift totals, the report and
 * plan managers, feedback and replies, photo upload, password and phone changes, the QR code, the
 * manager main screen and the splash. Each test logs in with a fixture phone, which picks the user
 * and with it what the screen allows. Several tests check that one user is let through while
 * another is refused or sent elsewhere. Results are read from toasts, started intents, labels, or
 * whether the activity finishes.
 */
package cc.lorraria.dongya;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import cc.lorraria.dongya.activity.BjHandleActivity;
import cc.lorraria.dongya.activity.BjManagerActivity;
import cc.lorraria.dongya.activity.FeedbackInfoActivity;
import cc.lorraria.dongya.activity.InfoFeedbackActivity;
import cc.lorraria.dongya.activity.PlanManagerActivity;
import cc.lorraria.dongya.activity.QrCodeActivity;
import cc.lorraria.dongya.activity.ReplyInfoActivity;
import cc.lorraria.dongya.activity.ResetPwdActivity;
import cc.lorraria.dongya.activity.SplashActivity;
import cc.lorraria.dongya.activity.TakePicActivity;
import cc.lorraria.dongya.activity.UsersManagerActivity;
import cc.lorraria.dongya.activity.zhuxiangyuan.FenPiaoActivity;
import cc.lorraria.dongya.bean.InfoObj;
import com.lorraria.sugarcane.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DongyaMenuScreensTest {

    @Test
    public void messagesListTheTwoOfThePhone() throws Exception {
        login("13803000000", 0);
        MsgListActivity screen = open(MsgListActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        // Checks that one message's text is among the rows, not where it sits.
        assertTrue(rowTexts(list(screen)).contains("明日糖厂检修，暂停进蔗一天。"));
    }

    @Test
    public void sanbanShowsTheShiftsOfTheDay() throws Exception {
        login("13803000003", 0);
        SanbanActivity screen = open(SanbanActivity.class, null);
        // The first shift figure marks that loading is done, so the deduction label is read after
        // it rather than polled.
        waitFor(() -> "1200.5".equals(((TextView) screen.findViewById(R.id.bbjz)).getText().toString()));
        assertEquals("扣杂数：12.1", ((TextView) screen.findViewById(R.id.bbkz)).getText().toString());
    }

    @Test
    public void bjManagerOpensHandlingForOfficersAndRefusesVillageOfficers() throws Exception {
        login("13803000000", 0);
        BjManagerActivity screen = open(BjManagerActivity.class, null);
        screen.clickBjHandle(null);
        assertEquals(BjHandleActivity.class.getName(), started(screen).getComponent().getClassName());
        // A second login in the same test switches the user; the same button on a fresh screen
        // must now be refused with a toast.
        login("13803000006", 0);
        BjManagerActivity other = open(BjManagerActivity.class, null);
        other.clickBjHandle(null);
        assertEquals("抱歉!您没有此操作权限", toast());
    }

    @Test
    public void planManagerOpensTicketSplittingForVillageOfficers() throws Exception {
        login("13803000006", 0);
        PlanManagerActivity screen = open(PlanManagerActivity.class, null);
        // For this user the button label reads 分票, and clickHuanPiao opens FenPiaoActivity.
        assertEquals("分票", ((TextView) screen.findViewById(R.id.tv_hp)).getText().toString());
        screen.clickHuanPiao(null);
        assertEquals(FenPiaoActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void feedbackListsTheRepliesAndOpensANewOne() throws Exception {
        login("13803000002", 0);
        FeedbackInfoActivity screen = open(FeedbackInfoActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        assertTrue(rowTexts(list(screen)).contains("已修复，请更新后再试"));
        // The add icon must open the form for a new feedback.
        screen.findViewById(R.id.iv_add).performClick();
        assertEquals(InfoFeedbackActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void newFeedbackIsSentAndAnEmptyOneIsNot() throws Exception {
        login("13803000002", 0);
        InfoFeedbackActivity screen = open(InfoFeedbackActivity.class, null);
        screen.clickCommitInfo(null);
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_infoback)).setText("运费查询太慢");
        // The empty submit above must leave the screen open; only the filled one finishes it.
        screen.clickCommitInfo(null);
        // isFinishing is polled because sending completes asynchronously.
        waitFor(screen::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void takePicAsksForAPictureThenUploadsIt() throws Exception {
        login("13803000001", 0);
        TakePicActivity screen = open(TakePicActivity.class, null);
        screen.clickSubmit(null);
        assertEquals("请先拍照", toast());
        // The camera permission is granted first so that clickTakePic starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        screen.clickTakePic(null);
        Intent asked = started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // ACTION_IMAGE_CAPTURE without an output file returns a thumbnail Bitmap in the data
        // extra, so the result carries a 4x4 one.
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, picture);
        // Submit after the picture arrives must upload and finish, unlike the first submit.
        screen.clickSubmit(null);
        waitFor(screen::isFinishing);
        assertEquals("上传成功", toast());
    }

    @Test
    public void resetPwdChecksTheRepeatThenSaves() throws Exception {
        login("13803000000", 0);
        ResetPwdActivity screen = open(ResetPwdActivity.class, null);
        ((EditText) screen.findViewById(R.id.oldpwd)).setText(PASSWORD);
        ((EditText) screen.findViewById(R.id.resetpwd1)).setText("654321");
        ((EditText) screen.findViewById(R.id.resetpwd2)).setText("654320");
        // The repeat differs from the new password by one digit, so the save must be refused
        // before anything is sent.
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("两次输入的密码不一样", toast());
        ((EditText) screen.findViewById(R.id.resetpwd2)).setText("654321");
        screen.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "密码修改成功，请勿泄露".equals(toast()));
    }

    @Test
    public void usersManagerChangesThePhone() throws Exception {
        login("13803000000", 0);
        UsersManagerActivity screen = open(UsersManagerActivity.class, null);
        screen.clickPhone(null);
        // The phone dialog's alarm_msg view takes the new number before confirm is pressed.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.alarm_msg)).setText("13803009999");
        dialog.findViewById(R.id.alrm_confirm).performClick();
        waitFor(() -> "手机号码修改成功".equals(toast()));
    }

    @Test
    public void qrCodeNamesTheMill() throws Exception {
        login("13803000000", 0);
        QrCodeActivity screen = open(QrCodeActivity.class, null);
        // Only checks that the name label is not empty.
        assertFalse(((TextView) screen.findViewById(R.id.qrname)).getText().toString().isEmpty());
    }

    @Test
    public void managerMainListsTheFeedbackOfTheMill() throws Exception {
        login("13803000004", 0);
        ManagerMainActivity screen = open(ManagerMainActivity.class, null);
        waitFor(() -> rows(list(screen)) == 2);
        // The manager's list must include feedback sent from the grower side.
        assertTrue(rowTexts(list(screen)).contains("希望增加运费明细"));
    }

    @Test
    public void managerMainSwitchesToTheMainScreenOfTheChosenRole() throws Exception {
        login("13800000000", 0);
        ManagerMainActivity screen = open(ManagerMainActivity.class, null);
        press(screen, "切换角色");
        // choose(1) picks the second role offered, which must start LD_MainActivity.
        choose(1);
        assertEquals(com.lorraria.sugarcane.LD_MainActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void replyIsSentForTheFeedback() throws Exception {
        login("13803000004", 0);
        InfoObj info = new com.google.gson.Gson().fromJson(
                "{\"ID\":1,\"type\":1,\"info\":\"报进查询打不开\",\"phone\":\"13803000002\",\"infoTime\":\"2024-03-01 09:00:00\"}", InfoObj.class);
        ReplyInfoActivity screen = open(ReplyInfoActivity.class, new Intent().putExtra("infoObj", info));
        // The feedback text from the passed InfoObj must appear in tv_info.
        assertEquals("报进查询打不开", ((TextView) screen.findViewById(R.id.tv_info)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_replyContent)).setText("已修复");
        screen.findViewById(R.id.iv_reply).performClick();
        waitFor(() -> "提交成功".equals(toast()));
    }

    @Test
    public void splashShowsItsPicture() throws Exception {
        login("13803000000", 0);
        SplashActivity screen = open(SplashActivity.class, null);
        // The splash must still be open right after it starts.
        assertFalse(screen.isFinishing());
    }
}
