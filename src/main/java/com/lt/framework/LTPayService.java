/*
 * Contract for a channel's payment service. LTUnityPlayerActivity calls init when it registers the
 * service, forwards the game's payment calls, and relays onActivityResult and onResume to
 * onActivityResult and resumePurchase.
 */
package com.lt.framework;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道支付服务
 */
public interface LTPayService {
    void init(Activity activity);

    void checkUnfinishedOrders();

    void purchase(String userId, String productDetail);

    void continueTicket(String orderId);

    void deleteTicket(String orderId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void resumePurchase();

    int getPlatformId();
}
