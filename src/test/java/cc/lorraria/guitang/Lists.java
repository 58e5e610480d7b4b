package cc.lorraria.guitang;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorraria.sugarcane.StandIn;

/** The guitang tests' look at a screen: rows of its lists, a tap on a row, its texts. */
final class Lists {

    private Lists() {
    }

    static ListView list(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Rows of a pull-to-refresh list, without its header and footer. */
    static int rows(Activity screen, int id) {
        ListView l = list(screen, id);
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Taps data row i (0 = first) as the user would; the list counts its header first. */
    static Intent tap(Activity screen, int id, int i) {
        ListView l = list(screen, id);
        int position = i + l.getHeaderViewsCount();
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
        return StandIn.started(screen);
    }

    /** The view of data row i, as the list shows it. */
    static android.view.View row(Activity screen, int id, int i) {
        ListView l = list(screen, id);
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    /** Picks item i of the single-choice dialog (core SingleChoiceDialog) on show. */
    static void choose(android.support.v4.app.FragmentActivity screen, int i) throws Exception {
        StandIn.settle();
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag(com.lorraria.sugarcane.dialog.SingleChoiceDialog.TAG);
        ListView l = ((android.app.AlertDialog) d.getDialog()).getListView();
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        StandIn.settle();
    }

    /** Every text of the dialog on show. */
    static java.util.List<String> dialogTexts() {
        return StandIn.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static boolean shows(Activity screen, String text) {
        for (String t : StandIn.texts(screen.getWindow().getDecorView())) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    static Intent extras(String... keyValues) {
        Intent i = new Intent();
        for (int k = 0; k < keyValues.length; k += 2) i.putExtra(keyValues[k], keyValues[k + 1]);
        return i;
    }
}
