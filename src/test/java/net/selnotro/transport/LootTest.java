/*
 * Checks the loot pool added to the weaponsmith chest and an outpost treasure table. It rolls at
 * most one item, a goat horn or a copper whistle carrying an instrument, and the whistle it rolls
 * plays that instrument's sound. A second test counts pools to see which tables gain it.
 */
package net.selnotro.transport;

import static net.minecraft.core.component.DataComponents.INSTRUMENT;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.fabricmc.loader.impl.Host;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

class LootTest {
    private final Host h = Host.start();

    /**
     * Loads a loot table from the host server by its id string.
     */
    private LootTable table(String id) { return h.server().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(id))); }

    @Test
    void weaponsmithRollsRarelyOneHornOrCopperWhistleOfAnyInstrumentThatPlaysIt() {
        Item copper = MvoTransportMod.WHISTLES.get("horse_whistle_copper");
        RandomSource random = RandomSource.create(7);
        Set<String> kinds = new HashSet<>();
        ItemStack whistle = null;
        int filled = 0;
        // 2000 rolls from a seeded random. Each gives at most one item, only horns or copper
        // whistles appear, the item and instrument pairs make 16 kinds in all, and fewer than 38%
        // of rolls give anything.
        for (int i = 0; i < 2000; i++) {
            List<ItemStack> items = table("minecraft:chests/village/village_weaponsmith").getRandomItems(random);
            assertTrue(items.size() <= 1);
            for (ItemStack s : items) {
                filled++;
                assertTrue(s.is(Items.GOAT_HORN) || s.is(copper));
                kinds.add(s.getItem() + " " + s.get(INSTRUMENT).instrument().unwrapKey().orElseThrow());
                if (s.is(copper)) whistle = s;
            }
        }
        assertEquals(16, kinds.size());
        assertTrue(filled < 2000 * 0.38);

        // Uses the last whistle rolled: a sneaking use on a tamed horse first, then a plain use,
        // after which the first recorded sound must be that whistle's instrument sound.
        Horse horse = EntityType.HORSE.create(h.level());
        horse.setTamed(true);
        h.level().addFreshEntity(horse);
        var p = h.player();
        p.setItemInHand(MAIN_HAND, whistle);
        p.setShiftKeyDown(true);
        p.interactOn(horse, MAIN_HAND);
        p.setShiftKeyDown(false);
        p.useItem(MAIN_HAND);
        assertEquals(whistle.get(INSTRUMENT).instrument().value().soundEvent().value(), h.level().sounds.get(0).sound());
    }

    @Test
    void onlyTheWeaponsmithAndNovaOutpostTreasureTablesGetThePool() {
        // Only the two target tables report a pool; the outpost and dungeon chest tables report
        // none.
        assertEquals(1, table("minecraft:chests/village/village_weaponsmith").poolCount());
        assertEquals(1, table("nova_structures:chests/pillager_outpost_treasure").poolCount());
        assertEquals(0, table("minecraft:chests/pillager_outpost").poolCount());
        assertEquals(0, table("minecraft:chests/simple_dungeon").poolCount());
    }
}
