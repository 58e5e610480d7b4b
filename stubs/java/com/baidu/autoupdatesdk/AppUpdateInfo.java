// Stand-in for the outside app-store update SDK: an update offered by the store.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

    private final String appVersionName;
    private final int appVersionCode;
    private final String appChangeLog;

    public AppUpdateInfo(String appVersionName, int appVersionCode, String appChangeLog) {
        this.appVersionName = appVersionName;
        this.appVersionCode = appVersionCode;
        this.appChangeLog = appChangeLog;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
