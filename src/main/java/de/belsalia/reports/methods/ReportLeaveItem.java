/*
 * Handles a right-click with the item named "§cReport beenden". For a permitted player in
 * CMD_spec.specs, it undoes spectating by restoring visibility, health, level, inventory, armor,
 * game mode and location from the CMD_spec alt* maps, then deletes those entries.
 */
package de.belsalia.reports.methods;

import de.belsalia.reports.commands.CMD_spec;
import de.belsalia.reports.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ReportLeaveItem implements Listener {
	
	/**
	 * Read once when the listener is constructed, so Main's instance and config must be ready by
	 * then; later changes to Prefix are not picked up.
	 */
	String pr = Main.getInstance().getConfig().getString("Prefix");
	
	@EventHandler
	public void onInt(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if(p.getItemInHand() == null) {
			return;
		}
		
		if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			// Items without meta or a name end the handler here, before the name comparison below
			// could dereference null.
			if(p.getItemInHand().getItemMeta() == null || p.getItemInHand().getItemMeta().getDisplayName() == null) {
				return;
			}
			
			if(p.getItemInHand().getItemMeta().getDisplayName().equals("§cReport beenden")) {
				if(p.hasPermission("reports.spec")) {
				
				if(CMD_spec.specs.containsKey(p)) {
					
					// Each saved-state check returns before anything changes, so a missing entry
					// leaves the player still in specs with a numbered error message.
					if(!CMD_spec.altarmor.containsKey(p)) {
						p.sendMessage("§4Fehler1");
						return;
					}
					
					if(!CMD_spec.altinv.containsKey(p)) {
						p.sendMessage("§4Fehler2");
						return;
					}
					
					if(!CMD_spec.altloc.containsKey(p)) {
						p.sendMessage("§4Fehler3");
						return;
					}
					
					if(!CMD_spec.altlevel.containsKey(p)) {
						p.sendMessage("§4Fehler4");
						return;
					}
					
					if(!CMD_spec.altmaxheal.containsKey(p)) {
						p.sendMessage("§4Fehler5");
						return;
					}
					
					for(Player onlines : Bukkit.getOnlinePlayers()) {
						onlines.showPlayer(p);
					}
					CMD_spec.specs.remove(p);
					
					// Maximum health is restored before current health, since Bukkit rejects a
					// health value above the current maximum.
					p.setMaxHealth(CMD_spec.altmaxheal.get(p));
					p.setHealth(CMD_spec.altcurrentheal.get(p));
					p.getInventory().clear();
					p.getEquipment().clear();
					
					p.setLevel(CMD_spec.altlevel.get(p));
					
					ItemStack[] armorcontents = CMD_spec.altarmor.get(p);
					
					// The array is held in a local, so the task still has it when it runs 5 ticks
					// later, after the clear above and after the map entries are removed below.
					Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> p.getEquipment().setArmorContents(armorcontents), 5);
					
					ItemStack[] contents = CMD_spec.altinv.get(p);
					
					Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> p.getInventory().setContents(contents), 5);
					
					p.setGameMode(CMD_spec.altgm.get(p));
					p.teleport(CMD_spec.altloc.get(p));
					
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §aDu hast den Report erfolgreich beendet!");
					
					// Entries are removed only after every value has been read above; the delayed
					// tasks use their captured arrays.
					CMD_spec.altarmor.remove(p);
					CMD_spec.altgm.remove(p);
					CMD_spec.altinv.remove(p);
					CMD_spec.altloc.remove(p);
					CMD_spec.altlevel.remove(p);
					CMD_spec.altmaxheal.remove(p);
					CMD_spec.altcurrentheal.remove(p);
					
					
					// Flight is turned off last, after the teleport to the saved location, unless the
					// restored game mode is creative.
					p.setAllowFlight(p.getGameMode() == GameMode.CREATIVE);
					p.setFlying(false);
				}else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cDu bearbeitest momentan keinen Report!");
				}	
				
			}else {
				// Without reports.spec the player gets the prefix plus the KeineRechteMessage text
				// from the config, with & colour codes translated.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("KeineRechteMessage")));
			}
		}
	}
}
}
