// Stand-in for Minecraft's DetectorRailBlock: powered while a minecart stands on it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.AABB;

public class DetectorRailBlock extends BaseRailBlock {
    public static final EnumProperty<RailShape> SHAPE = PoweredRailBlock.SHAPE;
    public static final BooleanProperty POWERED = PoweredRailBlock.POWERED;

    public DetectorRailBlock(Properties properties) { super(properties); }
    @Override public Property<RailShape> getShapeProperty() { return SHAPE; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE, POWERED); }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos) {
        // Uses the full cube; Minecraft's box is inset by 0.2 at the sides and top.
        boolean pressed = !level.getEntitiesOfClass(AbstractMinecart.class, new AABB(pos)).isEmpty();
        // Minecraft also updates neighbours and reschedules the tick while powered.
        if (pressed != state.getValue(POWERED)) level.setBlock(pos, state.setValue(POWERED, pressed), 3);
    }
}
