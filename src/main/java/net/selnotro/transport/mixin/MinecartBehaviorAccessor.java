/*
 * Exposes the minecart that owns a MinecartBehavior; the head mixin reads it by casting the
 * behavior to this accessor.
 */
package net.selnotro.transport.mixin;

import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.MinecartBehavior;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MinecartBehavior.class)
public interface MinecartBehaviorAccessor {

    @Accessor("minecart")
    AbstractMinecart getMinecart();
}
