/*
 * Lists the open reports from CMD_report.reportedPlayers to holders of reports.see. The config key
 * ReportGui chooses the form: "aus" gives chat lines and "an" gives an inventory of player heads,
 * with the case ignored. The map is only read here; entries leave it when a report is taken with
 * /spec. The inventory is the smallest multiple of 9 that fits the reports, up to 54 slots. With
 * more reports, the player is told to switch to the chat listing.
 */
package de.belsalia.reports.commands;

import de.belsalia.reports.main.Main;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Keeps no state of its own. Every report it shows comes from the static map in CMD_report.
 */
public class CMD_reports implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        String pr = Main.getInstance().getConfig().getString("Prefix");

        if(command.getName().equalsIgnoreCase("reports") && commandSender instanceof Player){

            Player p = (Player) commandSender;

            // Permission is checked before the arguments. A player without reports.see gets the
            // no-rights message whatever they typed.
            if(p.hasPermission("reports.see")) {

                if (args.length == 0) {

                    // In the chat form, every report is one line, so there is no size limit as
                    // there is for the inventory.
                    if(Main.getInstance().getConfig().getString("ReportGui").equalsIgnoreCase("aus")){

                        Integer s2 = CMD_report.reportedPlayers.size();

                        if(s2 != 0){

                            p.sendMessage("§cAlle Reports:");
                            p.sendMessage(" ");

                            // The map is a HashMap, so lines come out in its iteration order, not
                            // in the order the reports were filed.
                            for(Map.Entry e : CMD_report.reportedPlayers.entrySet()){

                                p.sendMessage("§aName§7: §c§o" + e.getKey() + " §aGrund§7: §c§o" + e.getValue());

                            }

                        } else {

                            // An empty map gives this message instead of an empty header.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cEs gibt momentan keine offene Reports!");

                        }

                    } else if(Main.getInstance().getConfig().getString("ReportGui").equalsIgnoreCase("an")){

                        // The count picks the inventory size below. For example, 23 reports fall
                        // in the 19–27 branch and open 27 slots.
                        Integer s = CMD_report.reportedPlayers.size();

                        if(s != 0) {

                            // Each branch picks the smallest inventory that is a multiple of 9 and
                            // holds the reports, e.g. 9 reports use 9 slots and 10 reports use 18.
                            if (s > 0 && s <= 9) {

                                // The inventory has no holder and 9 slots, enough for 1 to 9
                                // reports.
                                Inventory inv = Bukkit.createInventory(null, 9, "§c§lReports:");

                                for (Map.Entry e : CMD_report.reportedPlayers.entrySet()) {

                                    // Damage value 3 selects the player-head variant of
                                    // SKULL_ITEM, so the owner set below shows that player's skin.
                                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                    // The meta comes from the item factory and is cast to
                                    // SkullMeta. It is then filled and applied to the stack with
                                    // setItemMeta.
                                    SkullMeta skullMeta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                                    // The key is already the reported player's name. toString does
                                    // not change it, and the head is looked up by that name.
                                    skullMeta.setOwner(e.getKey().toString());
                                    skullMeta.setDisplayName("§c" + e.getKey().toString());
                                    ArrayList<String> loreA = new ArrayList<>();
                                    // The lore holds a single line with the stored reason. The
                                    // display name above holds the name.
                                    loreA.add("§3Grund§7: §c" + e.getValue());

                                    skullMeta.setLore(loreA);
                                    skull.setItemMeta(skullMeta);

                                    // addItem puts each head in the first free slot, so heads fill
                                    // the inventory left to right in map order.
                                    inv.addItem(skull);

                                }

                                p.openInventory(inv);

                            } else if (s > 9 && s <= 18) {

                                // Same steps as the 9-slot branch, with two rows for 10 to 18
                                // reports.
                                Inventory inv = Bukkit.createInventory(null, 18, "§c§lReports:");

                                for (Map.Entry e : CMD_report.reportedPlayers.entrySet()) {

                                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                    SkullMeta skullMeta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                                    skullMeta.setOwner(e.getKey().toString());
                                    skullMeta.setDisplayName("§c" + e.getKey().toString());
                                    ArrayList<String> loreA = new ArrayList<>();
                                    loreA.add("§3Grund§7: §c" + e.getValue());

                                    skullMeta.setLore(loreA);
                                    skull.setItemMeta(skullMeta);

                                    inv.addItem(skull);

                                }

                                p.openInventory(inv);

                            } else if (s > 18 && s <= 27) {

                                // Three rows for 19 to 27 reports; the head-building loop is the
                                // same.
                                Inventory inv = Bukkit.createInventory(null, 27, "§c§lReports:");

                                for (Map.Entry e : CMD_report.reportedPlayers.entrySet()) {

                                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                    SkullMeta skullMeta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                                    skullMeta.setOwner(e.getKey().toString());
                                    skullMeta.setDisplayName("§c" + e.getKey().toString());
                                    ArrayList<String> loreA = new ArrayList<>();
                                    loreA.add("§3Grund§7: §c" + e.getValue());

                                    skullMeta.setLore(loreA);
                                    skull.setItemMeta(skullMeta);

                                    inv.addItem(skull);

                                }

                                p.openInventory(inv);

                            } else if (s > 27 && s <= 36) {

                                // Four rows for 28 to 36 reports.
                                Inventory inv = Bukkit.createInventory(null, 36, "§c§lReports:");

                                for (Map.Entry e : CMD_report.reportedPlayers.entrySet()) {

                                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                    SkullMeta skullMeta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                                    skullMeta.setOwner(e.getKey().toString());
                                    skullMeta.setDisplayName("§c" + e.getKey().toString());
                                    ArrayList<String> loreA = new ArrayList<>();
                                    loreA.add("§3Grund§7: §c" + e.getValue());

                                    skullMeta.setLore(loreA);
                                    skull.setItemMeta(skullMeta);

                                    inv.addItem(skull);

                                }

                                p.openInventory(inv);

                            } else if (s > 36 && s <= 45) {

                                // Five rows for 37 to 45 reports.
                                Inventory inv = Bukkit.createInventory(null, 45, "§c§lReports:");

                                for (Map.Entry e : CMD_report.reportedPlayers.entrySet()) {

                                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                    SkullMeta skullMeta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                                    skullMeta.setOwner(e.getKey().toString());
                                    skullMeta.setDisplayName("§c" + e.getKey().toString());
                                    ArrayList<String> loreA = new ArrayList<>();
                                    loreA.add("§3Grund§7: §c" + e.getValue());

                                    skullMeta.setLore(loreA);
                                    skull.setItemMeta(skullMeta);

                                    inv.addItem(skull);

                                }

                                p.openInventory(inv);

                            } else if (s > 45 && s <= 54) {

                                // Six rows for 46 to 54 reports, which is the largest size this
                                // command creates.
                                Inventory inv = Bukkit.createInventory(null, 54, "§c§lReports:");

                                for (Map.Entry e : CMD_report.reportedPlayers.entrySet()) {

                                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                                    SkullMeta skullMeta = (SkullMeta) Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
                                    skullMeta.setOwner(e.getKey().toString());
                                    skullMeta.setDisplayName("§c" + e.getKey().toString());
                                    ArrayList<String> loreA = new ArrayList<>();
                                    loreA.add("§3Grund§7: §c" + e.getValue());

                                    skullMeta.setLore(loreA);
                                    skull.setItemMeta(skullMeta);

                                    inv.addItem(skull);

                                }

                                p.openInventory(inv);

                            } else if (s > 54) {
                                // No inventory opens past 54 reports, and the prefix is not added
                                // to this message.
                                p.sendMessage("§cEs sind zu viele Reports bitte stelle in der Config ReportGui auf aus!");
                            }

                        } else {
                            // An empty map in the inventory form gets the same message as in the
                            // chat form.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cEs gibt momentan keine offene Reports!");
                        }

                    } else {
                        // Any ReportGui value other than "an" or "aus" ends here, and nothing is
                        // listed.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cBitte benutze in der Config bei ReportGui an oder aus");
                    }

                } else {
                    // Any arguments at all are rejected; the command takes none.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cBitte benutze /reports!");
                }

            } else {
                // The no-rights text comes from the config key KeineRechteMessage. Both it and the
                // prefix are colour-translated.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " "  + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("KeineRechteMessage")));
            }

        }

        // The method always returns true, so Bukkit never shows the usage text from plugin.yml,
        // even for console senders.
        return true;
    }

}
