package com.lorraria.sugarcane.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorraria.sugarcane.StandIn;

import java.util.List;

/** The list of a screen as its user sees it: rows, their texts, a tap on a row. */
final class Screens {

    private Screens() {
    }

    /** The first list (not a spinner) in the screen. */
    static AdapterView<?> list(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    private static AdapterView<?> find(View v) {
        if (v instanceof AdapterView && !(v instanceof Spinner)) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static int headers(AdapterView<?> list) {
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    /** Rows on show, without the list's header and footer. */
    static int rows(Activity activity) {
        AdapterView<?> list = list(activity);
        if (list == null || list.getAdapter() == null) return 0;
        int n = list.getAdapter().getCount() - headers(list);
        return list instanceof ListView ? n - ((ListView) list).getFooterViewsCount() : n;
    }

    /** Waits for the answer to fill the list. */
    static void waitRows(final Activity activity, final int n) throws Exception {
        StandIn.waitFor(() -> rows(activity) == n);
    }

    /** The texts of one row. */
    static List<String> row(Activity activity, int index) {
        AdapterView<?> list = list(activity);
        int p = index + headers(list);
        return StandIn.texts(list.getAdapter().getView(p, null, (ViewGroup) list));
    }

    /** Taps a row as the user does. */
    static void tap(Activity activity, int index) throws Exception {
        AdapterView<?> list = list(activity);
        int p = index + headers(list);
        list.performItemClick(list.getAdapter().getView(p, null, (ViewGroup) list), p, p);
        StandIn.settle();
    }

    /** Picks an item of the list dialog on show (a choice dialog). */
    static void choose(int index) throws Exception {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView lv = d instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        lv.performItemClick(null, index, index);
        StandIn.settle();
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        StandIn.settle();
    }
}
