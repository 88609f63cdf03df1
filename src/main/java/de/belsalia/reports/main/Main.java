package de.belsalia.reports.main;

import de.belsalia.reports.commands.CMD_report;
import de.belsalia.reports.commands.CMD_reports;
import de.belsalia.reports.commands.CMD_spec;
import de.belsalia.reports.methods.Drop;
import de.belsalia.reports.methods.FlightSpeed;
import de.belsalia.reports.methods.ReportLeaveItem;
import de.belsalia.reports.methods.ReportsGui;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the plug-in: sets the executors of /report, /reports and /spec and registers the
 * listeners.
 */
public class Main extends JavaPlugin {

    private static Main instance;

    /**
     * Null until onEnable has run.
     */
    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first: ReportLeaveItem reads the prefix from the config when it is constructed.
        instance = this;
        // Writes the bundled config.yml only where none is saved yet, so edits to the saved file
        // survive a restart.
        saveDefaultConfig();

        // Each name needs an entry in plugin.yml, or getCommand gives null here.
        getCommand("report").setExecutor(new CMD_report());
        getCommand("reports").setExecutor(new CMD_reports());
        getCommand("spec").setExecutor(new CMD_spec());

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new Drop(), this);
        pm.registerEvents(new FlightSpeed(), this);
        pm.registerEvents(new ReportLeaveItem(), this);
        pm.registerEvents(new ReportsGui(), this);
    }

}
