// Stand-in for Minecraft's OldMinecartBehavior: on a rail, moves by its motion (horizontal speed capped by getMaxSpeed); activator rails activate it.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class OldMinecartBehavior extends MinecartBehavior {
    public OldMinecartBehavior(AbstractMinecart minecart) { super(minecart); }

    @Override
    public void tick() {
        if (!(minecart.level() instanceof ServerLevel level)) return;
        BlockPos pos = minecart.getCurrentBlockPosOrRailBelow();
        BlockState state = level.getBlockState(pos);
        // Off rails the cart does not move here, and on them it keeps its height without following
        // the rail's shape, unlike Minecraft.
        if (!BaseRailBlock.isRail(state)) return;
        moveAlongTrack(level);
        if (state.is(Blocks.ACTIVATOR_RAIL)) minecart.activateMinecart(level, pos.getX(), pos.getY(), pos.getZ(), state.getValue(PoweredRailBlock.POWERED));
    }

    protected void moveAlongTrack(ServerLevel level) {
        Vec3 motion = minecart.getDeltaMovement();
        double speed = motion.horizontalDistance(), max = minecart.getMaxSpeed(level);
        double f = speed > max ? max / speed : 1;
        minecart.setPos(minecart.getX() + motion.x * f, minecart.getY(), minecart.getZ() + motion.z * f);
    }
}
