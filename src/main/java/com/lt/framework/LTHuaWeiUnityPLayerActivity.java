/*
 * Huawei channel activity: it reports channel ID 21 and the name "huawei", and registers the
 * Huawei login and pay services. It also shows the Huawei game floating buoy while the activity is
 * resumed and hides it on pause.
 */
package com.lt.framework;

import com.huawei.hms.jos.games.Games;

/**
 * 华为渠道Activity
 */

public class LTHuaWeiUnityPLayerActivity extends LTUnityPlayerActivity {
    @Override
    public int getChannelID() {
        return 21;
    }

    @Override
    public String getChannelName() {
        return "huawei";
    }

    @Override
    protected void registerService() {
        registerLoginService(new LTHuaWeiLoginService());
        registerPayService(new LTHuaWeiPayService());
        LTTool.log("注册所有服务完成");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示浮标。
        Games.getBuoyClient(LTHuaWeiUnityPLayerActivity.this).showFloatWindow();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 隐藏浮标。
        Games.getBuoyClient(LTHuaWeiUnityPLayerActivity.this).hideFloatWindow();
    }
}
