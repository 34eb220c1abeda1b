/*
 * Client-side map from horse entity id to its banner, which the banner render layer reads each
 * frame.
 */
package net.selnotro.transport.horse;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.ItemStack;

public class HorseBannerClientCache
{
    /**
     * Keyed by entity id. An entry is removed only when set() receives an empty stack.
     */
    private static final Map<Integer, ItemStack> CACHE = new HashMap<>();
    
    public static void set(AbstractHorse horse, ItemStack stack)
    {
        // An empty stack deletes the entry, so get() falls back to EMPTY.
        if (stack.isEmpty()) CACHE.remove(horse.getId());
        else CACHE.put(horse.getId(), stack);
    }
    
    /**
     * Returns ItemStack.EMPTY for horses with no cached banner.
     */
    public static ItemStack get(AbstractHorse horse)
    {
        return CACHE.getOrDefault(horse.getId(), ItemStack.EMPTY);
    }
}
