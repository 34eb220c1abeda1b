/*
 * Exercises the four whistle tiers and a goat horn that bind to a tamed horse and call it to the
 * player. use() puts the player at (0.5, 64, 0.5), sets sneaking, clears the overlay message and
 * then uses the item in the air (null target) or on an entity, returning the action-bar text or
 * null when none was shown. cooldown() ticks the server until the item's cooldown ends and returns
 * the ticks counted; sound() reads the last sound the level recorded.
 */
package net.selnotro.transport;

import static net.minecraft.core.component.DataComponents.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WhistleTest {
    private final Host h = Host.start();

    /**
     * Tiers 0 to 3 pick the copper, iron, emerald and diamond whistles, so tier 1 looks up
     * "horse_whistle_iron".
     */
    private static ItemStack whistle(int tier) {
        return new ItemStack(MvoTransportMod.WHISTLES.get("horse_whistle_" + List.of("copper", "iron", "emerald", "diamond").get(tier)));
    }

    private static ItemStack horn() {
        ItemStack s = new ItemStack(Items.GOAT_HORN);
        s.set(INSTRUMENT, new InstrumentComponent(BuiltInRegistries.INSTRUMENT.get(ResourceKey.create(Registries.INSTRUMENT, Identifier.withDefaultNamespace("seek_goat_horn"))).get()));
        return s;
    }

    private Horse horse(double x, boolean tamed) {
        Horse horse = EntityType.HORSE.create(h.level());
        horse.setPos(x, 64, 0.5);
        horse.setTamed(tamed);
        h.level().addFreshEntity(horse);
        return horse;
    }

    private String use(ItemStack s, Entity target, boolean sneak) {
        var p = h.player();
        p.setPos(0.5, 64, 0.5);
        p.setShiftKeyDown(sneak);
        p.setItemInHand(MAIN_HAND, s);
        p.overlayMessage = null;
        if (target == null) p.useItem(MAIN_HAND); else p.interactOn(target, MAIN_HAND);
        return p.overlayMessage == null ? null : p.overlayMessage.getString();
    }

    private int cooldown(ItemStack s) {
        int t = 0;
        for (; h.player().getCooldowns().isOnCooldown(s); t++) h.server().tick();
        return t;
    }

    private void stone(int... p) { h.level().setBlock(new BlockPos(p[0], p[1], p[2]), Blocks.STONE.defaultBlockState(), 3); }
    private Object sound() { return h.level().sounds.get(h.level().sounds.size() - 1).sound(); }
    private static CompoundTag tag(ItemStack s) { return s.getOrDefault(CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
    private static List<Double> pos(Entity e) { return List.of(e.getX(), e.getY(), e.getZ()); }
    private static List<String> tooltip(ItemStack s) { return s.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList(); }

    @Test
    void shiftUseOnATamedHorseBindsThenUnbindsAndRefusesAnother() {
        Horse a = horse(3, true), b = horse(5, true), wild = horse(4, false);
        List<ItemStack> items = List.of(whistle(0), whistle(1), whistle(2), whistle(3), horn());
        for (ItemStack s : items) {
            // Each item ignores a sneaking use on an untamed horse and a standing use on a tamed
            // one, binds on a sneaking use, refuses a second horse and unbinds when its own horse
            // is used again.
            assertNull(use(s, wild, true));
            assertNull(use(s, a, false));
            assertEquals("Bound to Horse.", use(s, a, true));
            assertEquals("Already bound to another horse.", use(s, b, true));
            assertEquals("Whistle unbound.", use(s, a, true));
            assertFalse(tag(s).contains("BoundHorseUUID"));
        }
        // The horn keeps its instrument key even after unbinding.
        assertEquals("minecraft:seek_goat_horn", tag(items.get(4)).getString("BoundInstrument").orElse(""));
    }

    @Test
    void useSummonsBesideThePlayerWithHornSoundAndCooldownByRange() {
        // The stone at (1, 63, 2) gives a landing spot, so the horse arrives standing on it at
        // (1.5, 64, 2.5).
        stone(1, 63, 2);
        Horse a = horse(40, true);
        for (int i = 0; i < 4; i++) {
            ItemStack s = whistle(i);
            use(s, a, true);
            assertEquals("Horse summoned!", use(s, null, false));
            assertEquals(List.of(1.5, 64.0, 2.5), pos(a));
            assertEquals(SoundEvents.GOAT_HORN_SOUND_VARIANTS.get(0).value(), sound());
            a.setPos(40, 64, 0.5);
            // A second use while cooling down shows nothing and leaves the horse at x = 40.
            assertNull(use(s, null, false));
            assertEquals(40, a.getX());
            assertEquals(List.of(120, 160, 200, 260).get(i), cooldown(s));
        }
    }

    @Test
    void horseTakesTheFirstFreeSpotElseThePlayersBlock() {
        Horse a = horse(3, true);
        ItemStack s = whistle(0), t = whistle(1);
        use(s, a, true);
        use(t, a, true);
        stone(3, 63, 0);
        // The stone at (3, 63, 0) is not taken, so the horse lands on the player's own block.
        use(s, null, false);
        assertEquals(List.of(0.5, 64.0, 0.5), pos(a));
        // Spots at x = -2 with stone at head height (y 65) or feet height (y 64) are skipped; (0,
        // 63, 1) has air above, so the horse stands at (0.5, 64, 1.5).
        for (int[] p : new int[][] {{-2, 63, -2}, {-2, 65, -2}, {-2, 63, -1}, {-2, 64, -1}, {0, 63, 1}}) stone(p);
        use(t, null, false);
        assertEquals(List.of(0.5, 64.0, 1.5), pos(a));
    }

    @Test
    void errorsSayWhyAndStartNoCooldown() {
        ItemStack s = whistle(0), far = whistle(3);
        assertEquals("Not bound. Shift+right-click a horse to bind.", use(s, null, false));
        Horse a = horse(100, true);
        use(s, a, true);
        use(far, a, true);
        // The horse is 99.5 blocks away, past the copper whistle's 64.
        assertEquals("Too far away (max 64 blocks).", use(s, null, false));
        a.discard();
        // The diamond whistle's 160 blocks would reach, so the error now names the missing horse.
        assertEquals("Bound horse not found.", use(far, null, false));
        assertFalse(h.player().getCooldowns().isOnCooldown(s) || h.player().getCooldowns().isOnCooldown(far));
    }

    @Test
    void goatHornCallsFrom32BlocksWithItsInstrumentElseTheStoredKey() {
        Horse a = horse(33, true);
        ItemStack s = horn();
        Object seek = s.get(INSTRUMENT).instrument().value().soundEvent().value();
        use(s, a, true);
        // Horn range is 32: at x = 33 the horse is 32.5 away and refused, at x = 32.5 exactly 32
        // away and summoned, so the limit is inclusive.
        assertEquals("Too far away (max 32 blocks).", use(s, null, false));
        a.setPos(32.5, 64, 0.5);
        assertEquals("Horse summoned!", use(s, null, false));
        assertEquals(seek, sound());
        assertEquals(100, cooldown(s));
        // Without the instrument component the horn still plays the seek sound, taken from the key
        // stored when it was bound.
        s.remove(INSTRUMENT);
        use(s, null, false);
        assertEquals(seek, sound());
    }

    @Test
    void tooltipShowsBindingStateAndRange() {
        ItemStack s = whistle(1);
        // §7 is the gray formatting code; an unbound whistle shows the hint and its range, a bound
        // one a single line.
        assertEquals(List.of("§7Not bound. Shift+right-click a horse to bind.", "§7Range: 96 blocks"), tooltip(s));
        use(s, horse(3, true), true);
        assertEquals(List.of("§7Call your horse from 96 blocks"), tooltip(s));
    }

    @Test
    void fourTiersAreRegisteredWithRangeAndDurability() {
        for (int i = 0; i < 4; i++) {
            // Range grows 32 per tier from 64 (64, 96, 128, 160) and durability 64 per tier (64,
            // 128, 192, 256).
            assertEquals("§7Range: " + (64 + 32 * i) + " blocks", tooltip(whistle(i)).get(1));
            assertEquals(64 * (i + 1), whistle(i).get(MAX_DAMAGE));
        }
    }
}
