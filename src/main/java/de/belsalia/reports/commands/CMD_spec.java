/*
 * Lets a player with reports.spec take an open report. Before anything changes, it saves the
 * player's location, inventory, armour, game mode, level and health into static maps keyed by the
 * Player. It then teleports the player to the target, removes the report and hides the player from
 * everyone online. Last, it gives a flying survival state with 6 health and a single slime ball.
 * The specs entry marks who is handling a report and whom they watch; the saved-state maps are
 * public so that other code can restore the player.
 */
package de.belsalia.reports.commands;

import de.belsalia.reports.main.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CMD_spec implements CommandExecutor {

    /**
     * Maps each player handling a report to the reported target. An existing entry blocks a second
     * /spec.
     */
    public static HashMap<Player, Player> specs = new HashMap<>();
    public static HashMap<Player, Location> altloc = new HashMap<>();
    public static HashMap<Player, ItemStack[]> altinv = new HashMap<>();
    public static HashMap<Player, ItemStack[]> altarmor = new HashMap<>();
    public static HashMap<Player, GameMode> altgm = new HashMap<>();
    public static HashMap<Player, Integer> altlevel = new HashMap<>();
    public static HashMap<Player, Double> altmaxheal = new HashMap<>();
    public static HashMap<Player, Double> altcurrentheal = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {

        String pr = Main.getInstance().getConfig().getString("Prefix");

        if(command.getName().equalsIgnoreCase("spec") && commandSender instanceof Player){

            Player p = (Player) commandSender;

            if(p.hasPermission("reports.spec")){

                if(args.length == 1){

                    // The report must exist under the exact name given. The HashMap lookup is
                    // case-sensitive, so "steve" does not find a report stored as "Steve".
                    if(CMD_report.reportedPlayers.containsKey(args[0])) {

                        Player target = Bukkit.getServer().getPlayer(args[0]);

                        if(target != null && target.isOnline()){

                            // The check uses the specs map, so the saved state is never
                            // overwritten by a second /spec from the same player.
                            if (!CMD_spec.specs.containsKey(p)) {

                                altloc.put(p, p.getLocation());
                                altinv.put(p, p.getInventory().getContents());
                                altarmor.put(p, p.getEquipment().getArmorContents());
                                altgm.put(p, p.getGameMode());
                                altlevel.put(p, p.getLevel());
                                // Saves max health as well as current health, because both are set
                                // to 6 below.
                                altmaxheal.put(p, p.getMaxHealth());
                                altcurrentheal.put(p, p.getHealth());

                                // The teleport uses the target's position at this moment; the
                                // player is not kept attached to the target.
                                p.teleport(target.getLocation());

                                // Removing the report stops it appearing in /reports and stops
                                // another player from taking it.
                                CMD_report.reportedPlayers.remove(target.getName());

                                for(Player a : Bukkit.getOnlinePlayers()){
                                    a.hidePlayer(p);
                                }

                                ItemStack f = new ItemStack(Material.SLIME_BALL);
                                ItemMeta m = f.getItemMeta();
                                m.setDisplayName("§cReport beenden");
                                f.setItemMeta(m);

                                // Max health is set before health, because Bukkit rejects a health
                                // value above the current maximum. Setting health first would fail
                                // for a player whose old maximum was below 6.
                                p.setMaxHealth(6);
                                p.setHealth(6);
                                // The inventory and armour are cleared only after their contents
                                // were saved above.
                                p.getInventory().clear();
                                p.getEquipment().setArmorContents(null);
                                p.setGameMode(GameMode.SURVIVAL);
                                // Flight must be allowed before setFlying(true), because Bukkit
                                // rejects flying without it.
                                p.setAllowFlight(true);
                                p.setFlying(true);
                                // The slime ball named "Report beenden" goes into the first hotbar
                                // slot, which is now the only item held.
                                p.getInventory().setItem(0, f);

                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §bDu bearbeitest nun den Report §3§o" + target.getName() + "§b!");

                                // The specs entry is added last, after all state was saved and
                                // changed.
                                specs.put(p, target);

                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §c Du bearbeitest schon einen Report!");
                            }

                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cDer Spieler §c§o" + args[0] + " §cist offline!");
                        }

                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cDer Spieler §c§o" + args[0] + " §cwurde nicht reportet!");
                    }

                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) +  " §cBitte benutze /spec <Spieler>!");
                }

            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " "  + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("KeineRechteMessage")));
            }

        }

        // Always true, whatever branch ran, so no plugin.yml usage text is ever shown.
        return true;
    }

}
