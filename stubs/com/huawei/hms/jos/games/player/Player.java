/*
 * Holds a player's id and display name.
 */
package com.huawei.hms.jos.games.player;

/** Stand-in for the HMS game player. */
public class Player {
    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
