/*
 * Client-side map from boat entity id to the banner it carries, filled from whatever stack set()
 * receives.
 */
package net.selnotro.transport.horse;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.ItemStack;

public class BoatBannerClientCache
{
    /**
     * Keyed by numeric entity id rather than the boat object. An entry lasts until set() is called
     * with an empty stack.
     */
    private static final Map<Integer, ItemStack> CACHE = new HashMap<>();
    
    public static void set(AbstractBoat boat, ItemStack stack)
    {
        // An empty stack means the banner is gone, so the entry is deleted rather than stored.
        if (stack.isEmpty()) CACHE.remove(boat.getId());
        else CACHE.put(boat.getId(), stack);
    }
    
    public static ItemStack get(AbstractBoat boat)
    {
        return CACHE.getOrDefault(boat.getId(), ItemStack.EMPTY);
    }
}
