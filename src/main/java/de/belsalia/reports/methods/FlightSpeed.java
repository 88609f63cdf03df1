/*
 * While a player is in CMD_spec.specs, each hotbar slot change keeps them flying and sets their
 * fly speed and XP level from the new slot.
 */
package de.belsalia.reports.methods;

import de.belsalia.reports.commands.CMD_spec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;

public class FlightSpeed implements Listener {
     
    @EventHandler
 
    public void onScroll(PlayerItemHeldEvent e) {
         
        Player p = e.getPlayer();
        
        if(CMD_spec.specs.containsKey(p)) {
         
        p.setAllowFlight(true);
        p.setFlying(true);
         
        // Slots 0–8 become 1–9; for example, slot 4 gives level 5 and a fly speed of 0.5.
        int i = e.getNewSlot();
        i++;
        float speed = i/10f;
         
        p.setLevel(i);
         
        p.setFlySpeed(speed);
        
        }
         
    }
 
}
