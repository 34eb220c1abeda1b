/*
 * Runs after the old minecart movement step and consumes the cart and rail position the head mixin
 * recorded. The cart entry is removed at once so a later call never sees a stale cart. The rest
 * applies only if the recorded rail is still a powered booster rail. Speed is then replaced by the
 * tier's target, leaving a moving cart's direction unchanged and picking a direction from the rail
 * for a stopped cart.
 */
package net.selnotro.transport.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.OldMinecartBehavior;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.block.BoosterRailBlock;
import net.selnotro.transport.block.MvoTransportBlocks;
import net.selnotro.transport.util.MinecartContext;
import net.selnotro.transport.util.MinecartSlopeContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After vanilla movement, sets the speed of a cart that was on a powered booster rail before the
 * move to its tier's target.
 * Ascending rails use the slope table.
 */
@Mixin(OldMinecartBehavior.class)
public class OldMinecartBehaviorTailMixin {

    @Inject(method = "moveAlongTrack", at = @At("TAIL"))
    private void mvo_afterMoveAlongTrack(ServerLevel level, CallbackInfo ci) {
        AbstractMinecart cart = MinecartContext.CURRENT_CART.get();
        MinecartContext.CURRENT_CART.remove();
        if (cart == null) return;

        // The block is looked up at the pre-move position, not where the cart is now.
        BlockPos pos = MinecartContext.CURRENT_RAIL.get();
        BlockState state = cart.level().getBlockState(pos);
        if (!state.is(MvoTransportBlocks.BOOSTER_RAIL)) return;
        // Checked before the casts to BaseRailBlock and the read of PoweredRailBlock.POWERED
        // below.
        if (!(state.getBlock() instanceof PoweredRailBlock)) return;
        if (!state.getValue(PoweredRailBlock.POWERED)) return;

        RailShape shape = state.getValue(((BaseRailBlock) state.getBlock()).getShapeProperty());
        boolean onSlope = BoosterRailBlock.isAscending(shape);
        // The tier indexes both speed arrays directly, so every tier value must be a valid index
        // into both.
        int tier = state.getValue(BoosterRailBlock.TIER);
        double target = onSlope ? BoosterRailBlock.TIER_SLOPE_SPEEDS[tier] : BoosterRailBlock.TIER_SPEEDS[tier];

        Vec3 motion = cart.getDeltaMovement();
        double hDist = motion.horizontalDistance();

        // Above 0.001 the cart counts as moving and its direction is kept; otherwise a direction
        // is taken from the rail and its neighbours.
        if (hDist > 0.001) {
            if (onSlope) {
                // préservation direction
                Vec3 pre = MinecartSlopeContext.PRE_DIRECTION_MOTION.get();
                if (pre != null) {
                    double mx = motion.x, mz = motion.z;
                    // An axis whose sign differs from the pre-move motion is flipped back, and an
                    // axis that was zero before is left alone: pre x 0.3 with post x -0.1 becomes
                    // 0.1.
                    if (pre.x != 0 && Math.signum(mx) != Math.signum(pre.x)) mx = -mx;
                    if (pre.z != 0 && Math.signum(mz) != Math.signum(pre.z)) mz = -mz;
                    motion = new Vec3(mx, motion.y, mz);
                    hDist = motion.horizontalDistance();
                }
            }
            // Horizontal speed becomes exactly the target: hDist 0.2 with target 0.6 gives scale
            // 3.
            double scale = target / hDist;
            cart.setDeltaMovement(new Vec3(motion.x * scale, motion.y * scale, motion.z * scale));
        } else {
            // départ depuis l'arrêt
            Vec3 dir;
            // The cart starts away from a solid neighbour: on east-west shapes a solid block to
            // the west sends it east (+x), otherwise west; on other shapes a solid block to the
            // north sends it south (+z), otherwise north.
            if (shape == RailShape.EAST_WEST || shape == RailShape.ASCENDING_EAST || shape == RailShape.ASCENDING_WEST) {
                dir = cart.level().getBlockState(pos.west()).isSolid() ? new Vec3(1, 0, 0) : new Vec3(-1, 0, 0);
            } else {
                dir = cart.level().getBlockState(pos.north()).isSolid() ? new Vec3(0, 0, 1) : new Vec3(0, 0, -1);
            }
            // dir is a unit vector, so the starting speed equals the target.
            cart.setDeltaMovement(dir.scale(target));
        }
    }
}
