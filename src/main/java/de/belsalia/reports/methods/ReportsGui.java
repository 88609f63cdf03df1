/*
 * Drives a two-level chest menu: clicking a skull in the inventory titled "§c§lReports:" opens a
 * 9-slot menu named after that skull, holding a back button, a hopper and filler panes. Clicks on
 * those controls are then matched by display name and material. The back button reopens the list
 * through the reports command, the hopper starts spectating through the spec command using the
 * menu title, and the panes only cancel the click. The menu title carries the chosen name from the
 * first step to the second.
 */
package de.belsalia.reports.methods;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReportsGui implements Listener {
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        if(!(p instanceof Player)) {
        	return;
        }
        
        if(e.getClickedInventory() == null) {
        	return;
        }
        
        if(e.getClickedInventory().getName() == null) {
        	return;
        }
		
        // Only the list title matches here, and every nested check must pass before a skull is
        // handled; other items fall through untouched.
        if(e.getClickedInventory().getName().equals("§c§lReports:")) {
        if(e.getCurrentItem() != null) {
        	
        if(e.getCurrentItem().getType() != null) {
        	
        if(e.getCurrentItem().getItemMeta() != null) {
        	
        if(e.getCurrentItem().getItemMeta().getDisplayName() != null) {
        	
        if(e.getCurrentItem().getType() == Material.SKULL_ITEM) {
        	
        	e.setCancelled(true);
        	
        	String playername = e.getCurrentItem().getItemMeta().getDisplayName();
        	
        	// The skull's display name becomes the title, which the hopper branch later reads back
        	// to know whose report to open.
        	Inventory gui = Bukkit.createInventory(null, 9, playername);
        	
        	ItemStack h = new ItemStack(Material.HOPPER);
        	ItemMeta hm = h.getItemMeta();
        	hm.setDisplayName("§aReport bearbeiten");
        	h.setItemMeta(hm);
        	
        	ItemStack s = new ItemStack(Material.SLIME_BALL);
        	ItemMeta sm = s.getItemMeta();
        	sm.setDisplayName("§cZurück");
        	s.setItemMeta(sm);
        	
        	ItemStack gl = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        	ItemMeta glm = gl.getItemMeta();
        	glm.setDisplayName(" ");
        	gl.setItemMeta(glm);
        	
        	// Layout: slot 0 holds the back button, slot 8 the hopper, and slots 1–7 black panes
        	// named with a single space.
        	gui.setItem(0, s);
        	gui.setItem(8, h);
        	gui.setItem(1, gl);
        	gui.setItem(2, gl);
        	gui.setItem(3, gl);
        	gui.setItem(4, gl);
        	gui.setItem(5, gl);
        	gui.setItem(6, gl);
        	gui.setItem(7, gl);
        	
        	p.openInventory(gui);
        	
        	
        	
        }
        }
        }
        }
        }
        }
        
        // This block runs for clicks in any inventory, so a slime ball, hopper or glass pane with a
        // matching name triggers it anywhere.
        if(e.getCurrentItem() != null) {
        	
        	if(e.getCurrentItem().getItemMeta() != null) {
        		
        		if(e.getCurrentItem().getItemMeta().getDisplayName() != null) {
        			
        			if(e.getCurrentItem().getType() != null) {
        				
        				if(e.getInventory() != null) {
        					
        					if(e.getInventory().getName() != null) {
        						
        						if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§cZurück")) {
        							if(e.getCurrentItem().getType() == Material.SLIME_BALL) {
            							
            							// The command runs as the clicking player, so its own
            							// permission checks apply to that player.
            							e.setCancelled(true);
            							p.closeInventory();
            							p.performCommand("reports");
            							
            						}
        						}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§aReport bearbeiten")) {
        							if(e.getCurrentItem().getType() == Material.HOPPER) {
        								
        								e.setCancelled(true);
        								// Uses the top inventory's title with every "§c" stripped,
        								// so a menu titled "§cAlex" runs "spec Alex", while other
        								// colour codes in the name pass through unchanged.
        								String playername = e.getInventory().getName().replace("§c", "");
        								p.performCommand("spec " + playername);
        							}
        						}else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(" ")) {
        							if(e.getCurrentItem().getType() == Material.STAINED_GLASS_PANE) {
        								// Cancelling keeps the filler panes from being taken; the
        								// click does nothing else.
        								e.setCancelled(true);
        							}
        						}
        						
        						
        					}
        					
        				}
        				
        			}
        			
        		}
        		
        	}
        	
        }
        
	}
}
