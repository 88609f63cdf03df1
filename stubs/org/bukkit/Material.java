// Stand-in for the game server's plugin API: the item types the plug-in uses.
package org.bukkit;

public enum Material {
    SKULL_ITEM, SLIME_BALL, HOPPER, STAINED_GLASS_PANE
}
