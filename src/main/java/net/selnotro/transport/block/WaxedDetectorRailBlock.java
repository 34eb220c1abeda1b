/*
 * Waxed detector rail that inherits all of DetectorRailBlock's behavior. Its codec calls this
 * constructor, so decoding recreates the waxed subclass from its Properties.
 */
package net.selnotro.transport.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.DetectorRailBlock;

public class WaxedDetectorRailBlock extends DetectorRailBlock {
    public static final MapCodec<DetectorRailBlock> CODEC = simpleCodec(WaxedDetectorRailBlock::new);

    public WaxedDetectorRailBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<DetectorRailBlock> codec() {
        return CODEC;
    }
}
