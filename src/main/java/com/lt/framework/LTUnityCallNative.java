/*
 * Static bridge that Unity calls to reach Android. It stores player and server details in
 * LTGlobalVariable, reads package, locale and screen-cutout information, and forwards login,
 * payment and UI requests to the registered LTUnityPlayerActivity. setChannelActivity must run
 * before any method that uses channelActivity, and most methods dereference it without a null
 * check.
 */
package com.lt.framework;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;

/**
 * 提供一些unity调用安卓的wrapperAPI
 */

public class LTUnityCallNative {
    /**
     * One activity shared by all static calls; each setChannelActivity call replaces it.
     */
    private static LTUnityPlayerActivity channelActivity;
    public static void setChannelActivity(LTUnityPlayerActivity activity){
        channelActivity=activity;
    }
    public static void setWebServerAddress(String address){
        LTGlobalVariable.serverHost=address;
    }
    public static void openNativeBrowser(String url){
        Bundle bundle=new Bundle();
        bundle.putString("TITLE","");
        // The cloud-game flag is appended after '&', which joins an existing query string. For
        // example, page?id=3 becomes page?id=3&isCloudGame=1.
        if(getChannelName().equals("lt_cloud_game")){
            bundle.putString("URL",url+"&isCloudGame=1");
        }else{
            bundle.putString("URL",url);
        }
        Intent intent=new Intent(channelActivity,LTWebViewActivity.class);
        intent.putExtras(bundle);
        channelActivity.startActivity(intent);
    }
    /**
     * Stores the player and server details globally; the pay service reads playerId from here when
     * it builds PurchaseSuccessful messages.
     */
    public static void enterGame(int userId,int userLevel,String userName,String serverId,String serverName,boolean isDebug)
    {
        LTGlobalVariable.playerId=userId;
        LTGlobalVariable.playerLevel=userLevel;
        LTGlobalVariable.playerName=userName;
        LTGlobalVariable.serverId=serverId;
        LTGlobalVariable.isDebug=isDebug;
    }
    public static String getAAID() {
        return "";
    }
    public static String getOAID()
    {
        return channelActivity.getOAID();
    }
    /**
     * Returns an empty string, after logging, when the package lookup throws.
     */
    public static String getAppVersion(){
        String strVersion="";
        PackageManager packageManager=channelActivity.getPackageManager();
        PackageInfo packageInfo=null;
        try {
            packageInfo=packageManager.getPackageInfo(channelActivity.getPackageName(),0);
            strVersion=packageInfo.versionName;
        }catch (Exception e){
            Log.e("LTFramework","获取应用版本号异常");
            e.printStackTrace();
        }
        return strVersion;
    }
    /**
     * Country and language both come from the current configuration's locale, so they follow the
     * device's language settings.
     */
    public static String getDeviceCountry(){
        Configuration configuration=channelActivity.getResources().getConfiguration();
        return configuration.locale.getCountry();
    }
    public static String getDeviceLanguage(){
        Configuration configuration=channelActivity.getResources().getConfiguration();
        return configuration.locale.getLanguage();
    }
    /**
     * Builds "left,top,right,bottom" from the cutout's safe insets in pixels, for example
     * "0,80,0,0" for a notch at the top. It returns an empty string when
     * LTGlobalVariable.displayCutout is null.
     */
    public static String getAndroidScreenSafeArea(){
        String safearea="";
        DisplayCutout displayCutout=LTGlobalVariable.displayCutout;
        // DisplayCutout exists only from Android 9 (API 28), so older devices always get an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(displayCutout!=null)
            {
                Log.d("getSafeArea","getBoundingRects:"+displayCutout.getBoundingRects());
                safearea+=displayCutout.getSafeInsetLeft()+",";
                Log.d("getSafeArea","getSafeInsetLeft:"+displayCutout.getSafeInsetLeft());
                safearea+=displayCutout.getSafeInsetTop()+",";
                Log.d("getSafeArea","getSafeInsetTop:"+displayCutout.getSafeInsetTop());
                safearea+=displayCutout.getSafeInsetRight()+",";
                Log.d("getSafeArea","getSafeInsetRight:"+displayCutout.getSafeInsetRight());
                safearea+=displayCutout.getSafeInsetBottom();
                Log.d("getSafeArea","getSafeInsetBottom:"+displayCutout.getSafeInsetBottom());
            }
        }
        return safearea;
    }
    public static void restart()
    {
        LTTool.restart();
    }
    public static int getChannelID(){
        return channelActivity.getChannelID();
    }
    public static String getChannelName(){
        return channelActivity.getChannelName();
    }
    public static boolean showNativeQuitDialog(){
        return channelActivity.showNativeQuitDialog();
    }
    public static boolean showNativePayDialog(){
        return channelActivity.showNativePayDialog();
    }
    public static void updateGame(){
        channelActivity.updateGame();
    }
    public static void gotoRate(){
        channelActivity.gotoRate();
    }
    public static void checkPermission()
    {
        channelActivity.checkPermission();
    }
    public static int getLoginPlatformId(int channelId){
        return channelActivity.getLoginPlatformId();
    }
    public static void loginIntent(int channelId){
        channelActivity.loginIntent(channelId);
    }
    public static void loginComplete(boolean bSuccess){
        channelActivity.loginComplete(bSuccess);
    }
    public static void logout(int channelId){
        channelActivity.logout(channelId);
    }
    public static int getRechargePlatformId(){
        return channelActivity.getRechargePlatformId();
    }
    /**
     * The payment methods from here down pass their arguments unchanged to the registered
     * activity.
     */
    public static void checkUnfinishedOrders(){
        channelActivity.checkUnfinishedOrders();
    }
    public static void purchase(int channelId,String characterId,String data){
        channelActivity.purchase(channelId,characterId,data);
    }
    public static void continueTicket(String strOrderId){
        channelActivity.continueTicket(strOrderId);
    }
    public static void deleteTicket(String strOrderId){
        channelActivity.deleteTicket(strOrderId);
    }
    public static void shipmentSuccessful(String strUserId,String strResult,String strOrderId)
    {
        channelActivity.shipmentSuccessful(strUserId,strResult,strOrderId);
    }
}
