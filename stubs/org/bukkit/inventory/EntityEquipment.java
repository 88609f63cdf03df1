// Stand-in for the game server's plugin API: the four armour slots of a player.
package org.bukkit.inventory;

import java.util.Arrays;

public class EntityEquipment {

    private ItemStack[] armor = new ItemStack[4];

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** Null empties every slot. */
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
    }

    public void clear() {
        armor = new ItemStack[4];
    }
}
