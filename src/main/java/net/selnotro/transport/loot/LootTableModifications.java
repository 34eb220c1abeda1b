/*
 * Adds one extra loot pool to the village weaponsmith chest and to a pillager outpost treasure
 * chest from another namespace. The pool is guarded by a 38% chance condition and rolls zero or
 * one time. Its sixteen entries are eight goat horns and eight copper horse whistles, one of each
 * per listed instrument. All entries are added with no weight set, so a goat horn and a whistle
 * are equally likely.
 */
package net.selnotro.transport.loot;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetInstrumentFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class LootTableModifications {
    /**
     * Instrument ids in the default namespace. Both loops read this array, so adding an id here
     * adds one horn entry and one whistle entry.
     */
    private static final String[] HORN_IDS = {
            "ponder_goat_horn",
            "sing_goat_horn",
            "seek_goat_horn",
            "feel_goat_horn",
            "admire_goat_horn",
            "call_goat_horn",
            "yearn_goat_horn",
            "dream_goat_horn"
    };

    /**
     * Tests by substring against the key's full string form, so the registry name that surrounds
     * the location in that string does not stop a match.
     */
    private static boolean isTarget(String key) {
        return key.contains("minecraft:chests/village/village_weaponsmith")
                || key.contains("nova_structures:chests/pillager_outpost_treasure");
    }

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!isTarget(key.toString())) return;
            // Instruments come from the registries given to the event. getOrThrow below throws if
            // any listed id is absent.
            HolderLookup.RegistryLookup<Instrument> instrumentReg = registries.lookupOrThrow(Registries.INSTRUMENT);

            // The chance condition and the 0–1 roll count must both come out in favour before one
            // entry is drawn.
            LootPool.Builder pool = LootPool.lootPool()
                    .setRolls(UniformGenerator.between(0, 1))
                    .when(LootItemRandomChanceCondition.randomChance(0.38f));

            for (String id : HORN_IDS) {
                ResourceKey<Instrument> instrumentKey = ResourceKey.create(Registries.INSTRUMENT, Identifier.withDefaultNamespace(id));
                Holder.Reference<Instrument> instrument = instrumentReg.getOrThrow(instrumentKey);
                pool.add(LootItem.lootTableItem(Items.GOAT_HORN)
                        .apply(SetInstrumentFunction.setInstrumentOptions(HolderSet.direct(instrument))));
            }

            for (String id : HORN_IDS) {
                ResourceKey<Instrument> instrumentKey = ResourceKey.create(Registries.INSTRUMENT, Identifier.withDefaultNamespace(id));
                Holder.Reference<Instrument> instrument = instrumentReg.getOrThrow(instrumentKey);
                // The whistle is looked up by id each time, and it gets the same single-instrument
                // function as the horn, so each whistle entry carries one fixed instrument.
                pool.add(LootItem.lootTableItem(BuiltInRegistries.ITEM.getValue(
                                Identifier.fromNamespaceAndPath("mvo_transport", "horse_whistle_copper")))
                        .apply(SetInstrumentFunction.setInstrumentOptions(HolderSet.direct(instrument))));
            }

            // Added as a separate pool, so the chest's existing pools and their drops are kept.
            tableBuilder.withPool(pool);
        });
    }
}
