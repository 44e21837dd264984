/*
 * Plays through one session the way the game would: account sign-in, launch, entering the game,
 * device queries, login, a purchase, order checks, dialogs, browser and store, permissions,
 * logout, restart and pause. show idles the main looper so posted work has run, prints the call's
 * result, and then prints every message to the game logged since the previous show. Each message
 * therefore appears under the call that caused it.
 */
package com.lt.framework;

import static com.lt.framework.LTUnityCallNative.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start: launches LTHuaWeiUnityPLayerActivity under Robolectric and plays the game's part,
 * printing what each call returns and every message the game receives.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Index in the Unity log of the first message not yet printed; show advances it past
     * everything printed.
     */
    private int received;

    @Test
    public void play() {
        // Signed in before launch so that the first loginIntent sends LoginSuccessful with this
        // player.
        AccountAuthManager.signIn(new Player("10086", "Player One"));
        ActivityController<LTHuaWeiUnityPLayerActivity> controller =
                Robolectric.buildActivity(LTHuaWeiUnityPLayerActivity.class).setup();
        LTHuaWeiUnityPLayerActivity activity = controller.get();
        show("buoy shown after resume", BuoyClient.isFloatWindowShown());
        show("getChannelID", getChannelID());
        show("getChannelName", getChannelName());
        setWebServerAddress("http://localhost:8080");
        enterGame(10086, 12, "Player One", "s1", "Server 1", false);
        show("enterGame playerId", LTGlobalVariable.playerId);
        show("getAppVersion", getAppVersion());
        show("getDeviceCountry", getDeviceCountry());
        show("getDeviceLanguage", getDeviceLanguage());
        show("getOAID", getOAID());
        show("getAAID", getAAID());
        show("getAndroidScreenSafeArea", getAndroidScreenSafeArea());
        show("getLoginPlatformId", getLoginPlatformId(21));
        loginIntent(21);
        show("loginIntent", "");
        loginComplete(true);
        show("getRechargePlatformId", getRechargePlatformId());
        // No answer is set on IapClient, so the payment screen answers 60000, which the pay tests
        // show ending in PurchaseFailed.
        purchase(21, "10086", "{\"productId\":\"gem_60\",\"cpOrderNumber\":\"ORDER-1\"}");
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(payScreen, android.app.Activity.RESULT_OK, payScreen);
        show("purchase", "");
        checkUnfinishedOrders();
        show("checkUnfinishedOrders", "");
        // The activity only logs this, so no message reaches the game.
        shipmentSuccessful("10086", "ok", "ORDER-1");
        show("showNativePayDialog", showNativePayDialog());
        // The quit dialog stays open, since nothing clicks its buttons.
        show("showNativeQuitDialog", showNativeQuitDialog());
        openNativeBrowser("https://example.com/notice?id=1");
        show("openNativeBrowser", shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        gotoRate();
        show("gotoRate", shadowOf(activity).getNextStartedActivity().getDataString());
        checkPermission();
        show("checkPermission requests", String.join(",", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        logout(21);
        // After logout this second login is expected to send LoginFailed, as in
        // LTUnityCallNativeTest.
        loginIntent(21);
        show("logout, then loginIntent", "");
        restart();
        // Prints the launch intent that restart started.
        show("restart", shadowOf(activity).getNextStartedActivity());
        // Pausing hides the buoy that has been shown since the first resume.
        controller.pause();
        show("buoy shown after pause", BuoyClient.isFloatWindowShown());
    }

    private void show(String call, Object result) {
        // Idles first so that UI-thread work such as toasts and dialogs has run before the
        // messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(call + " -> " + result);
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        // Continues from received, so messages printed under an earlier call are not repeated.
        for (; received < messages.size(); received++) {
            System.out.println("    game receives " + messages.get(received).msg);
        }
    }
}
