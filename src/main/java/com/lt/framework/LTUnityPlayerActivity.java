/*
 * Base activity for each channel. On create it makes itself the target of LTUnityCallNative, lets
 * the subclass register its login and pay services, and from API 28 records the screen cutout. Its
 * public methods are the channel side of the game's native calls. Many of them delegate to the
 * registered services. The others log, open the store, show the quit dialog, read the OAID or
 * request permissions. registerService must register both services, because onResume and
 * onActivityResult use the pay service from the first resume on.
 */
package com.lt.framework;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.WindowInsets;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 各渠道Activity的基类：注册登录和支付服务，并为LTUnityCallNative提供渠道相关的实现
 */
public abstract class LTUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Set by registerLoginService; getLoginPlatformId, loginIntent and logout all go to it.
     */
    LTLoginService m_LoginService;
    LTPayService m_PayService;

    public abstract int getChannelID();

    public abstract String getChannelName();

    /**
     * 注册本渠道的登录和支付服务
     */
    protected abstract void registerService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, LTUnityCallNative's calls reach this activity. A newer activity of this
        // class replaces an older one as the target.
        LTUnityCallNative.setChannelActivity(this);
        // Runs before the first onResume, which already calls the pay service, so both services
        // must be registered here.
        registerService();
        // WindowInsets.getDisplayCutout exists only from API 28, so on older devices displayCutout
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // 保存刘海屏信息，供getAndroidScreenSafeArea使用
                    LTGlobalVariable.displayCutout = insets.getDisplayCutout();
                    // Hands the insets on to the view so that its default inset handling still
                    // happens after the cutout is saved.
                    return view.onApplyWindowInsets(insets);
                }
            });
        }
    }

    protected void registerLoginService(LTLoginService loginService) {
        m_LoginService = loginService;
        // init runs right after the service is stored, so the service has its activity before any
        // call reaches it.
        m_LoginService.init(this);
    }

    protected void registerPayService(LTPayService payService) {
        m_PayService = payService;
        m_PayService.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the payment screen's result; in the tests each purchase completes only when this
        // result is delivered.
        m_PayService.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one straight after onCreate.
        m_PayService.resumePurchase();
    }

    public int getLoginPlatformId() {
        return m_LoginService.getPlatformId();
    }

    public void loginIntent(int channelId) {
        // channelId is ignored, because there is one login service per activity.
        m_LoginService.login();
    }

    public void loginComplete(boolean bSuccess) {
        LTTool.log("登录完成：" + bSuccess);
    }

    public void logout(int channelId) {
        m_LoginService.logout();
    }

    public int getRechargePlatformId() {
        return m_PayService.getPlatformId();
    }

    public void checkUnfinishedOrders() {
        m_PayService.checkUnfinishedOrders();
    }

    public void purchase(int channelId, String characterId, String data) {
        // channelId is dropped. characterId becomes the pay service's userId, and data is the
        // product JSON string.
        m_PayService.purchase(characterId, data);
    }

    public void continueTicket(String strOrderId) {
        m_PayService.continueTicket(strOrderId);
    }

    public void deleteTicket(String strOrderId) {
        m_PayService.deleteTicket(strOrderId);
    }

    public void shipmentSuccessful(String strUserId, String strResult, String strOrderId) {
        LTTool.log("发货成功：" + strUserId + "\t" + strResult + "\t" + strOrderId);
    }

    public String getOAID() {
        // 获取失败时返回空字符串
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(this).getId();
        } catch (Exception e) {
            LTTool.log("获取OAID异常" + e.toString());
            return "";
        }
    }

    public boolean showNativeQuitDialog() {
        // show returns at once, so this reports true while the dialog is still open. Only the
        // positive button ends the app; the negative button just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish followed by killProcess ends the app outright rather than leaving
                        // it in the background.
                        finish();
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }

    /**
     * 本渠道的支付界面由HMS在purchase中拉起，没有原生支付对话框
     */
    public boolean showNativePayDialog() {
        return false;
    }

    public void updateGame() {
        openStorePage();
    }

    public void gotoRate() {
        openStorePage();
    }

    void openStorePage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /**
     * 申请清单中声明但尚未授予的权限
     */
    public void checkPermission() {
        // Starts empty, so if the package lookup fails nothing is requested.
        List<String> permissions = new ArrayList<>();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions lists what the manifest declares. Only those not yet granted
            // are collected, so once everything is granted a call requests nothing.
            for (String permission : packageInfo.requestedPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LTTool.log("获取权限列表异常" + e.toString());
        }
        if (!permissions.isEmpty()) {
            // Request code 1; the request is made only when at least one permission is missing.
            requestPermissions(permissions.toArray(new String[0]), 1);
        }
    }
}
