// Stand-in for the outside analytics SDK. An analytics service is not rebuilt here: every call is a
// plain no-op.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class AVAnalytics {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onFragmentStart(String pageName) {
    }

    public static void onFragmentEnd(String pageName) {
    }
}
