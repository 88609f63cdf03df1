// Stand-in for the game server, not the real one: it loads the plug-in that plugin.yml names and
// plays the lines typed on standard input against it (players joining, typing commands,
// clicking, scrolling, dropping), printing what the players are shown.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final PrintStream out;
    final ItemFactory itemFactory = new ItemFactory();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final PluginManager pluginManager = new PluginManager();
    private final List<Player> online = new ArrayList<>();
    private int joins;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.type(line);
            } catch (RuntimeException e) {
                server.out.println("Error: " + e);
            }
        }
    }

    /** Creates the main class that plugin.yml names and enables it. */
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        out.println("Enabled " + description.get("name"));
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    /** The online player of that name, in any case; null if there is none. */
    public Player getPlayer(String name) {
        // Only a whole name matches here, in any case; Bukkit's getPlayer also takes a name prefix
        // and returns the closest online match, so "Ca" finds Carl there but null here.
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** Splits a command line (without its slash) and hands it to the command's executor. */
    public boolean dispatchCommand(Player sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
            return false;
        }
        // The executor's boolean is dropped; in Bukkit a false result makes the server send the
        // command's usage text from plugin.yml.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Plays one typed line; the README lists them. */
    public void type(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "":
                return;
            case "join":
                Location spot = new Location(++joins * 10, 64, 0);
                online.add(new Player(words[1], Arrays.asList(words).subList(2, words.length), spot));
                out.println(words[1] + " joined at " + spot);
                return;
            case "quit":
                online.remove(player(words[1]));
                out.println(words[1] + " left");
                return;
            case "give":
                player(words[1]).getInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3])));
                return;
            case "wait":
                scheduler.advance(Long.parseLong(words[1]));
                return;
            case "status":
                out.println(status(player(words[1])));
                return;
            default:
        }
        Player player = player(words[0]);
        if (words[1].startsWith("/")) {
            player.performCommand(line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("click")) {
            click(player, Integer.parseInt(words[2]));
        } else if (words[1].equals("scroll")) {
            int slot = Integer.parseInt(words[2]);
            pluginManager.callEvent(new PlayerItemHeldEvent(player, slot));
            player.heldSlot = slot;
        } else if (words[1].equals("rightclick")) {
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        } else if (words[1].equals("drop")) {
            drop(player);
        } else {
            throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            throw new IllegalStateException(player.getName() + " has no inventory open");
        }
        ItemStack item = inventory.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, item);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && item != null) {
            inventory.setItem(slot, null);
            out.println(player.getName() + " takes " + item);
        }
    }

    private void drop(Player player) {
        ItemStack item = player.getItemInHand();
        if (item == null) {
            return;
        }
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(item));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println(player.getName() + " can't drop " + item);
        } else {
            player.getInventory().setItem(player.heldSlot, null);
            out.println(player.getName() + " drops " + item);
        }
    }

    private String status(Player player) {
        List<String> unseen = new ArrayList<>();
        for (Player other : online) {
            if (!player.canSee(other)) {
                unseen.add(other.getName());
            }
        }
        return player.getName() + " at " + player.getLocation() + " health " + player.getHealth() + "/" + player.getMaxHealth()
                + " " + player.getGameMode() + " level " + player.getLevel() + " allowFlight " + player.getAllowFlight()
                + " flying " + player.isFlying() + " flySpeed " + player.getFlySpeed() + " slot " + player.heldSlot
                + " inventory " + filled(player.getInventory().getContents()) + " armour " + filled(player.getEquipment().getArmorContents())
                + " can't see " + unseen;
    }

    /** The filled slots, by number. */
    public static Map<Integer, ItemStack> filled(ItemStack[] items) {
        Map<Integer, ItemStack> filled = new TreeMap<>();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                filled.put(slot, items[slot]);
            }
        }
        return filled;
    }
}
