/*
 * Static helpers used across the framework: debug logging under the LTFramework tag, toasts and
 * restarts on the game's current activity, and messages to the GameObject named by
 * UNITY_GAME_OBJECT.
 */
package com.lt.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * 工具类
 */
public class LTTool {
    /**
     * Unity中接收安卓消息的GameObject
     */
    static final String UNITY_GAME_OBJECT = "LTFramework";

    public static void log(String msg) {
        Log.d("LTFramework", msg);
    }

    public static void toast(final String msg) {
        final Activity activity = UnityPlayer.currentActivity;
        // A toast must be shown on the UI thread, so it is posted there; this lets callers on any
        // thread use it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void sendMessageToUnity(String method, String message) {
        // Calls the given method on the LTFramework GameObject with one string argument. The tests
        // read each delivery back from the log tag Unity as LTFramework.method: message.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
    }

    /**
     * 重启应用
     */
    public static void restart() {
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK with CLEAR_TASK starts the launcher activity in a fresh task and drops the
        // current one. Killing the process afterwards means no static state, such as
        // LTGlobalVariable, carries over into the restarted app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
