/*
 * Changes minecart motion on the server at the end of each tick. A powered booster rail sets the
 * cart's speed to a target for its tier and for a flat or sloped shape. A stopped cart is launched
 * away from a solid neighbour block. Tier 2 leaves a 40-tick coasting window. Ridden carts off
 * boosters get extra drag, and waxed rails add a small push. The raised speed cap in
 * mvo_boostedMaxSpeed is what lets these speeds get past getMaxSpeed.
 */
package net.selnotro.transport.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.block.BoosterRailBlock;
import net.selnotro.transport.block.MvoTransportBlocks;
import net.selnotro.transport.block.WaxedActivatorRailBlock;
import net.selnotro.transport.block.WaxedDetectorRailBlock;
import net.selnotro.transport.block.WaxedPoweredRailBlock;
import net.selnotro.transport.block.WaxedRailBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractMinecart.class)
public class AbstractMinecartMixin {
    @Unique private int mvo_tier2Ticks = 0;
    /**
     * Zero when no boost is active. It is read by the getMaxSpeed hook, and the tick sets it to
     * the target speed plus 0.1 so the cap does not clip the speed that was just set.
     */
    @Unique private double mvo_boostedMaxSpeed = 0;

    @Inject(method = "getMaxSpeed", at = @At("RETURN"), cancellable = true)
    private void mvo_overrideMaxSpeed(ServerLevel level, CallbackInfoReturnable<Double> cir) {
        // Only ever raises the vanilla cap and never lowers it.
        if (mvo_boostedMaxSpeed > cir.getReturnValue()) {
            cir.setReturnValue(mvo_boostedMaxSpeed);
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void onTickTail(CallbackInfo ci) {
        AbstractMinecart cart = (AbstractMinecart) (Object) this;
        Level level = cart.level();
        if (level.isClientSide()) return;
        // An unpowered booster rail counts as not on a booster. It gets the off-booster handling
        // below, including the tier-2 countdown.
        BlockPos pos = cart.getCurrentBlockPosOrRailBelow();
        BlockState state = level.getBlockState(pos);

        boolean onBooster = state.is(MvoTransportBlocks.BOOSTER_RAIL) && state.getValue(PoweredRailBlock.POWERED);
        Vec3 motion = cart.getDeltaMovement();
        double speed = motion.horizontalDistance();

        if (onBooster) {
            int tier = state.getValue(BoosterRailBlock.TIER);
            double targetSpeed = BoosterRailBlock.isAscending(state.getValue(BoosterRailBlock.SHAPE))
                    ? BoosterRailBlock.TIER_SLOPE_SPEEDS[tier] : BoosterRailBlock.TIER_SPEEDS[tier];
            mvo_boostedMaxSpeed = targetSpeed + 0.1;
            if (tier == 2) mvo_tier2Ticks = 40;
            // A moving cart keeps its direction and has its speed set exactly to the target, so a
            // cart already faster is slowed to it.
            if (speed > 0.001) {
                cart.setDeltaMovement(motion.normalize().scale(targetSpeed));
            } else {
                RailShape shape = state.getValue(BoosterRailBlock.SHAPE);
                Vec3 dir;
                // On an east-west shape, a solid block to the west sends the cart east, and
                // otherwise it goes west. Every other shape uses north and south the same way,
                // with a solid north block sending it south (+z).
                if (shape == RailShape.EAST_WEST || shape == RailShape.ASCENDING_EAST || shape == RailShape.ASCENDING_WEST) {
                    boolean solidWest = level.getBlockState(pos.west()).isSolid();
                    dir = solidWest ? new Vec3(1, 0, 0) : new Vec3(-1, 0, 0);
                } else {
                    boolean solidNorth = level.getBlockState(pos.north()).isSolid();
                    dir = solidNorth ? new Vec3(0, 0, 1) : new Vec3(0, 0, -1);
                }
                cart.setDeltaMovement(dir.scale(targetSpeed));
            }
        } else {
            // For 40 ticks after a tier-2 boost, the cap stays at tier-2 speed and speed decays
            // per tick by 0.985 with a rider or 0.997 without. For example, 1.0 becomes 0.985.
            if (mvo_tier2Ticks > 0) {
                mvo_tier2Ticks--;
                mvo_boostedMaxSpeed = BoosterRailBlock.TIER_SPEEDS[2] + 0.1;
                double friction = cart.isVehicle() ? 0.985 : 0.997;
                if (speed > 0.001) cart.setDeltaMovement(motion.normalize().scale(speed * friction));
            } else {
                mvo_tier2Ticks = 0;
                mvo_boostedMaxSpeed = 0;
            }
            // Ridden carts lose 2.5% speed per tick whenever no tier-2 window is counting down.
            if (cart.isVehicle() && speed > 0.001 && mvo_tier2Ticks == 0) {
                cart.setDeltaMovement(motion.normalize().scale(speed * 0.975));
            }
        }

        if (state.getBlock() instanceof WaxedRailBlock
                || state.getBlock() instanceof WaxedPoweredRailBlock
                || state.getBlock() instanceof WaxedDetectorRailBlock
                || state.getBlock() instanceof WaxedActivatorRailBlock) {
            // Any waxed rail variant adds 1.2% to the speed read at the start of this tick. For
            // example, 0.4 becomes 0.4048.
            if (speed > 0.001) cart.setDeltaMovement(motion.normalize().scale(speed * 1.012));
        }
    }
}
