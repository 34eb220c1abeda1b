/*
 * Adds a banner ItemStack field to equine render states, exposed through the HorseBannerAccess
 * getter and setter.
 */
package net.selnotro.transport.mixin;

import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.world.item.ItemStack;
import net.selnotro.transport.horse.HorseBannerAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EquineRenderState.class)
public class EquineRenderStateMixin implements HorseBannerAccess {
    /**
     * Starts as ItemStack.EMPTY rather than null, so readers can test isEmpty without a null
     * check.
     */
    @Unique private ItemStack mvo_banner = ItemStack.EMPTY;

    @Override public ItemStack mvo_getBanner()       { return this.mvo_banner; }
    @Override public void mvo_setBanner(ItemStack s) { this.mvo_banner = s; }
}
