package net.selnotro.transport.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RailShape;

/**
 * A powered rail that sets a cart on it, while powered, to the speed of its tier.
 */
public class BoosterRailBlock extends PoweredRailBlock {
    public static final MapCodec<PoweredRailBlock> CODEC = simpleCodec(BoosterRailBlock::new);

    /**
     * 0 to 2; tier 2 is the top one, which also keeps a raised maximum speed after the rail.
     */
    public static final IntegerProperty TIER = IntegerProperty.create("tier", 0, 2);

    /**
     * Blocks per tick on flat rails, indexed by TIER. Each is above the 0.4 cap the head mixin
     * applies before the move.
     */
    public static final double[] TIER_SPEEDS = {0.6, 0.8, 1.0};

    /**
     * Blocks per tick on ascending rails, indexed by TIER; each below its flat speed.
     */
    public static final double[] TIER_SLOPE_SPEEDS = {0.45, 0.55, 0.65};

    public BoosterRailBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean isAscending(RailShape shape) {
        return shape.isSlope();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(TIER);
    }

    @Override
    public MapCodec<PoweredRailBlock> codec() {
        return CODEC;
    }
}
