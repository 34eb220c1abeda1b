// Stand-in for Minecraft's BaseRailBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public abstract class BaseRailBlock extends Block {
    protected BaseRailBlock(Properties properties) { super(properties); }
    public abstract Property<RailShape> getShapeProperty();
    /**
     * Minecraft also requires the rails tag here.
     */
    public static boolean isRail(BlockState state) { return state.getBlock() instanceof BaseRailBlock; }
}
