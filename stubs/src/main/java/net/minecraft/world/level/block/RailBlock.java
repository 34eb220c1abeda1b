// Stand-in for Minecraft's RailBlock: a plain rail with every shape.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class RailBlock extends BaseRailBlock {
    public static final EnumProperty<RailShape> SHAPE = EnumProperty.create("shape", RailShape.values());

    public RailBlock(Properties properties) { super(properties); }
    @Override public Property<RailShape> getShapeProperty() { return SHAPE; }
    /**
     * Minecraft's rail also has a waterlogged property.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE); }
}
