package cc.lorraria.dongya;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorraria.sugarcane.StandIn;

/** Shared set-up of the dongya tests: the bt_FN accounts and the rows of a screen's list. */
final class Dongya {

    private Dongya() {
    }

    /** Logs in as the bt_FN account of that user type (stubs/server/ACCOUNTS.md). */
    static void login(int type) throws Exception {
        StandIn.login("1380300000" + type, 0);
    }

    /** The list of a screen (a PullToRefreshListView's inner list, or a plain one). */
    static ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static ListView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** Every list of a view tree (the pages of a tab screen). */
    static java.util.List<ListView> lists(View root) {
        java.util.List<ListView> out = new java.util.ArrayList<>();
        if (root instanceof ListView) out.add((ListView) root);
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(lists(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The list of a tab screen whose rows show the given text. */
    static ListView listShowing(Activity activity, String text) {
        for (ListView list : lists(activity.getWindow().getDecorView())) {
            if (list.getAdapter() != null && rowTexts(list).contains(text)) return list;
        }
        return null;
    }

    /** The rows the screen's adapter holds, without the pull-to-refresh header and footer. */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    static int rows(Activity activity) {
        return rows(list(activity));
    }

    /** The texts of every row, as the adapter draws them. */
    static String rowTexts(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(StandIn.texts(adapter.getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    static String rowTexts(Activity activity) {
        return rowTexts(list(activity));
    }

    /** Taps a row of the list (position counted without headers). */
    static void tap(ListView list, int row) {
        int pos = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }
}
