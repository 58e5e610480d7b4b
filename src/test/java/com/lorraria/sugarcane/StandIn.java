package com.lorraria.sugarcane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Shared set-up of the tests: the stand-in web service on the address that R.string.url names,
 * a login as one of its accounts, and waiting for the answers to reach the screen.
 */
public final class StandIn {

    public static final String PASSWORD = "123456";
    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the stand-in once per test run, on the port of the app's setting. */
    public static void start() throws Exception {
        if (server == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort();
            try {
                server = StandInServer.start(port);
            } catch (java.io.UncheckedIOException e) {
                // a BindException: the README's stand-in already answers there, from the same data
                if (!(e.getCause() instanceof BindException)) throw e;
            }
        }
    }

    /** Logs in as LoginActivity does with the stand-in's account: the prefs that the screens read. */
    public static void login(String phone, int role) throws Exception {
        start();
        JSONObject answer = new JSONObject(post("Login", "userName=" + phone + "&pwd=" + PASSWORD));
        JSONArray roles = answer.getJSONArray("data");
        JSONObject chosen = roles.getJSONObject(role);
        App.setPref("loginData", roles.toString());
        App.setPref("checkedRoleItem", role);
        App.setPref("phone", chosen.getString("userName"));
        App.setPref("userType", chosen.getString("type"));
        App.setPref("dbName", chosen.getString("dbName"));
        App.setPref("name", chosen.getString("name"));
        App.setPref("tcName", chosen.getString("tcName"));
        App.setPref("zjbs", chosen.optString("zjbs"));
        App.setPref("gwmc", chosen.optString("gwmc"));
        App.setPref("isLogin", true);
    }

    /** Calls a method of the stand-in directly, as the app would, and gives its answer. */
    public static String post(String method, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                RuntimeEnvironment.getApplication().getString(R.string.url) + "/ajax/APP.asmx/" + method).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(readAll(c.getInputStream()), "UTF-8");
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Starts a screen as the app does, with the given intent, and waits for its first answers. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        start();
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent.setClass(RuntimeEnvironment.getApplication(), screen));
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Runs the UI thread until the condition holds, while answers come in (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets the calls in flight come back, then runs what they posted. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen that the activity started last. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text on show in a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
