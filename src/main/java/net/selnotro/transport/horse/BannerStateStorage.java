/*
 * Keeps a banner item per equine render state, so a banner found for an entity can be looked up
 * from its render state. Weak keys let an entry go once its render state is no longer referenced
 * elsewhere.
 */
package net.selnotro.transport.horse;

import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.world.item.ItemStack;

public class BannerStateStorage {
    private static final WeakHashMap<EquineRenderState, ItemStack> MAP
            = new WeakHashMap<>();

    /**
     * A null or empty banner removes the entry instead of storing an empty stack.
     */
    public static void set(EquineRenderState state, ItemStack banner) {
        if (banner == null || banner.isEmpty()) {
            MAP.remove(state);
        } else {
            MAP.put(state, banner);
        }
    }

    /**
     * Returns ItemStack.EMPTY when the state has no entry, so callers only need isEmpty().
     */
    public static ItemStack get(EquineRenderState state) {
        return MAP.getOrDefault(state, ItemStack.EMPTY);
    }
}
