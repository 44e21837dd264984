/*
 * Checks each LTUnityCallNative call against an LTHuaWeiUnityPLayerActivity that is launched fresh
 * before every test. It looks at what the activity starts, shows or returns, and at the messages
 * the game receives. received turns the log tag Unity into the list of messages for one method and
 * is shared with LTHuaWeiPayServiceTest. setup runs the activity through resume, so the buoy is
 * shown and the insets listener is installed before any test body runs.
 */
package com.lt.framework;

import static com.lt.framework.LTUnityCallNative.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LTUnityCallNativeTest {
    /**
     * Kept so that a test can drive later lifecycle steps, such as pause.
     */
    private ActivityController<LTHuaWeiUnityPLayerActivity> controller;
    private LTHuaWeiUnityPLayerActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(LTHuaWeiUnityPLayerActivity.class).setup();
        activity = controller.get();
    }

    /** The messages that the game received for this method, in order. */
    static List<String> received(String method) {
        // For LoginSuccessful the prefix is LTFramework.LoginSuccessful: followed by a space. Only
        // the text after it is kept, for example the JSON payload.
        String prefix = LTTool.UNITY_GAME_OBJECT + "." + method + ": ";
        return ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.startsWith(prefix))
                .map(log -> log.msg.substring(prefix.length())).collect(Collectors.toList());
    }

    @Test
    public void launchRegistersServicesAndNamesTheChannel() {
        // Both services report platform id 7, and the channel is 21, named huawei.
        assertEquals(7, getRechargePlatformId());
        assertEquals(7, getLoginPlatformId(21));
        assertEquals(21, getChannelID());
        assertEquals("huawei", getChannelName());
    }

    @Test
    public void enterGameKeepsTheWebServerAddress() {
        // The address set before enterGame ends up in serverHost, and serverId comes from
        // enterGame's fourth argument.
        setWebServerAddress("http://localhost:8080");
        enterGame(42, 3, "Tester", "s1", "Server 1", false);
        assertEquals("http://localhost:8080", LTGlobalVariable.serverHost);
        assertEquals("s1", LTGlobalVariable.serverId);
    }

    @Test
    public void buoyShowsOnlyWhileResumed() {
        // setup resumes the activity, which shows the floating buoy; pausing it hides the buoy
        // again.
        assertTrue(BuoyClient.isFloatWindowShown());
        controller.pause();
        assertFalse(BuoyClient.isFloatWindowShown());
    }

    @Test
    public void openNativeBrowserLoadsTheUrlInAWebView() {
        openNativeBrowser("https://example.com/notice?id=1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent that openNativeBrowser started is used to launch the browser, whose content
        // view's first child is the WebView.
        LTWebViewActivity browser = Robolectric.buildActivity(LTWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/notice?id=1", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * The zh-rCN qualifier sets the device locale, which is where the expected country CN and
     * language zh come from.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void appAndDeviceInfo() {
        assertEquals("1.0.0", getAppVersion());
        assertEquals("CN", getDeviceCountry());
        assertEquals("zh", getDeviceLanguage());
        // The OAID is fixed for the process, so the direct lookup and the bridged call agree.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), getOAID());
    }

    @Test
    public void safeAreaFollowsTheWindowsDisplayCutout() {
        // Before any insets are dispatched there is no cutout, and the safe area comes back empty.
        assertEquals("", getAndroidScreenSafeArea());
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 34), null, null, null, null);
        // Dispatching insets runs the listener set in onCreate, which stores the cutout. Safe
        // insets of left 0, top 80, right 0 and bottom 34 come back as 0,80,0,34.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertEquals("0,80,0,34", getAndroidScreenSafeArea());
    }

    @Test
    public void restartLaunchesTheAppInANewTask() {
        // restart starts the launch intent with NEW_TASK and finishes the current activity.
        restart();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LTHuaWeiUnityPLayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAnswersForTheSignedInAccountUntilLogout() {
        // The account signed in here makes the first login succeed. After logout the second login
        // fails, giving one success and one failure.
        AccountAuthManager.signIn(new Player("p1", "Alice"));
        loginIntent(21);
        logout(21);
        loginIntent(21);
        JSONObject player = JSONObject.parseObject(received("LoginSuccessful").get(0));
        assertEquals("p1", player.getString("userId"));
        assertEquals("Alice", player.getString("userName"));
        assertEquals(1, received("LoginFailed").size());
    }

    @Test
    public void quitDialogShowsAndCancelClosesIt() {
        assertTrue(showNativeQuitDialog());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button leaves the activity running.
        assertFalse(activity.isFinishing());
        assertFalse(showNativePayDialog());
    }

    @Test
    public void updateGameAndGotoRateOpenTheStorePage() {
        updateGame();
        gotoRate();
        // Each call starts one store intent, and the two are read back in order.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=com.lt.framework", intent.getDataString());
        }
    }

    @Test
    public void checkPermissionRequestsOnlyUngrantedPermissions() {
        checkPermission();
        // At first only INTERNET is expected to be ungranted and requested.
        assertArrayEquals(new String[] {Manifest.permission.INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Launching a new activity makes it LTUnityCallNative's target, so the next
        // checkPermission runs on it. With INTERNET granted, it requests nothing.
        LTHuaWeiUnityPLayerActivity granted = Robolectric.buildActivity(LTHuaWeiUnityPLayerActivity.class).setup().get();
        checkPermission();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
