// Stand-in for the game server's plugin API: a player's game mode.
package org.bukkit;

/**
 * Only two of Bukkit's game modes.
 */
public enum GameMode {
    SURVIVAL, CREATIVE
}
