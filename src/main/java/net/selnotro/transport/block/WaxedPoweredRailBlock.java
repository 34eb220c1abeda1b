/*
 * Waxed powered rail whose behavior all comes from PoweredRailBlock. Its codec uses this class's
 * constructor, so decoding rebuilds the waxed block from Properties.
 */
package net.selnotro.transport.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.PoweredRailBlock;

public class WaxedPoweredRailBlock extends PoweredRailBlock {
    public static final MapCodec<PoweredRailBlock> CODEC = simpleCodec(WaxedPoweredRailBlock::new);

    public WaxedPoweredRailBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<PoweredRailBlock> codec() {
        return CODEC;
    }
}
