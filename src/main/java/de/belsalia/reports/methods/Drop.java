/*
 * Cancels the drop of any item whose display name is exactly "§cReport beenden" while the dropping
 * player is a key in CMD_spec.specs; other players and items drop normally.
 */
package de.belsalia.reports.methods;

import de.belsalia.reports.commands.CMD_spec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class Drop implements Listener {
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		
		if(CMD_spec.specs.containsKey(p)) {
			if("§cReport beenden".equals(e.getItemDrop().getItemStack().getItemMeta().getDisplayName())) {
				e.setCancelled(true);
			}
		}
	}
}
