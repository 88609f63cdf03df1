// Stand-in for the game server's plugin API: a player selects another hotbar slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent {

    private final Player player;
    private final int newSlot;

    public PlayerItemHeldEvent(Player player, int newSlot) {
        this.player = player;
        this.newSlot = newSlot;
    }

    public Player getPlayer() {
        return player;
    }

    public int getNewSlot() {
        return newSlot;
    }
}
