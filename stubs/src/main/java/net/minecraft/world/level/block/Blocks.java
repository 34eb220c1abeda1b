// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its jobs use.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
    public static final Block RAIL = register("rail", RailBlock::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block POWERED_RAIL = register("powered_rail", PoweredRailBlock::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block DETECTOR_RAIL = register("detector_rail", DetectorRailBlock::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block ACTIVATOR_RAIL = register("activator_rail", PoweredRailBlock::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block DISPENSER = register("dispenser", DispenserBlock::new, BlockBehaviour.Properties.of());
    /**
     * Minecraft's dropper is a DropperBlock and its chest a ChestBlock; here they are a plain
     * dispenser and a plain block.
     */
    public static final Block DROPPER = register("dropper", DispenserBlock::new, BlockBehaviour.Properties.of());
    public static final Block CHEST = register("chest", Block::new, BlockBehaviour.Properties.of());

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), factory.apply(properties));
    }
}
