package com.huawei.hms.support.account;

import com.huawei.hmf.tasks.Task;

/** Stand-in for the HMS account service: sign-out clears the account signed in on the device. */
public class AccountAuthService {
    public Task<Void> signOut() {
        AccountAuthManager.signIn(null);
        return new Task<>(null, null);
    }
}
