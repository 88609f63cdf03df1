// Stand-in for the game server's plugin API: a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
