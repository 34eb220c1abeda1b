/*
 * Lets players attach up to six chests to an adult, harnessed happy ghast and open them two at a
 * time as one menu. State lives in static maps keyed by ghast UUID: the chest inventories, how
 * many chests are attached, which pair a sneak-click opens next, and the block display entities
 * that show each chest. register installs handlers that attach a chest or cycle pairs on a
 * sneak-click, open a pair when its chest display is clicked, and drop every chest and its
 * contents when the ghast dies. openPair wraps one or two inventories in a PairedContainer and
 * shows them in a GhastCargoMenu.
 */
package net.selnotro.transport.ghast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.MvoTransportMod;

public class GhastCargoEvents {

    // Per-ghast inventories: 6 possible chests, each a SimpleContainer(27)
    public static final Map<UUID, SimpleContainer[]> INVENTORIES = new HashMap<>();
    /**
     * Number of chests attached per ghast, 0 to 6; entries 0 to count-1 of the ghast's INVENTORIES
     * array are filled in attach order.
     */
    public static final Map<UUID, Integer> CHEST_COUNTS = new HashMap<>();
    // Current chest-pair index for shift-right clicking
    private static final Map<UUID, Integer> CURRENT_PAIR = new HashMap<>();
    // Display entity UUIDs attached to each ghast (for cleanup on removal)
    public static final Map<UUID, List<UUID>> DISPLAY_ENTITIES = new HashMap<>();

    // Offsets for up to 3 pairs of chests (left and right of center)
    public static final Vec3[] CHEST_OFFSETS = new Vec3[] {
        new Vec3(-1.5, 0.5,  0.0), new Vec3( 1.5, 0.5,  0.0),
        new Vec3(-1.5, 0.5,  2.0), new Vec3( 1.5, 0.5,  2.0),
        new Vec3(-1.5, 0.5, -2.0), new Vec3( 1.5, 0.5, -2.0),
    };

    // ---- Paired container for 2-chest double inventories ---------------------

    static class PairedContainer implements Container {
        private final SimpleContainer c1;
        private final SimpleContainer c2; // may be null for single chest
        private final int size;

        PairedContainer(SimpleContainer c1, SimpleContainer c2) {
            this.c1 = c1;
            this.c2 = c2;
            // A pair exposes 54 slots and a lone chest 27, so a 27-slot menu only touches c1.
            this.size = (c2 != null) ? 54 : 27;
        }

        @Override public int getContainerSize() { return size; }
        @Override public boolean isEmpty() { return false; }
        @Override public ItemStack getItem(int slot) {
            // Slot 30 maps to slot 3 of c2, while slots below 27 pass straight to c1.
            return slot < 27 ? c1.getItem(slot) : c2.getItem(slot - 27);
        }
        @Override public ItemStack removeItem(int slot, int amount) {
            return slot < 27 ? c1.removeItem(slot, amount) : c2.removeItem(slot - 27, amount);
        }
        @Override public ItemStack removeItemNoUpdate(int slot) {
            return slot < 27 ? c1.removeItemNoUpdate(slot) : c2.removeItemNoUpdate(slot - 27);
        }
        @Override public void setItem(int slot, ItemStack stack) {
            if (slot < 27) c1.setItem(slot, stack);
            else c2.setItem(slot - 27, stack);
        }
        @Override public void setChanged() {
            c1.setChanged();
            if (c2 != null) c2.setChanged();
        }
        @Override public boolean stillValid(Player player) { return true; }
        @Override public void clearContent() { c1.clearContent(); if (c2 != null) c2.clearContent(); }
    }

    // ---- Helpers -------------------------------------------------------------

    private static void spawnChestDisplay(HappyGhast ghast, int index, ServerLevel level) {
        Display.BlockDisplay display = new Display.BlockDisplay(EntityType.BLOCK_DISPLAY, level);
        display.setBlockState(Blocks.CHEST.defaultBlockState());

        // Even indices sit at x -1.5 and odd ones at +1.5, so chests 0 and 1 form the centre pair,
        // 2 and 3 the pair at z +2, and 4 and 5 the pair at z -2.
        Vec3 offset = CHEST_OFFSETS[index];
        Vec3 spawnPos = ghast.position().add(offset);
        display.setPos(spawnPos.x, spawnPos.y, spawnPos.z);

        level.addFreshEntity(display);
        // Riding makes the display a passenger of the ghast so it moves with it.
        display.startRiding(ghast, true, true);

        // Appending in attach order keeps each display's list index equal to its chest index,
        // which the display click handler relies on.
        DISPLAY_ENTITIES.computeIfAbsent(ghast.getUUID(), k -> new ArrayList<>())
            .add(display.getUUID());
    }

    private static void removeDisplayEntities(HappyGhast ghast, ServerLevel level) {
        // The map entry is removed first, so a second call for the same ghast finds nothing and
        // returns.
        List<UUID> uuids = DISPLAY_ENTITIES.remove(ghast.getUUID());
        if (uuids == null) return;
        for (UUID uuid : uuids) {
            Entity e = level.getEntity(uuid);
            // Displays not found in this level come back null and are skipped.
            if (e != null) e.discard();
        }
    }

