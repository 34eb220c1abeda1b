/*
 * Waxed plain rail that behaves as a RailBlock. codec() returns a codec that rebuilds this
 * subclass from its Properties.
 */
package net.selnotro.transport.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.RailBlock;

public class WaxedRailBlock extends RailBlock {
    public static final MapCodec<RailBlock> CODEC = simpleCodec(WaxedRailBlock::new);

    public WaxedRailBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<RailBlock> codec() {
        return CODEC;
    }
}
