package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

/** Stand-in for the HMS game sign-in: the player is the account signed in on the device. */
public class PlayersClient {
    public Task<Player> getGamePlayer() {
        Player player = AccountAuthManager.getSignedInPlayer();
        if (player == null) {
            return new Task<>(null, new ApiException(new Status(2001, "no account signed in", null)));
        }
        return new Task<>(player, null);
    }
}
