package com.lorraria.sugarcane.sub;

import static com.lorraria.sugarcane.StandIn.settle;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.StandIn;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tests of the activity sub-folders: choices, confirm dialogs and list rows. */
final class SubUi {

    private SubUi() {
    }

    /** Taps row index of the SingleChoiceDialog that the screen opened last. */
    static void pick(FragmentActivity screen, int index) throws Exception {
        settle();
        AppCompatDialogFragment choice = (AppCompatDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(SingleChoiceDialog.TAG);
        assertNotNull("no choice dialog", choice);
        ListView list = ((android.app.AlertDialog) choice.getDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        settle();
    }

    /** Taps the confirm button (alrm_confirm) of the dialog on show. */
    static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alrm_confirm).performClick();
        settle();
    }

    /** The adapter of a pull-to-refresh list, without its header rows. */
    static Adapter rows(View list) {
        ListView inner = list instanceof PullToRefreshListView
                ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        Adapter a = inner.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The texts that row i of a list shows. */
    static List<String> row(View list, int i) {
        ListView inner = list instanceof PullToRefreshListView
                ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        return StandIn.texts(rows(list).getView(i, null, inner));
    }

    /** Taps row i of a pull-to-refresh list (its header is position 0). */
    static void tapRow(View list, int i) throws Exception {
        ListView inner = ((PullToRefreshListView) list).getRefreshableView();
        int pos = i + inner.getHeaderViewsCount();
        inner.performItemClick(null, pos, pos);
        settle();
    }

    /** Taps the view id inside row i of a list, as the adapter binds it. */
    static void clickInRow(View list, int i, int id) throws Exception {
        ListView inner = list instanceof PullToRefreshListView
                ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        rows(list).getView(i, null, inner).findViewById(id).performClick();
        settle();
    }

    /** Waits until the list holds n rows. */
    static void waitRows(final View list, final int n) throws Exception {
        StandIn.waitFor(() -> rows(list).getCount() == n);
    }

    /** The texts of the dialog fragment shown under a tag. */
    static List<String> fragmentTexts(FragmentActivity screen, String tag) {
        android.support.v4.app.DialogFragment f = (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        return StandIn.texts(f.getDialog().getWindow().getDecorView());
    }

    /** Every object of a type reachable from root through fields and collections (a few levels deep). */
    static <T> List<T> reachable(Object root, Class<T> type, int depth) {
        List<T> out = new ArrayList<>();
        collect(root, type, depth, out, new java.util.IdentityHashMap<>());
        return out;
    }

    private static <T> void collect(Object o, Class<T> type, int depth, List<T> out, java.util.Map<Object, Boolean> seen) {
        if (o == null || seen.containsKey(o)) return;
        seen.put(o, true);
        if (type.isInstance(o)) {
            out.add(type.cast(o));
            return;
        }
        if (depth == 0) return;
        if (o instanceof Iterable) {
            for (Object e : (Iterable<?>) o) collect(e, type, depth - 1, out, seen);
            return;
        }
        String n = o.getClass().getName();
        if (!n.startsWith("com.amap") && !n.startsWith("com.lorraria")) return;
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    collect(f.get(o), type, depth - 1, out, seen);
                } catch (Exception ignored) {
                    // a field that can't be read holds nothing of the map's overlays
                }
            }
        }
    }
}
