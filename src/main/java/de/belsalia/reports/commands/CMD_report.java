/*
 * Files a report against an online player. It checks the argument count, that the target is online
 * and is not the sender, and that the target lacks the team permission. It then shows the reporter
 * a summary and sends the report to every online holder of reports.see. Finally it stores the
 * report in a shared static map, which the listing and spectate commands read.
 */
package de.belsalia.reports.commands;

import de.belsalia.reports.main.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /report <player> <reason>. Only players can use it; console senders fall through
 * silently, and the method always returns true.
 */
public class CMD_report implements CommandExecutor {

    /**
     * Shared by the other commands: it maps the reported player's name to the reason. Because the
     * key is the name, a second report against the same player replaces the earlier reason instead
     * of adding an entry.
     */
    public static HashMap<String, String> reportedPlayers = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {

        // The prefix is read on every call. Only the error messages use it, after translating its
        // & colour codes.
        String pr = Main.getInstance().getConfig().getString("Prefix");

        if(command.getName().equalsIgnoreCase("report") && commandSender instanceof Player){

            Player p = (Player) commandSender;

            // Only the first word after the name becomes the reason. For example, "/report Steve
            // fly hack" has three arguments and gets the usage message instead.
            if(args.length == 2){

                Player target = Bukkit.getServer().getPlayer(args[0]);

                if(target != null && target.isOnline()){

                    if(p != target){

                        // Players holding reports.team cannot be reported at all, whatever the
                        // reason.
                        if(!target.hasPermission("reports.team")){

                            String g = args[1];

                            p.sendMessage("§7-----------------------------------------------");
                            p.sendMessage("§6Erstellter Report:");
                            p.sendMessage("§bReportet§7: §3§o" + target.getName());
                            p.sendMessage("§bGrund: §3§o" + g);
                            p.sendMessage("§cFalsche Reports können §4bestraft §cwerden!");
                            p.sendMessage("§7-----------------------------------------------");

                            for(Player all : Bukkit.getOnlinePlayers()){
                                if(all.hasPermission("reports.see")) {
                                    all.sendMessage("§7-------------------------------------------------");
                                    all.sendMessage("§6Neuer Report:");
                                    all.sendMessage("§bReportet§7: §3§o" + target.getName());
                                    all.sendMessage("§bGrund: §3§o" + g);
                                    all.sendMessage("§bReporter: §3§o" + p.getName());
                                    all.sendMessage("§6Nutze /§6§ospec " + target.getName() + " §6 um den Report zu bearbeiten!");
                                    all.sendMessage("§7-------------------------------------------------");
                                }
                            }

                            // The report is stored only after the broadcast. Every successful
                            // report therefore ends here, and an existing entry for the same name
                            // is overwritten.
                            reportedPlayers.put(target.getName(), g);

                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cDu kannst diesen Spieler nicht reporten!");
                        }

                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + " §cDu kannst dich nicht selber reporten!");
                    }

                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) +  " §cDer angegebene Spieler §c§o" + args[0] + " §cist nicht online!");
                }


            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) +  " §cBitte benutze /report <Spieler> <Grund>!");
            }

        }

        return true;
    }

}
