// Stand-in for the outside app-store update SDK. The store cannot be asked here, so every check
// answers "no update" (the callback gets nulls).
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }

    /** No update is ever offered, so there is nothing to download: reports a failure. */
    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        callback.onFail(new IllegalStateException("no update available"), "no update available");
    }

    /** No update is ever downloaded, so there is nothing to install. */
    public static void cpUpdateInstall(Context context, String installPath) {
    }
}