    static void openPair(Player player, UUID ghastUuid, int pairIndex) {
        // This is stored before the early returns, so after a display click on pair 1, the next
        // sneak-click on the ghast opens pair 1 again.
        CURRENT_PAIR.put(ghastUuid, pairIndex);
        SimpleContainer[] invs = INVENTORIES.get(ghastUuid);
        int count = CHEST_COUNTS.getOrDefault(ghastUuid, 0);
        if (invs == null || count == 0) return;

        // With 5 chests there are ceil(2.5) = 3 pairs; pairIndex 2 gives first = 4 and no second
        // chest, so a 3-row menu titled Cargo 3/3 opens.
        int totalPairs = (int) Math.ceil(count / 2.0);
        int first = pairIndex * 2;
        SimpleContainer c1 = invs[first];
        boolean hasSecond = count > first + 1;
        SimpleContainer c2 = hasSecond ? invs[first + 1] : null;
        if (c1 == null) return;

        PairedContainer paired = new PairedContainer(c1, c2);
        final int pairNum = pairIndex + 1;
        // A ghast with one or two chests has a single pair and gets the plain title.
        String title = totalPairs > 1
            ? "Cargo " + pairNum + "/" + totalPairs
            : "Cargo";
        final int rows = hasSecond ? 6 : 3;
        player.openMenu(new SimpleMenuProvider(
            (id, inv, p) -> new GhastCargoMenu(id, inv, paired, rows),
            Component.literal(title)
        ));
    }

    // ---- Registration --------------------------------------------------------

    public static void register() {

        // Drop all chest items when a ghast dies
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!(entity instanceof HappyGhast ghast)) return;
            if (!(ghast.level() instanceof ServerLevel level)) return;

            UUID uuid = ghast.getUUID();
            int count = CHEST_COUNTS.getOrDefault(uuid, 0);
            SimpleContainer[] invs = INVENTORIES.get(uuid);
            // Spawns one chest item for each attached chest, followed by the items it held.
            for (int i = 0; i < count; i++) {
                ghast.spawnAtLocation(level, new ItemStack(Items.CHEST));
                for (int slot = 0; slot < 27; slot++) {
                    // removeItemNoUpdate also empties each slot as its items are dropped.
                    ghast.spawnAtLocation(level, invs[i].removeItemNoUpdate(slot));
                }
            }

            // removeDisplayEntities also drops the DISPLAY_ENTITIES entry, and the next lines
            // clear the other three maps.
            removeDisplayEntities(ghast, level);

            CHEST_COUNTS.remove(uuid);
            INVENTORIES.remove(uuid);
            CURRENT_PAIR.remove(uuid);
        });

        // Right-clicking an attached chest display entity opens its inventory
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Returning PASS lets other handlers run; only a server-side main-hand click is
            // handled here.
            if (world.isClientSide()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (!(entity instanceof Display.BlockDisplay display)) return InteractionResult.PASS;
            if (!(world instanceof ServerLevel)) return InteractionResult.PASS;

            for (var e : DISPLAY_ENTITIES.entrySet()) {
                // Every ghast's display list is scanned, and the list index is the chest index, so
                // idx 3, the fourth chest, opens pair 1.
                int idx = e.getValue().indexOf(display.getUUID());
                if (idx < 0) continue;

                UUID ghastUuid = e.getKey();
                int pairIndex = idx / 2;
                openPair(player, ghastUuid, pairIndex);
                return InteractionResult.SUCCESS_SERVER;
            }
            return InteractionResult.PASS;
        });

        // Ghast cargo logic
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.isClientSide()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

            if (!(entity instanceof HappyGhast ghast)) return InteractionResult.PASS;
            if (ghast.isBaby()) return InteractionResult.PASS;

            // Require shift (sneak)
            if (!player.isSecondaryUseActive()) return InteractionResult.PASS;
            if (!(world instanceof ServerLevel level)) return InteractionResult.PASS;

            UUID uuid = ghast.getUUID();
            ItemStack stack = player.getItemInHand(hand);
            int count = CHEST_COUNTS.getOrDefault(uuid, 0);

            if (stack.is(Items.CHEST)) {
                // Require harness equipped before any chests can be attached
                if (!ghast.isWearingBodyArmor()) return InteractionResult.PASS;
                // Six is the limit set by the six-element arrays and CHEST_OFFSETS.
                if (count >= 6) return InteractionResult.PASS;
                // The array is created once per ghast and filled at index count, so the new chest
                // lands in the first free entry.
                INVENTORIES.computeIfAbsent(uuid, k -> new SimpleContainer[6]);
                INVENTORIES.get(uuid)[count] = new SimpleContainer(27);
                CHEST_COUNTS.put(uuid, count + 1);
                // Creative players keep their chest.
                if (!player.getAbilities().instabuild) stack.shrink(1);
                // count is the new chest's index, which picks its offset.
                spawnChestDisplay(ghast, count, level);
                MvoTransportMod.LOGGER.info("MVO GHAST: chest attached! count={}", count + 1);
                return InteractionResult.SUCCESS_SERVER;

            } else if (stack.isEmpty() && count > 0) {
                SimpleContainer[] invs = INVENTORIES.get(uuid);
                if (invs == null) return InteractionResult.PASS;

                int totalPairs = (int) Math.ceil(count / 2.0);
                // The modulo keeps a stored index valid; with 3 pairs, successive sneak-clicks
                // open pairs 0, 1, 2, 0.
                int current = CURRENT_PAIR.getOrDefault(uuid, 0) % totalPairs;
                openPair(player, uuid, current);
                // This must follow openPair, which stores current itself; writing current+1
                // afterwards advances the cycle.
                CURRENT_PAIR.put(uuid, (current + 1) % totalPairs);
                return InteractionResult.SUCCESS_SERVER;
            }

            return InteractionResult.PASS;
        });
    }
}
