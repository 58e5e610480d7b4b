/*
 * Walks the app from its launcher screen through the screens it opens by itself, for a person to
 * look at rather than as a check. After the terms dialog is agreed to, a loop of at most five
 * steps idles the main looper, fills in the login form once when the login screen shows and a
 * phone was given, and then opens whatever activity the current screen started. The walk stops
 * when no activity was started. Only the screen reached at the end is printed and drawn.
 */
package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorraria.sugarcane.utils.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user would (README: "Start the app"): the manifest's launcher under
 * Robolectric, against the stand-in web service. It agrees to the terms, grants the permissions,
 * logs in when -Dphone (and -Dpwd) are given, then prints the screen reached and saves a PNG of
 * it to target/app-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission that PermissionUtil lists is granted up front on the application
        // shadow.
        shadowOf(app).grantPermissions(PermissionUtil.needPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is named in the launch intent from the manifest, and the screen is
        // opened with that same intent.
        Activity screen = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The terms dialog is answered only while it is still showing. Every touchable Button
        // labelled 同意 is clicked.
        if (dialog != null && dialog.isShowing()) {
            for (View v : dialog.getWindow().getDecorView().getTouchables()) {
                if (v instanceof Button && "同意".contentEquals(((Button) v).getText())) v.performClick();
            }
        }
        String phone = System.getProperty("phone", "");
        for (int step = 0; step < 5; step++) {
            // Each step idles the main looper for four seconds of simulated time, so delayed work
            // such as a timed screen change can run. Five steps allow at most five screen changes
            // and twenty seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            settle();
            if (screen instanceof LoginActivity && !phone.isEmpty()) {
                ((EditText) screen.findViewById(R.id.loginPhone)).setText(phone);
                ((EditText) screen.findViewById(R.id.loginPwd)).setText(System.getProperty("pwd", PASSWORD));
                screen.findViewById(R.id.login).performClick();
                // Clearing phone makes the login happen only once, even if the login screen comes
                // back.
                phone = "";
                settle();
            }
            Intent next = started(screen);
            // No started activity means the walk has reached a resting screen.
            if (next == null) break;
            screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        settle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("Texts: " + texts(root));
        // The class's NATIVE graphics mode makes this canvas draw real pixels into a bitmap the
        // size of the root view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/app-screen.png")) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/app-screen.png");
    }
}
