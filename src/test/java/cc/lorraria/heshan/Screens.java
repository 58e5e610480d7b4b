package cc.lorraria.heshan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.StandIn;

import org.robolectric.shadows.ShadowDialog;

/**
 * Set-up shared by the heshan screen tests: the rows of a pull-to-refresh list, a tap on one, a
 * press on a labelled button of a screen or of the dialog on show.
 */
final class Screens {

    /** The screens the current test opened: the event bus forgets them after the test. */
    private static final java.util.List<Activity> OPENED = new java.util.ArrayList<>();

    private Screens() {
    }

    /** Starts a screen as the app does (StandIn.open) and remembers it for {@link #close()}. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T a = StandIn.open(screen, intent);
        OPENED.add(a);
        return a;
    }

    /** Unsubscribes the screens of the test that ended, and their fragments, from the event bus. */
    static void close() {
        for (Activity a : OPENED) {
            org.simple.eventbus.EventBus.getDefault().unregister(a);
            if (a instanceof android.support.v4.app.FragmentActivity) {
                for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    org.simple.eventbus.EventBus.getDefault().unregister(f);
                }
            }
        }
        OPENED.clear();
    }

    static ListView list(Activity screen, int id) {
        View v = screen.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The data rows of a list, without its header and footer rows. */
    static int rows(Activity screen, int id) {
        ListView lv = list(screen, id);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Taps data row `index`, as a finger would: list positions count the header row. */
    static void tap(Activity screen, int id, int index) throws Exception {
        ListView lv = list(screen, id);
        lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
        StandIn.settle();
    }

    /** Presses the visible view that shows this text (a layout button or a label). */
    static void press(View root, String text) throws Exception {
        View v = find(root, text);
        if (v == null) fail("nothing shows " + text);
        v.performClick();
        StandIn.settle();
    }

    static void press(Activity screen, String text) throws Exception {
        press(screen.getWindow().getDecorView(), text);
    }

    static void pressInDialog(String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        press(d.getWindow().getDecorView(), text);
    }

    /** Chooses an item of the list dialog on show. */
    static void chooseInDialog(String text) throws Exception {
        ListView lv = firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(null, i, i);
                StandIn.settle();
                return;
            }
        }
        fail("no item " + text);
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = firstList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The screen that `screen` started last, started in its turn. */
    static <T extends Activity> T follow(Activity screen, Class<T> next) throws Exception {
        Intent i = StandIn.started(screen);
        if (i == null || !next.getName().equals(i.getComponent().getClassName())) fail("did not start " + next.getSimpleName() + ": " + i);
        return start(next, i);
    }

    /** Hands the answer of a picker back to the screen that asked for it. */
    static void answer(Activity asker, Activity picker) throws Exception {
        Intent asked = shadowOf(asker).getNextStartedActivityForResult().intent;
        shadowOf(asker).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StandIn.settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
