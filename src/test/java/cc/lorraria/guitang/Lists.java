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
