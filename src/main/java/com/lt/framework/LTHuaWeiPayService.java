/*
 * Connects the game to Huawei in-app purchase for consumable products and reports every outcome to
 * Unity through LTTool.sendMessageToUnity. A purchase runs in three steps: purchase checks the IAP
 * environment, buyProduct opens the payment screen with the game's order number as
 * developerPayload, and onActivityResult turns the screen's result into PurchaseSuccessful or
 * PurchaseFailed, or falls back to checkUnfinishedOrders. checkUnfinishedOrders fills
 * m_UnfinishedOrdersMap keyed by that order number, and continueTicket later reads the map to
 * resend a receipt. init must run first, because every Iap.getIapClient call is built from
 * m_Activity.
 */
package com.lt.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.HashMap;
import java.util.Map;

public class LTHuaWeiPayService implements LTPayService {
    /**
     * Set by init; every IAP client and every resolution screen in this class is created from this
     * activity.
     */
    Activity m_Activity;
    @Override
    public void init(Activity activity) {
        m_Activity = activity;
        // The sandbox check only writes log lines; its outcome is not stored and does not affect
        // the purchase flow.
        CheckCanSandbox();
    }

    /**
     * 判断当前环境是否满足沙盒条件
     */
    void CheckCanSandbox() {
        LTTool.log("开始通过IAP判断当前环境是否满足沙盒条件");
        Task<IsSandboxActivatedResult> task = Iap.getIapClient(m_Activity).isSandboxActivated(new IsSandboxActivatedReq());
        task.addOnSuccessListener(new OnSuccessListener<IsSandboxActivatedResult>() {
            @Override
            public void onSuccess(IsSandboxActivatedResult result) {
                LTTool.log("IAP验证沙盒结果：通过");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LTTool.log("IAP验证沙盒结果：未通过");
                // Only IapApiException carries a status code, so any other failure is logged
                // without one.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int errorCode = apiException.getStatusCode();
                    LTTool.log("失败原因：" + apiException.getMessage() + "状态码为：" + errorCode);
                } else {
                    LTTool.log("未知原因：外部错误");
                }
            }
        });
    }

    /**
     * 查询未完成的订单
     */
    @Override
    public void checkUnfinishedOrders() {
        LTTool.log("开始查询未完成的订单");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        //priceType: 0：消耗型商品， 1：非消耗型商品，2：订阅型商品
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(m_Activity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The map is rebuilt on each successful query, so orders that are no longer
                    // owned drop out. If an order number appears twice, the map keeps only the
                    // last purchase data for it.
                    m_UnfinishedOrdersMap.clear();
                    JSONObject jsonOrderInfo = new JSONObject();
                    String ordersInfo = "";
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        jsonOrderInfo.clear();
                        jsonOrderInfo = JSONObject.parseObject(inAppPurchaseData);
                        //orderId为我们创建订单的时候传的developerPayload
                        String orderId = jsonOrderInfo.getString("developerPayload");
                        // The raw purchase JSON is kept whole so that continueTicket can later
                        // read its purchaseToken.
                        m_UnfinishedOrdersMap.put(orderId, inAppPurchaseData);
                        jsonOrderInfo.clear();
                        // Only the order number goes to Unity here; the purchase data stays in the
                        // map.
                        jsonOrderInfo.put("orderId", orderId);
                        // Entries are joined with '|' and no trailing separator. For example,
                        // orders A and B give {"orderId":"A"}|{"orderId":"B"}.
                        if (i < result.getInAppPurchaseDataList().size() - 1) {
                            ordersInfo += jsonOrderInfo.toJSONString() + "|";
                        } else {
                            ordersInfo += jsonOrderInfo.toJSONString();
                        }
                    }
                    //查询到订单，回调查询调单逻辑
                    if (ordersInfo != "") {
                        LTTool.log("查询到的订单信息" + ordersInfo.toString());
                        LTTool.sendMessageToUnity("CheckUnfinishedOrders_Callback", ordersInfo.toString());
                    }
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Query failures are shown to the player as a toast and are not reported to Unity.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    String message = apiException.getMessage();
                    LTTool.toast(message);
                } else {
                    //其他外部错误
                    LTTool.toast("查询未完成的订单错误" + e.toString());
                }
            }
        });

    }

    /**
     * Second step of a purchase, reached only after isEnvReady succeeds. productDetail is parsed
     * into LTPayProductInfoWrapper and kept in m_PayProductInfo, because onActivityResult reads
     * its cpOrderNumber when the payment returns.
     */
    void buyProduct(String userId, String productDetail) {
        m_PayProductInfo = JSONObject.parseObject(productDetail, LTPayProductInfoWrapper.class);
        LTTool.log("Unity透传的商品参数:" + m_PayProductInfo);
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(m_PayProductInfo.productId);
        req.setPriceType(0);
        //developerPayload传入订单id
        req.setDeveloperPayload(m_PayProductInfo.cpOrderNumber);
        Task<PurchaseIntentResult> task = Iap.getIapClient(m_Activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // Obtain the payment result.
                Status status = result.getStatus();
                // The payment screen opens only when the status carries a resolution. Its result
                // then arrives in onActivityResult under m_PayVerifyCode.
                if (status.hasResolution()) {
                    try {
                        LTTool.log("获取创建订单结果返回");
                        status.startResolutionForResult(m_Activity, m_PayVerifyCode);
                    } catch (IntentSender.SendIntentException exp) {
                        LTTool.log("获取创建订单结果失败" + exp.toString());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LTTool.log("拉起支付失败" + e.toString());
                // Both failure branches send Code 1 to Unity; only Msg differs, and it holds the
                // exception text for IAP errors.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    //支付失败，原因另行处理
                    JSONObject jsonObjct = new JSONObject();
                    jsonObjct.put("Code", 1);
                    jsonObjct.put("Msg", apiException.toString());
                    LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                } else {
                    JSONObject jsonObjct = new JSONObject();
                    jsonObjct.put("Code", 1);
                    jsonObjct.put("Msg", "未知错误");
                    LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                }
            }
        });
    }

    /**
     * Entry point from Unity. It asks isEnvReady first and continues to buyProduct only on
     * success, passing the userId and productDetail captured by the listener.
     */
    @Override
    public void purchase(String userId, String productDetail) {
        LTTool.log("开始调用支付：" + userId + "\t" + productDetail);
        Task<IsEnvReadyResult> task = Iap.getIapClient(m_Activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                LTTool.log("查询是否支持内购支付->成功");
                result.getCarrierId();
                buyProduct(userId, productDetail);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // For status 60050 the status's own resolution screen is launched with the
                    // payment request code, so its outcome also arrives in onActivityResult. If
                    // the launch throws, Unity gets PurchaseFailed with that status code.
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(m_Activity, m_PayVerifyCode);
                            } catch (IntentSender.SendIntentException exp) {
                                JSONObject jsonObjct = new JSONObject();
                                jsonObjct.put("Code", status.getStatusCode());
                                jsonObjct.put("Msg", "华为SDK登录异常");
                                LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        //用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中
                        JSONObject jsonObjct = new JSONObject();
                        jsonObjct.put("Code", status.getStatusCode());
                        jsonObjct.put("Msg", "用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中");
                        LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                    }
                } else {
                    //支付失败，原因另行处理
                    JSONObject jsonObjct = new JSONObject();
                    jsonObjct.put("Code", 1);
                    jsonObjct.put("Msg", "其他外部错误");
                    LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                }
            }
        });
    }

    /**
     * Resends a stored unfinished purchase to Unity as PurchaseSuccessful, in the same
     * userId/orderId/receipt shape as the success case in onActivityResult. It works only for
     * order numbers loaded by the latest checkUnfinishedOrders; an unknown orderId does nothing.
     */
    @Override
    public void continueTicket(String orderId) {
        //继续订单
        if (m_UnfinishedOrdersMap.containsKey(orderId)) {
            JSONObject orderInfoJson = JSONObject.parseObject(m_UnfinishedOrdersMap.get(orderId));
            // purchaseToken is read before clear() because the same JSON object is then reused for
            // the outgoing message.
            String receipt = orderInfoJson.getString("purchaseToken");
            orderInfoJson.clear();
            // playerId is the value stored by LTUnityCallNative.enterGame.
            orderInfoJson.put("userId", LTGlobalVariable.playerId);
            orderInfoJson.put("orderId", orderId);
            orderInfoJson.put("receipt", receipt);
            LTTool.log("继续订单,验证订单：" + orderInfoJson.toString());
            LTTool.sendMessageToUnity("PurchaseSuccessful", orderInfoJson.toString());
        }
    }

    @Override
    public void deleteTicket(String orderId) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == m_PayVerifyCode) {
            // A null intent returns early without notifying Unity.
            if (data == null) {
                LTTool.log("支付界面返回数据为空");
                return;
            }
            // 调用parsePurchaseResultInfoFromIntent方法对返回信息intent进行解析，返回成功/失败的信息。
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(m_Activity).parsePurchaseResultInfoFromIntent(data);
            JSONObject jsonObjct = new JSONObject();
            int returnCode = purchaseResultInfo.getReturnCode();
            // Each return code produces one Unity message, except -1, 60051 and 1. Those three
            // re-query owned purchases, so any owned order is reported through
            // CheckUnfinishedOrders_Callback instead.
            switch (returnCode) {
                case 60000:
                    // 用户取消支付
                    LTTool.log("用户取消");
                    jsonObjct.put("Code", returnCode);
                    jsonObjct.put("Msg", "用户取消");
                    LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                    break;
                case 60003:
                    LTTool.log("无效的商品60003");
                    jsonObjct.put("Code", returnCode);
                    jsonObjct.put("Msg", "无效的商品");
                    LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                    break;
                case 0:
                    //支付成功 校验订单信息
                    String purchaseData = purchaseResultInfo.getInAppPurchaseData();
                    JSONObject orderInfoJson = JSONObject.parseObject(purchaseData);
                    String receipt = orderInfoJson.getString("purchaseToken");
                    orderInfoJson.clear();
                    LTTool.log("支付成功");
                    orderInfoJson.put("userId", LTGlobalVariable.playerId);
                    // The order number comes from m_PayProductInfo, the product last passed to
                    // buyProduct, not from the returned purchase data.
                    orderInfoJson.put("orderId", m_PayProductInfo.cpOrderNumber);
                    orderInfoJson.put("receipt", receipt);
                    LTTool.sendMessageToUnity("PurchaseSuccessful", orderInfoJson.toString());
                    break;
                // -1、60051、1 均查询一次未完成的订单
                case -1:
                    LTTool.log("拉起支付失败需要查询调单-1");
                    checkUnfinishedOrders();
                    break;
                case 60051:
                    LTTool.log("拉起支付失败需要查询调单60051");
                    checkUnfinishedOrders();
                    break;
                case 1:
                    LTTool.log("拉起支付失败需要查询调单1");
                    checkUnfinishedOrders();
                    break;
                // Any code not listed is forwarded to Unity, with the code also written into Msg.
                default:
                    jsonObjct.put("Code", returnCode);
                    jsonObjct.put("Msg", "未知错误码" + returnCode);
                    LTTool.sendMessageToUnity("PurchaseFailed", jsonObjct.toString());
                    break;

            }
        }
    }

    @Override
    public void resumePurchase() {

    }

    @Override
    public int getPlatformId() {
        return 7;
    }

    /**
     * Keyed by developerPayload (the game's order number); each value is the raw Huawei purchase
     * JSON for that order.
     */
    Map<String, String> m_UnfinishedOrdersMap = new HashMap<>();//未完成订单队列
    /**
     * Shared by the payment screen in buyProduct and the status resolution in purchase;
     * onActivityResult filters on it.
     */
    int m_PayVerifyCode = 666;//拉起支付界面的请求码
    /**
     * Replaced by each buyProduct call and read when a payment succeeds; it stays null until the
     * first purchase.
     */
    LTPayProductInfoWrapper m_PayProductInfo;
}
