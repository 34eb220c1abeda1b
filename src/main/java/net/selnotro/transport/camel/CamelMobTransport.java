/*
 * Decides which mobs may ride a camel and seats nearby ones on a sitting camel, with two
 * passengers at most. Used by the boarding goal and the click handlers.
 */
package net.selnotro.transport.camel;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.npc.villager.AbstractVillager;

public class CamelMobTransport {

    private static final double BOARD_RADIUS = 2.5;

    /**
     * Returns true if a mob is eligible to ride a camel.
     * Eligible: any AbstractVillager (villagers, wanderers)
     *           tamable animals only when tamed
     *           other PathfinderMobs in the creature, ambient and water categories
     */
    public static boolean isEligibleMob(Entity entity) {
        if (entity instanceof AbstractVillager) return true;
        if (entity instanceof PathfinderMob mob) {
            // Untamed tamables fail even when their category would qualify. A PathfinderMob in
            // MONSTER, or any entity that is not a PathfinderMob, returns false.
            if (mob instanceof TamableAnimal tamable) {
                return tamable.isTame();
            }
            return mob.getType().getCategory() == MobCategory.CREATURE
                || mob.getType().getCategory() == MobCategory.AMBIENT
                || mob.getType().getCategory() == MobCategory.WATER_CREATURE
                || mob.getType().getCategory() == MobCategory.WATER_AMBIENT
                || mob.getType().getCategory() == MobCategory.UNDERGROUND_WATER_CREATURE;
        }
        return false;
    }

    public static void tryBoardNearbyMobs(Camel camel) {
        if (!camel.isCamelSitting()) return;
        if (camel.getPassengers().size() >= 2) return;

        ((CamelCaravanInterface) camel).mvo_setAllowBoarding(true);
        // getEntities leaves out the camel itself. The box reaches 2.5 blocks sideways and 1.5 up
        // or down.
        List<Entity> nearby = camel.level().getEntities(camel,
            camel.getBoundingBox().inflate(BOARD_RADIUS, 1.5, BOARD_RADIUS));
        for (Entity entity : nearby) {
            // Rechecked on each pass, since every successful ride adds a passenger.
            if (camel.getPassengers().size() >= 2) break;
            if (!isEligibleMob(entity)) continue;
            if (entity.isPassenger()) continue;
            if (entity instanceof Camel) continue;
            entity.startRiding(camel, true, true);
        }
        ((CamelCaravanInterface) camel).mvo_setAllowBoarding(false);
    }
}
