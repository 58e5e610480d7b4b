package com.lorraria.sugarcane;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import standin.StandInServer;

/**
 * Shared set-up of the tests: the stand-in web service on the address that R.string.url names,
 * a login as one of its accounts, waiting for the answers to reach the screen, and the user's
 * steps on a screen: its lists and their rows, the dialog on show, a press on a labelled view.
 */
public final class StandIn {

    public static final String PASSWORD = "123456";
    private static StandInServer server;
    /** The screens opened in the current test (its application); the event bus forgets them later. */
    private static final List<Activity> OPENED = new ArrayList<>();
    private static Object openedIn;

    private StandIn() { }

    /** Starts the stand-in once per test run, on the port of the app's setting. */
    public static void start() throws Exception {
        if (server != null) return;
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort();
        try {
            server = StandInServer.start(port);
        } catch (java.io.UncheckedIOException e) {
            // a BindException: the README's stand-in already answers there, from the same data
            if (!(e.getCause() instanceof BindException)) throw e;
        }
    }

    /** Logs in as LoginActivity does with the stand-in's account: the prefs that the screens read. */
    public static void login(String phone, int role) throws Exception {
        start();
        JSONArray roles = new JSONObject(post("Login", "userName=" + phone + "&pwd=" + PASSWORD)).getJSONArray("data");
        JSONObject chosen = roles.getJSONObject(role);
        App.setPref("loginData", roles.toString());
        App.setPref("checkedRoleItem", role);
        App.setPref("phone", chosen.getString("userName"));
        App.setPref("userType", chosen.getString("type"));
        for (String key : new String[] {"dbName", "name", "tcName"}) App.setPref(key, chosen.getString(key));
        for (String key : new String[] {"zjbs", "gwmc"}) App.setPref(key, chosen.optString(key));
        App.setPref("isLogin", true);
    }

    /** Calls a method of the stand-in directly, as the app would, and gives its answer. */
    public static String post(String method, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                RuntimeEnvironment.getApplication().getString(R.string.url) + "/ajax/APP.asmx/" + method).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Starts a screen as the app does, with the given intent, and waits for its first answers. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        start();
        forgetEarlierScreens();
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen)
                : intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        OPENED.add(activity);
        settle();
        return activity;
    }

    /** The screen that `screen` started last, opened in its turn. */
    public static <T extends Activity> T follow(Activity screen, Class<T> next) throws Exception {
        Intent i = started(screen);
        if (i == null || !next.getName().equals(i.getComponent().getClassName())) fail("did not start " + next.getSimpleName() + ": " + i);
        return open(next, i);
    }

    /** Logs in as the account's first role and taps a button of its menu: the screen it opens. */
    public static <T extends Activity> T fromMenu(String phone, int button, Class<T> screen) throws Exception {
        login(phone, 0);
        MainV1Activity main = open(MainV1Activity.class, null);
        click(main.findViewById(button));
        return follow(main, screen);
    }

    /** Hands the answer of a picker back to the screen that asked for it. */
    public static void answer(Activity asker, Activity picker) throws Exception {
        Intent asked = shadowOf(asker).getNextStartedActivityForResult().intent;
        shadowOf(asker).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** An intent carrying the given string extras (key, value, key, value ...). */
    public static Intent extras(String... keyValues) {
        Intent i = new Intent();
        for (int k = 0; k < keyValues.length; k += 2) i.putExtra(keyValues[k], keyValues[k + 1]);
        return i;
    }

    /** The event bus outlives a test: a new test's first screen unsubscribes the earlier test's screens and fragments. */
    private static void forgetEarlierScreens() {
        if (openedIn == RuntimeEnvironment.getApplication()) return;
        for (Activity a : OPENED) {
            EventBus.getDefault().unregister(a);
            if (a instanceof FragmentActivity) ((FragmentActivity) a).getSupportFragmentManager().getFragments().forEach(EventBus.getDefault()::unregister);
        }
        OPENED.clear();
        openedIn = RuntimeEnvironment.getApplication();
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

    /** Whether some text on show in the screen contains this one. */
    public static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Every text on show in a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        find(root, TextView.class, t -> t.getText().length() > 0 && out.add(t.getText().toString()) && false);
        return out;
    }

    /** The first visible view of a type at or under root that is wanted. */
    private static <T extends View> T find(View v, Class<T> type, Predicate<T> wanted) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v) && wanted.test(type.cast(v))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, wanted);
            if (found != null) return found;
        }
        return null;
    }

    /** The first visible list at or under root (so a PullToRefreshListView's inner list). */
    public static ListView list(View root) {
        return find(root, ListView.class, l -> true);
    }

    public static ListView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    /** The list of a screen under that id. */
    public static ListView list(Activity screen, int id) {
        return list(screen.findViewById(id));
    }

    /** The list of a screen (one page of a tab screen) whose rows show the text. */
    public static ListView listShowing(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), ListView.class, l -> l.getAdapter() != null && rowTexts(l).contains(text));
    }

    /** The data rows of a list, without its header and footer rows. */
    public static int rows(ListView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Waits until the list holds n data rows. */
    public static void waitRows(ListView list, int n) throws Exception {
        waitFor(() -> rows(list) == n);
    }

    /** Data row i (0 = first, after the header rows) as the adapter draws it. */
    public static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** The texts of every data row, a line a row. */
    public static String rowTexts(ListView list) {
        return IntStream.range(0, rows(list)).mapToObj(i -> texts(row(list, i)) + "\n").collect(Collectors.joining());
    }

    /** Taps data row i as a finger would (list positions count the header rows). */
    public static void tap(ListView list, int i) throws Exception {
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i + list.getHeaderViewsCount());
        settle();
    }

    /** The dialog on show (an AlertDialog, or the dialog of a SingleChoiceDialog or ConfirmDialog). */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Chooses item i of the list dialog on show. */
    public static void choose(int i) throws Exception {
        settle();
        tap(list(dialog()), i);
    }

    /** Chooses the item of the list dialog on show that reads so. */
    public static void choose(String item) throws Exception {
        ListView list = list(dialog());
        for (int i = 0; i < rows(list); i++) if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) { tap(list, i); return; }
        fail("no item " + item);
    }

    /** The user pulls the list as its mode allows: runs its refresh listener. */
    public static void pull(PullToRefreshBase<?> list) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) listener.get(list)).onRefresh(list);
    }

    /** Clicks a view, then lets what it started come back. */
    public static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** The visible view that shows this text, or null. */
    private static TextView showing(View root, String text) {
        return find(root, TextView.class, t -> text.equals(t.getText().toString()));
    }

    /** Presses the visible view that shows this text (a layout button or a label). */
    public static void press(View root, String text) throws Exception {
        TextView v = showing(root, text);
        if (v == null) fail("nothing shows " + text);
        click(v);
    }

    public static void press(Activity screen, String text) throws Exception {
        press(screen.getWindow().getDecorView(), text);
    }

    /** Whether the view lies, at least in part, within the window or within a scroll view that does; null does not. */
    public static boolean reachable(View v) {
        if (v == null || !v.isShown()) return false;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView) v = (View) p;
        }
        Rect seen = new Rect();
        return v.getGlobalVisibleRect(seen) && seen.height() > 0;
    }

    /** Whether the visible view that shows this text is reachable (see above). */
    public static boolean reachable(Activity screen, String text) {
        return reachable(showing(screen.getWindow().getDecorView(), text));
    }

    /** Whether the list's data row at this position is laid out where it can be seen. */
    public static boolean rowReachable(ListView list, int position) {
        return reachable(list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition()));
    }
}
