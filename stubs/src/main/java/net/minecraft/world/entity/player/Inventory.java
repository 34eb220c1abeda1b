// Stand-in for Minecraft's Inventory: the player whose slots a menu shows.
package net.minecraft.world.entity.player;

public class Inventory {
    public Inventory(Player player) {}
}
