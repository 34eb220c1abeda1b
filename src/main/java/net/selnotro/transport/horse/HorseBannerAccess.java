/*
 * Getter and setter pair for a banner stack that an implementing horse holds.
 */
package net.selnotro.transport.horse;

import net.minecraft.world.item.ItemStack;

public interface HorseBannerAccess
{
    ItemStack mvo_getBanner();
    
    void mvo_setBanner(ItemStack stack);
}
