/*
 * Activator rail among the waxed rails, built on PoweredRailBlock. Its codec rebuilds this
 * subclass from Properties alone, so no extra state is serialized.
 */
package net.selnotro.transport.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.PoweredRailBlock;

public class WaxedActivatorRailBlock extends PoweredRailBlock {
    public static final MapCodec<PoweredRailBlock> CODEC = simpleCodec(WaxedActivatorRailBlock::new);

    public WaxedActivatorRailBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<PoweredRailBlock> codec() {
        return CODEC;
    }
}
