package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorraria.sugarcane.activity.SplashActivity;
import com.lorraria.sugarcane.utils.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashAsksForAgreementThenGoesToLogin() throws Exception {
        // The needed permissions are granted before the screen opens, unlike the third test, which
        // denies them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.needPermissions);
        SplashActivity splash = open(SplashActivity.class, null);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertTrue(texts(terms.getWindow().getDecorView()).contains("同意"));
        clickButton(terms, "同意");
        // idleFor moves the looper's clock four seconds ahead and runs posts delayed up to that
        // long; a plain idle would run only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void termsLinksShowThePrivacyPolicyAndTheUserAgreement() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        android.widget.TextView message = null;
        // Keeps the last touchable TextView whose text is Spanned, taken to be the dialog message
        // that holds the links.
        for (android.view.View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText() instanceof android.text.Spanned) {
                message = (android.widget.TextView) v;
            }
        }
        android.text.Spanned text = (android.text.Spanned) message.getText();
        // links[0] is checked by its own text as the privacy policy; links[1] is checked through
        // the text of the screen it opens.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        // A span click starts an activity from the splash; started(splash) takes that intent off
        // the queue and open builds the screen from it, so the next click's intent is read fresh.
        com.lorraria.sugarcane.activity.XieYiActivity privacy = open(com.lorraria.sugarcane.activity.XieYiActivity.class, started(splash));
        assertEquals("隐私政策", ((android.widget.TextView) privacy.findViewById(R.id.title)).getText().toString());
        links[1].onClick(message);
        com.lorraria.sugarcane.activity.XieYiActivity terms = open(com.lorraria.sugarcane.activity.XieYiActivity.class, started(splash));
        assertTrue(((android.widget.TextView) terms.findViewById(R.id.text)).getText().toString().startsWith("用户协议"));
    }

    @Test
    public void splashGoesOnAfterTheUserComesBackFromTheSettingsScreen() throws Exception {
        // Marks the terms as agreed in the prefs before the screen opens, as the fourth test also
        // does.
        com.lorraria.sugarcane.utils.PreUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_AGREE", true);
        SplashActivity splash = open(SplashActivity.class, null);
        // started pops the next started intent, so this call drops the permission request and the
        // later started(splash) sees the settings intent.
        started(splash); // the system's permission request
        int[] denied = new int[PermissionUtil.needPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // One PERMISSION_DENIED per needed permission; this result is expected to bring up the
        // dialog with the 设置 button.
        splash.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, PermissionUtil.needPermissions, denied);
        clickButton(ShadowDialog.getLatestDialog(), "设置");
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started(splash);
        // Coming back from settings with RESULT_CANCELED and no data must still lead on to login.
        shadowOf(splash).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void splashWithASavedLoginGoesToTheMainScreen() throws Exception {
        // login stores the prefs of the account's first role, isLogin among them, before the
        // splash opens.
        login("13801000001", 0);
        com.lorraria.sugarcane.utils.PreUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_AGREE", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.needPermissions);
        SplashActivity splash = open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainV1Activity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsThenOpensTheMainScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        EditText phone = login.findViewById(R.id.loginPhone);
        EditText pwd = login.findViewById(R.id.loginPwd);
        Button button = login.findViewById(R.id.login);
        // Ten digits is one short, and the toast is read without waiting, so this check runs
        // before any call to the service.
        phone.setText("1380100000");
        button.performClick();
        assertEquals("请输入11位手机号", toast());
        phone.setText("13801000001");
        pwd.setText("");
        button.performClick();
        assertEquals("请输入密码", toast());
        pwd.setText("654321");
        button.performClick();
        waitFor(() -> "手机号码或密码错误".equals(toast()));
        assertNull(started(login));
        pwd.setText(PASSWORD);
        button.performClick();
        waitFor(() -> login.isFinishing());
        Intent main = started(login);
        assertEquals(MainV1Activity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("roleId"));
        assertEquals("bt_fengshan", App.getPref("dbName", ""));
        assertTrue(App.getPref("isLogin", false));
    }

    @Test
    public void registerSendsWhatTheUserTyped() throws Exception {
        RegistNewUserActivity regist = open(RegistNewUserActivity.class, null);
        ((EditText) regist.findViewById(R.id.registPhone)).setText("13912345678");
        ((EditText) regist.findViewById(R.id.registPwd)).setText("abc123");
        ((EditText) regist.findViewById(R.id.registPwd2)).setText("abc123");
        // regist and selectUserType take a View, passed here as null; with no user type chosen,
        // the first call stops at the toast.
        regist.regist(null);
        assertEquals("请选择用户类型", toast());
        regist.selectUserType(null);
        // clickOnItem(1) picks the second entry of the user type dialog.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        regist.regist(null);
        waitFor(() -> "注册成功".equals(toast()));
        assertTrue(regist.isFinishing());
    }

    @Test
    public void resetPasswordNeedsTheOldOneThenLogsOut() throws Exception {
        login("13801000001", 0);
        com.lorraria.sugarcane.activity.ResetPwdActivity reset = open(com.lorraria.sugarcane.activity.ResetPwdActivity.class, null);
        ((EditText) reset.findViewById(R.id.oldpwd)).setText("000000");
        ((EditText) reset.findViewById(R.id.resetpwd1)).setText("654321");
        ((EditText) reset.findViewById(R.id.resetpwd2)).setText("654321");
        reset.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "修改失败，请确认旧密码是否正确".equals(toast()));
        ((EditText) reset.findViewById(R.id.oldpwd)).setText(PASSWORD);
        reset.findViewById(R.id.btnSave).performClick();
        waitFor(() -> reset.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(reset).getComponent().getClassName());
        // The default is true, so this passes only when isLogin is stored as false.
        assertFalse(App.getPref("isLogin", true));
    }

    /**
     * Clicks the first touchable Button whose label equals text exactly and fails the test if none
     * does; unlike StandIn's press, it does not settle afterwards.
     */
    static void clickButton(Dialog dialog, String text) {
        for (android.view.View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        fail("no button " + text);
    }
}
