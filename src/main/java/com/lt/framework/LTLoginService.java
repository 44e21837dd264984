/*
 * Contract for a channel's login service: init with the activity, then login, logout and the
 * platform id.
 */
package com.lt.framework;

import android.app.Activity;

/**
 * 渠道登录服务
 */
public interface LTLoginService {
    void init(Activity activity);

    void login();

    void logout();

    int getPlatformId();
}
