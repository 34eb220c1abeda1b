package net.selnotro.transport.util;

import net.minecraft.world.phys.Vec3;

public class MinecartSlopeContext {
    /**
     * The cart's motion before the track move, saved by the head mixin for the tail mixin.
     */
    public static final ThreadLocal<Vec3> PRE_DIRECTION_MOTION = new ThreadLocal<>();
}
