package net.selnotro.transport.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.DetectorRailBlock;

public class TimerRailBlock extends DetectorRailBlock {
    /**
     * The codec constructs this subclass, so a decoded block stays a timer rail.
     */
    public static final MapCodec<DetectorRailBlock> CODEC = simpleCodec(TimerRailBlock::new);

    public TimerRailBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<DetectorRailBlock> codec() {
        return CODEC;
    }
}
