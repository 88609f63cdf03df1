// Stand-in for the game server's plugin API: a human in the world, such as a player.
package org.bukkit.entity;

public interface HumanEntity {

    String getName();
}
