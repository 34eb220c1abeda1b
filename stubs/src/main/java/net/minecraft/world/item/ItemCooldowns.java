// Stand-in for Minecraft's ItemCooldowns: ticks left per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    /**
     * Keyed by item here, not by cooldown group as in Minecraft.
     */
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) { remaining.put(stack.getItem(), ticks); }
    public boolean isOnCooldown(ItemStack stack) { return remaining.getOrDefault(stack.getItem(), 0) > 0; }
    public void tick() { remaining.replaceAll((item, t) -> t - 1); remaining.values().removeIf(t -> t <= 0); }
}
