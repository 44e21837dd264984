package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;

/** Stand-in for HMS account sign-in: it holds the account signed in on the device. */
public class AccountAuthManager {
    private static Player signedInPlayer;

    /** For a run or a test: signs an account in on the device. */
    public static void signIn(Player player) {
        signedInPlayer = player;
    }

    public static Player getSignedInPlayer() {
        return signedInPlayer;
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }
}
