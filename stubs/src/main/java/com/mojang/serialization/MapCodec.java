// Stand-in for DataFixerUpper's MapCodec: for blocks, the constructor a decoded block is built with.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockBehaviour;

public record MapCodec<A>(Function<BlockBehaviour.Properties, A> factory) {}
