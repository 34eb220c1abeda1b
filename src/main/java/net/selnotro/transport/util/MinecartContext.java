package net.selnotro.transport.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

public class MinecartContext {
    /**
     * The cart whose behaviour is moving along the track on this thread; set by the head mixin and
     * cleared by the tail mixin.
     */
    public static final ThreadLocal<AbstractMinecart> CURRENT_CART = new ThreadLocal<>();

    /**
     * The rail position the head mixin read before the move, for the tail mixin.
     */
    public static final ThreadLocal<BlockPos> CURRENT_RAIL = new ThreadLocal<>();
}
