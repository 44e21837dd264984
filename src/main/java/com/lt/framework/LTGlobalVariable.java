/*
 * Static fields shared across the framework: player and server details, a debug flag, and the
 * display cutout that the activity's insets listener records.
 */
package com.lt.framework;

import android.view.DisplayCutout;

/**
 * 全局变量
 */
public class LTGlobalVariable {
    public static int playerId;
    public static int playerLevel;
    public static String playerName;
    public static String serverHost;
    public static String serverId;
    public static boolean isDebug;
    public static DisplayCutout displayCutout;
}
