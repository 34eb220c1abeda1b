// Stand-in for Minecraft's PoweredRailBlock (also the activator rail): straight or ascending, powered or not.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class PoweredRailBlock extends BaseRailBlock {
    public static final EnumProperty<RailShape> SHAPE = EnumProperty.create("shape", RailShape.NORTH_SOUTH, RailShape.EAST_WEST,
            RailShape.ASCENDING_EAST, RailShape.ASCENDING_WEST, RailShape.ASCENDING_NORTH, RailShape.ASCENDING_SOUTH);
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    public PoweredRailBlock(Properties properties) { super(properties); }
    @Override public Property<RailShape> getShapeProperty() { return SHAPE; }
    /**
     * Only shape and powered are added; Minecraft's rail also carries a waterlogged property.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE, POWERED); }
}
