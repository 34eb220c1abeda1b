// Stand-in for Minecraft's AbstractMinecart: ticks its behaviour; declares the tick and getMaxSpeed the mod's mixin targets.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMinecart extends VehicleEntity {
    protected final MinecartBehavior behavior;

    /**
     * Always the old movement here, while Minecraft picks the new one when its minecart experiment
     * is on.
     */
    protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); behavior = new OldMinecartBehavior(this); }

    @Override public void tick() { super.tick(); behavior.tick(); }
    /**
     * Fixed at 0.4 here, while Minecraft halves it in water.
     */
    public double getMaxSpeed(ServerLevel level) { return 0.4; }
    public void activateMinecart(ServerLevel level, int x, int y, int z, boolean powered) {}
    protected abstract Item getDropItem();
    public ItemStack getPickResult() { return new ItemStack(getDropItem()); }
    public BlockState getDefaultDisplayBlockState() { return Blocks.AIR.defaultBlockState(); }
    @Override protected void destroy(ServerLevel level) { spawnAtLocation(level, new ItemStack(getDropItem())); }

    public BlockPos getCurrentBlockPosOrRailBelow() {
        BlockPos pos = blockPosition();
        return BaseRailBlock.isRail(level().getBlockState(pos.below())) ? pos.below() : pos;
    }
}
