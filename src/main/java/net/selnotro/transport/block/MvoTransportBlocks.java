/*
 * Defines four waxed rails plus a timer rail and a booster rail. Each one copies every property of
 * a vanilla rail, and register adds each block with a matching BlockItem under one id. The block
 * keys are fixed in the static fields when the class loads, and the blocks only become usable once
 * register puts them into the block and item registries.
 */
package net.selnotro.transport.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.selnotro.transport.MvoTransportMod;

public class MvoTransportBlocks {
    /**
     * These names are read by index alongside the blocks array in register, so entry i names
     * blocks[i]. Reordering one array without the other registers a rail under another rail's id.
     */
    private static final String[] WAXED_RAIL_NAMES = {
            "waxed_rail", "waxed_powered_rail", "waxed_detector_rail", "waxed_activator_rail"
    };

    public static final WaxedRailBlock WAXED_RAIL =
            new WaxedRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.RAIL).setId(
                    ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "waxed_rail"))));
    public static final WaxedPoweredRailBlock WAXED_POWERED_RAIL =
            new WaxedPoweredRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POWERED_RAIL).setId(
                    ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "waxed_powered_rail"))));
    public static final WaxedDetectorRailBlock WAXED_DETECTOR_RAIL =
            new WaxedDetectorRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DETECTOR_RAIL).setId(
                    ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "waxed_detector_rail"))));
    public static final WaxedActivatorRailBlock WAXED_ACTIVATOR_RAIL =
            new WaxedActivatorRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.ACTIVATOR_RAIL).setId(
                    ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "waxed_activator_rail"))));

    /**
     * The timer rail starts from the detector rail's properties, while the booster rail below
     * starts from the powered rail's.
     */
    public static final TimerRailBlock TIMER_RAIL =
            new TimerRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DETECTOR_RAIL).setId(
                    ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "timer_rail"))));

    public static final BoosterRailBlock BOOSTER_RAIL =
            new BoosterRailBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.POWERED_RAIL).setId(
                    ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "booster_rail"))));

    public static void register() {
        // Each pass registers the block first and then a BlockItem whose Properties id repeats the
        // same identifier. For example, i = 1 gives mvo_transport:waxed_powered_rail for both
        // WAXED_POWERED_RAIL and its item.
        Block[] blocks = {WAXED_RAIL, WAXED_POWERED_RAIL, WAXED_DETECTOR_RAIL, WAXED_ACTIVATOR_RAIL};
        for (int i = 0; i < blocks.length; i++) {
            String name = WAXED_RAIL_NAMES[i];
            Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, name), blocks[i]);
            Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, name),
                    new BlockItem(blocks[i], new Item.Properties().setId(ResourceKey.create(
                            BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, name)))));
        }

        // The timer and booster rails are not in WAXED_RAIL_NAMES, so each is registered on its
        // own using the same block-then-item pattern.
        Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "timer_rail"), TIMER_RAIL);
        Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "timer_rail"),
                new BlockItem(TIMER_RAIL, new Item.Properties().setId(ResourceKey.create(
                        BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "timer_rail")))));

        Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "booster_rail"), BOOSTER_RAIL);
        Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "booster_rail"),
                new BlockItem(BOOSTER_RAIL, new Item.Properties().setId(ResourceKey.create(
                        BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, "booster_rail")))));
    }
}
