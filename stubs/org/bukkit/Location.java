// Stand-in for the game server's plugin API: a spot in the one world.
package org.bukkit;

/**
 * No world, yaw, pitch or equals, unlike Bukkit's Location.
 */
public class Location {

    private final double x;
    private final double y;
    private final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
