// Stand-in for the game server's plugin API: an online player. Messages are printed and kept.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, CommandSender {

    /** Every message the player received, oldest first. */
    public final List<String> messages = new ArrayList<>();
    /** The selected hotbar slot, 0 to 8. */
    public int heldSlot;
    private final String name;
    private final Collection<String> permissions;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private final EntityEquipment equipment = new EntityEquipment();
    private final Set<Player> hidden = new HashSet<>();
    private Location location;
    private double health = 20;
    private double maxHealth = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private boolean allowFlight;
    private boolean flying;
    private float flySpeed = 0.1f;
    private Inventory openInventory;

    public Player(String name, Collection<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Only health above the maximum throws here; Bukkit also throws for health below 0.
        if (health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        }
        this.health = health;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        // Any value is taken; Bukkit throws when the new maximum is 0 or less.
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    /** Taking flight away also ends a flight. */
    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        flying &= allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        // No check here; Bukkit throws when flight is turned on while getAllowFlight() is false.
        this.flying = flying;
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float flySpeed) {
        // Any value is kept; Bukkit throws for speeds below -1 or above 1.
        this.flySpeed = flySpeed;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public ItemStack getItemInHand() {
        return inventory.getItem(heldSlot);
    }

    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    /** Prints the title and every filled slot, as the player would see them. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        PrintStream out = Bukkit.getServer().out;
        out.println("[" + name + "] opens \"" + inventory.getName() + "\" (" + inventory.getSize() + " slots)");
        for (Map.Entry<Integer, ItemStack> slot : Server.filled(inventory.getContents()).entrySet()) {
            out.println("  " + slot.getKey() + ": " + slot.getValue());
        }
    }

    public void closeInventory() {
        openInventory = null;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }

    /** Runs a command line, without its slash, as if the player had typed it. */
    public boolean performCommand(String commandLine) {
        return Bukkit.getServer().dispatchCommand(this, commandLine);
    }
}
