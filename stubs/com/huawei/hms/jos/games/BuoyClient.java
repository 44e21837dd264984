package com.huawei.hms.jos.games;

/** Stand-in for the HMS game buoy: it keeps whether its float window shows. */
public class BuoyClient {
    private static boolean floatWindowShown;

    public static boolean isFloatWindowShown() {
        return floatWindowShown;
    }

    public void showFloatWindow() {
        floatWindowShown = true;
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
    }
}
