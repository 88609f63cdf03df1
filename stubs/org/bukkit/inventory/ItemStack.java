// Stand-in for the game server's plugin API: an item of a type, with its meta.
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final short damage;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    /** Items here don't stack, so the amount is not kept. */
    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    /** Never null: an item without meta gets an empty one of its type. */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = Bukkit.getItemFactory().getItemMeta(type);
        }
        // Bukkit hands out a copy; here edits apply without setItemMeta.
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    @Override
    public String toString() {
        return type + (damage == 0 ? "" : ":" + damage) + (meta == null ? "" : meta.toString());
    }
}
