package com.huawei.hms.iap;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for HMS in-app purchases (billing), the store of an ordinary, non-sandbox account.
 * The payment screen answers unpaid (60000, the user cancelled) unless a test's own call sets
 * its next answer; a paid purchase stays owned, since nothing here consumes it.
 */
public class IapClient {
    private static final List<String> ownedPurchases = new ArrayList<>();
    private static int nextPurchaseResult = 60000;
    private static int nextEnvReadyFailure;

    /** For tests only: the payment screen's next answer, 0 being paid. */
    public static void setNextPurchaseResult(int returnCode) {
        nextPurchaseResult = returnCode;
    }

    /** For tests only: the next isEnvReady fails with this status code (60050 with a resolution). */
    public static void failNextEnvReady(int statusCode) {
        nextEnvReadyFailure = statusCode;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        int statusCode = nextEnvReadyFailure;
        nextEnvReadyFailure = 0;
        if (statusCode == 0) {
            return new Task<>(new IsEnvReadyResult(), null);
        }
        Intent signIn = statusCode == 60050 ? new Intent("com.huawei.hms.account.SIGN_IN") : null;
        return new Task<>(null, new IapApiException(new Status(statusCode, "environment not ready", signIn)));
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return new Task<>(new IsSandboxActivatedResult(), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent payScreen = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, "success", payScreen)), null);
    }

    /** Reads the payment screen's answer to the purchase that the given screen intent asked for. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = nextPurchaseResult;
        nextPurchaseResult = 60000;
        String purchaseData = null;
        if (returnCode == 0) {
            JSONObject json = new JSONObject();
            json.put("productId", data.getStringExtra("productId"));
            json.put("developerPayload", data.getStringExtra("developerPayload"));
            json.put("purchaseToken", UUID.randomUUID().toString());
            purchaseData = json.toJSONString();
            ownedPurchases.add(purchaseData);
        }
        return new PurchaseResultInfo(returnCode, purchaseData);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedPurchases)), null);
    }
}
