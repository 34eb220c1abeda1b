/*
 * Tracks sprint fatigue for players leading a leashed camel caravan, and registers three
 * entity-use handlers for sitting camels down, boarding eligible mobs and dismounting them. Every
 * server tick visits each player in every level. Fatigue, the cooldown flag and the remaining
 * cooldown ticks live in three maps keyed by player UUID, and isSprintBlocked reads the flag.
 * Filling fatigue exhausts the leading camel and starts a cooldown, with both lengths set by
 * caravan length.
 */
package net.selnotro.transport.camel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.animal.camel.Camel;

public class CamelCaravanEvents {

    // Sprint fatigue tracking
    private static final Map<UUID, Float> fatigue = new HashMap<>();
    /**
     * An entry here is true exactly while the matching cooldownRemaining is above zero, because
     * both are always written together.
     */
    private static final Map<UUID, Boolean> inCooldown = new HashMap<>();
    private static final Map<UUID, Integer> cooldownRemaining = new HashMap<>();

    public static boolean isSprintBlocked(UUID id) {
        return inCooldown.getOrDefault(id, false);
    }

    public static void register() {

        // Sprint fatigue - counts sprint ticks, triggers DASH cooldown
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerLevel level : server.getAllLevels()) {
                for (ServerPlayer player : level.players()) {
                    tickPlayerFatigue(player, level);
                }
            }
        });

        // Shift+right-click camel to sit/stand
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Fabric runs these callbacks in registration order and stops at the first non-PASS
            // result, so a sneaking, empty-handed click on a camel is handled here first.
            if (world.isClientSide()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (!(entity instanceof Camel camel)) return InteractionResult.PASS;
            if (!(world instanceof ServerLevel)) return InteractionResult.PASS;
            if (!player.isSecondaryUseActive()) return InteractionResult.PASS;
            if (!player.getItemInHand(hand).isEmpty()) return InteractionResult.PASS;
            if (camel.isCamelSitting()) camel.standUp();
            else camel.sitDown();
            return InteractionResult.SUCCESS_SERVER;
        });

        // Shift+right-click friendly mob near a sitting, saddled camel -> board
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.isClientSide()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (!player.isSecondaryUseActive()) return InteractionResult.PASS;
            if (!(world instanceof ServerLevel level)) return InteractionResult.PASS;
            if (!CamelMobTransport.isEligibleMob(entity)) return InteractionResult.PASS;
            if (entity.isPassenger()) return InteractionResult.PASS;
            // Needed because a camel is a PathfinderMob in the CREATURE category and would
            // otherwise pass isEligibleMob.
            if (entity instanceof Camel) return InteractionResult.PASS;

            // Searches 3 blocks sideways and 2 up or down for sitting, saddled camels with a free
            // seat. The first camel that accepts the forced ride ends the loop.
            List<Camel> nearbyCamels = level.getEntities(
                EntityType.CAMEL,
                entity.getBoundingBox().inflate(3.0, 2.0, 3.0),
                c -> c.isCamelSitting() && c.isSaddled() && c.getPassengers().size() < 2);
            for (Camel camel : nearbyCamels) {
                if (entity.startRiding(camel, true, true)) return InteractionResult.SUCCESS_SERVER;
            }
            return InteractionResult.PASS;
        });

        // Right-click a mob riding a sitting camel to dismount it
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.isClientSide()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (!CamelMobTransport.isEligibleMob(entity)) return InteractionResult.PASS;
            // Dismounting needs no sneak and no empty hand, only a mob riding a sitting camel. A
            // standing camel keeps its riders.
            if (!entity.isPassenger()) return InteractionResult.PASS;

            Entity vehicle = entity.getVehicle();
            if (vehicle instanceof Camel camel) {
                if (!camel.isCamelSitting()) return InteractionResult.PASS;
                entity.stopRiding();
                return InteractionResult.SUCCESS_SERVER;
            }
            return InteractionResult.PASS;
        });
    }

    private static void tickPlayerFatigue(ServerPlayer player, ServerLevel level) {
        UUID id = player.getUUID();

        // Find the leader of the camel chain the player is holding
        List<Leashable> leashedToPlayer = Leashable.leashableLeashedTo(player);

        // Holds only camels that are on the player's leash and also have something leashed to
        // them. A lone camel on a lead builds no fatigue.
        List<Camel> leaders = new ArrayList<>();
        for (Leashable leashable : leashedToPlayer) {
            if (leashable instanceof Camel c) {
                // Check if this camel has something leashed to it (it's not just a following chain)
                List<Leashable> chain = Leashable.leashableLeashedTo(c);
                if (chain.size() > 0) leaders.add(c);
            }
        }

        if (leaders.isEmpty()) {
            // Maps are written only when something is nonzero, so players who never lead a caravan
            // get no entries. Letting go of the caravan cancels a running cooldown at once.
            if (fatigue.getOrDefault(id, 0.0f) > 0 || inCooldown.getOrDefault(id, false)) {
                fatigue.put(id, 0f);
                inCooldown.put(id, false);
                cooldownRemaining.put(id, 0);
            }
            return;
        }

        // With several such camels, only the first one listed sets the chain length and gets
        // exhausted.
        Camel leader = leaders.get(0);
        int chainLen = countChain(leader);
        // Example: a leader towing two camels gives chainLen 3, so 160 sprint ticks fill fatigue
        // and trigger a 120-tick cooldown. Five or more camels give 80 and 160.
        int fillTicks = chainLen <= 2 ? 240 : chainLen <= 4 ? 160 : 80;
        int cooldownTicks = chainLen <= 2 ? 80 : chainLen <= 4 ? 120 : 160;

        boolean cooling = inCooldown.getOrDefault(id, false);
        float fat = fatigue.getOrDefault(id, 0f);
        int cooldown = cooldownRemaining.getOrDefault(id, 0);

        // A running cooldown keeps the length set when it began. For example, 120 reaches 0 after
        // 120 ticks, which clears the flag and restarts fatigue from zero.
        if (cooling) {
            // In DASH cooldown
            cooldown--;
            if (cooldown <= 0) {
                inCooldown.put(id, false);
                fatigue.put(id, 0f);
                cooldownRemaining.put(id, 0);
            } else {
                cooldownRemaining.put(id, cooldown);
            }
        } else {
            // Accumulating - only when actually sprinting
            if (player.isSprinting()) {
                fat += 1.0f;
                fatigue.put(id, fat);
                // Fatigue resets when the cooldown starts, so exhaustion fires once per fill.
                if (fat >= fillTicks) {
                    // Trigger exhaustion on the leader
                    ((CamelCaravanInterface) leader).mvo_triggerExhaustion(cooldownTicks);
                    level.playSound(null, leader.blockPosition(),
                        SoundEvents.CAMEL_DASH, SoundSource.NEUTRAL, 1.0f, 0.8f);
                    inCooldown.put(id, true);
                    cooldownRemaining.put(id, cooldownTicks);
                    fatigue.put(id, 0f);
                }
            } else {
                // Not sprinting, slowly drain fatigue
                if (fat > 0) {
                    // At half the fill rate, a fatigue of 100 drains in 200 idle ticks. Math.max
                    // keeps it from going below zero.
                    fat = Math.max(0, fat - 0.5f);
                    fatigue.put(id, fat);
                }
            }
        }
    }

    /**
     * Follows only the first leashable tied to each camel and stops at a non-camel or an empty
     * list. The count is capped at 7, which also ends a looped chain. For example, a leader towing
     * two camels in a line returns 3.
     */
    private static int countChain(Camel leader) {
        int count = 1;
        Leashable next = Leashable.leashableLeashedTo(leader).isEmpty()
                ? null : Leashable.leashableLeashedTo(leader).get(0);
        while (next instanceof Camel && count < 7) {
            count++;
            List<Leashable> after = Leashable.leashableLeashedTo((Entity) next);
            next = after.isEmpty() ? null : after.get(0);
        }
        return count;
    }
}
