/*
 * Runs before the old minecart movement step, recording state for the tail mixin and capping speed
 * on powered booster rails. It stores the cart's pre-move velocity and its rail position in
 * MinecartSlopeContext and MinecartContext, which the tail mixin reads after the move. On a
 * powered booster rail, horizontal speed above 0.4 is scaled down to 0.4 before vanilla moves the
 * cart.
 */
package net.selnotro.transport.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.OldMinecartBehavior;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.block.MvoTransportBlocks;
import net.selnotro.transport.util.MinecartContext;
import net.selnotro.transport.util.MinecartSlopeContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OldMinecartBehavior.class)
public class OldMinecartBehaviorHeadMixin {

    @Inject(method = "moveAlongTrack", at = @At("HEAD"))
    private void mvo_beforeMoveAlongTrack(ServerLevel level, CallbackInfo ci) {
        Logger log = LoggerFactory.getLogger("mvo");
        log.info("[MVO HEAD] inject fired");

        // The cart is published in MinecartContext for the tail mixin. If it is unset, nothing
        // changes.
        MinecartContext.CURRENT_CART.set(((MinecartBehaviorAccessor) (Object) this).getMinecart());
        AbstractMinecart cart = MinecartContext.CURRENT_CART.get();
        if (cart == null) {
            log.info("[MVO HEAD] cart null");
            return;
        }
        // Velocity before vanilla changes it; the tail mixin compares signs against it to keep
        // direction on slopes.
        MinecartSlopeContext.PRE_DIRECTION_MOTION.set(cart.getDeltaMovement());

        BlockPos pos = cart.getCurrentBlockPosOrRailBelow();
        // The rail is recorded before the move, so the tail mixin checks the block the cart
        // started on even if the cart has moved off it.
        MinecartContext.CURRENT_RAIL.set(pos);
        BlockState state = cart.level().getBlockState(pos);
        if (!state.is(MvoTransportBlocks.BOOSTER_RAIL)) return;
        if (!state.getValue(PoweredRailBlock.POWERED)) return;

        Vec3 motion = cart.getDeltaMovement();
        double hDist = motion.horizontalDistance();
        log.info("[MVO HEAD] booster hDist={}", hDist);

        if (hDist > 0.4) {
            // The whole vector, vertical part included, is scaled so direction is kept: motion
            // (0.8, 0, 0.6) has hDist 1.0 and scale 0.4, giving (0.32, 0, 0.24).
            double scale = 0.4 / hDist;
            cart.setDeltaMovement(new Vec3(motion.x * scale, motion.y * scale, motion.z * scale));
        }
    }
}
