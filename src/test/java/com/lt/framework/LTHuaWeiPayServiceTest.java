/*
 * Tests the Huawei payment flow through LTUnityCallNative's static calls on a launched
 * LTHuaWeiUnityPLayerActivity. Each purchase is driven the way the game drives it. The answer is
 * set on IapClient, purchase starts the payment screen for a result, and the test hands that
 * screen's intent back to the activity. Assertions read the messages the game received, using
 * received from LTUnityCallNativeTest.
 */
package com.lt.framework;

import static com.lt.framework.LTUnityCallNative.*;
import static com.lt.framework.LTUnityCallNativeTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.iap.IapClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTHuaWeiPayServiceTest {
    private LTHuaWeiUnityPLayerActivity activity;

    @Before
    public void launchAndEnterGame() {
        activity = Robolectric.buildActivity(LTHuaWeiUnityPLayerActivity.class).setup().get();
        // Every test enters the game as player 42 on server s1 before buying.
        enterGame(42, 3, "Tester", "s1", "Server 1", false);
    }

    /** Buys as the game does; the payment screen gives this answer back to the activity. */
    private void buy(String orderNumber, int answer) {
        // IapClient reads this answer once, for the next result parsed, and then resets it to
        // 60000, so it must be set before each purchase it applies to.
        IapClient.setNextPurchaseResult(answer);
        purchase(21, "42", "{\"productId\":\"gem\",\"cpOrderNumber\":\"" + orderNumber + "\"}");
        // The screen intent is also returned as the result data, because it carries the productId
        // and developerPayload from which the purchase data is built.
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK, payScreen);
    }

    @Test
    public void paidPurchasesSucceedAndStayUnfinishedUntilContinued() {
        // Two paid purchases; nothing consumes them, so both stay among the owned purchases.
        buy("A1", 0);
        buy("A2", 0);
        JSONObject first = JSONObject.parseObject(received("PurchaseSuccessful").get(0));
        assertEquals(42, first.getIntValue("userId"));
        assertEquals("A1", first.getString("orderId"));
        assertTrue(first.getString("receipt").length() > 0);

        checkUnfinishedOrders();
        // The callback ends with both orders, in the order they were bought, joined by a vertical
        // bar.
        assertTrue(received("CheckUnfinishedOrders_Callback").get(0).endsWith("{\"orderId\":\"A1\"}|{\"orderId\":\"A2\"}"));

        // Continuing A1 resends its PurchaseSuccessful, while an unknown order id sends none. That
        // gives three successes, the third equal to the first.
        continueTicket("A1");
        continueTicket("unknown");
        List<String> successes = received("PurchaseSuccessful");
        assertEquals(3, successes.size());
        assertEquals(first, JSONObject.parseObject(successes.get(2)));
    }

    @Test
    public void unpaidAndUnsupportedRegionEndInPurchaseFailed() {
        buy("B1", 60000);
        // The next environment check fails with 60054, so the purchase for B2 never starts a
        // payment screen.
        IapClient.failNextEnvReady(60054);
        purchase(21, "42", "{\"productId\":\"gem\",\"cpOrderNumber\":\"B2\"}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        List<String> failures = received("PurchaseFailed");
        // Each failure carries its status code as Code, in the order the purchases were attempted.
        assertEquals(60000, JSONObject.parseObject(failures.get(0)).getIntValue("Code"));
        assertEquals(60054, JSONObject.parseObject(failures.get(1)).getIntValue("Code"));
    }

    @Test
    public void storeErrorQueriesUnfinishedOrdersOnce() {
        buy("C1", 0);
        // Answer 60051 makes the pay service query owned purchases exactly once, and that query
        // still reports C1 as unfinished.
        buy("C2", 60051);
        List<String> callbacks = received("CheckUnfinishedOrders_Callback");
        assertEquals(1, callbacks.size());
        assertTrue(callbacks.get(0).contains("{\"orderId\":\"C1\"}"));
    }
}
