/*
 * Targets MinecartItem but declares no members, so it changes nothing about the item.
 */
package net.selnotro.transport.mixin;

import net.minecraft.world.item.MinecartItem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MinecartItem.class)
public class MinecartItemMixin {
}
