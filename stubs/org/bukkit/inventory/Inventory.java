// Stand-in for the game server's plugin API: a titled row of item slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final String title;
    private ItemStack[] slots;

    public Inventory(int size, String title) {
        this.title = title;
        slots = new ItemStack[size];
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Puts each item in the first free slot; an item that finds none is left out. */
    public void addItem(ItemStack... items) {
        // Items that don't fit are silently lost here; Bukkit returns them in a map.
        for (ItemStack item : items) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free >= 0) {
                slots[free] = item;
            }
        }
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    /** A copy, so that clearing the inventory leaves it as it was. */
    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        slots = Arrays.copyOf(items, slots.length);
    }
}
