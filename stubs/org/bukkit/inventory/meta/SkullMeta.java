// Stand-in for the game server's plugin API: a head's meta, which names whose face it shows.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + (owner == null ? "" : " owner " + owner);
    }
}
