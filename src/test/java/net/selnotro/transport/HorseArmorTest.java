/*
 * Checks the horse armor rules. Each armor item has set enchantability and maximum damage, wears
 * when hits land and breaks at its maximum. It refuses mending but accepts the mod's horse
 * enchantments, whose speed and jump bonuses last only while the armor is worn. A fast-moving
 * mount tramples a mob beside it when ridden, and Thorns adds to that. A still, tamed horse neighs
 * at monsters targeting the player. Helpers build a horse in iron armor with an optional
 * enchantment, spawn mobs, hit the horse and read the armor's wear, tick while keeping a mob
 * beside the horse, and count angry horse sounds.
 */
package net.selnotro.transport;

import static net.minecraft.world.entity.EquipmentSlot.BODY;
import static net.selnotro.transport.horse.HorseArmorEnchantments.PATHFINDER;
import static net.selnotro.transport.horse.HorseArmorEnchantments.SWIFT_HOOVES;
import static net.selnotro.transport.horse.HorseArmorEnchantments.VIGOROUS_LEAP;
import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.fabricmc.loader.impl.Host;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class HorseArmorTest {
    /**
     * Iron, gold, diamond, then netherite, in the same order as the value and max arrays in the
     * first test.
     */
    private static final Item[] ARMORS = {Items.IRON_HORSE_ARMOR, Items.GOLDEN_HORSE_ARMOR, Items.DIAMOND_HORSE_ARMOR, Items.NETHERITE_HORSE_ARMOR};
    private final Host h = Host.start();

    private static Holder<Enchantment> ench(ResourceKey<Enchantment> key) {
        return BuiltInRegistries.ENCHANTMENT.get(key).get();
    }

    private static boolean accepts(Item item, ResourceKey<Enchantment> key) {
        return new ItemStack(item).canBeEnchantedWith(ench(key), EnchantingContext.ACCEPTABLE);
    }

    /**
     * A horse at the origin wearing iron horse armor, enchanted at the given level only when key
     * is non-null.
     */
    private Horse horse(ResourceKey<Enchantment> key, int level) {
        ItemStack body = new ItemStack(Items.IRON_HORSE_ARMOR);
        if (key != null) body.enchant(ench(key), level);
        Horse horse = mob(EntityType.HORSE, 0, 0);
        horse.setItemSlot(BODY, body);
        return horse;
    }

    private <T extends LivingEntity> T mob(EntityType<T> type, double x, double z) {
        T mob = type.create(h.level());
        mob.setPos(x, 0, z);
        h.level().addFreshEntity(mob);
        return mob;
    }

    /**
     * Applies generic damage and returns the armor's total damage value, so repeated calls show
     * the running wear.
     */
    private int hit(Horse horse, float amount) {
        horse.hurtServer(h.level(), h.level().damageSources().generic(), amount);
        return horse.getItemBySlot(BODY).getDamageValue();
    }

    /**
     * Moves the mob to the horse's x at z 1 before each tick, so it stays beside the horse as the
     * horse moves.
     */
    private void ticks(AbstractHorse horse, LivingEntity beside, int n) {
        for (int i = 0; i < n; i++) {
            beside.setPos(horse.getX(), 0, 1);
            h.server().tick();
        }
    }

    /**
     * Ticks n times and then counts every angry horse sound recorded so far, not only those from
     * these ticks, so the assertions read as running totals.
     */
    private long neighs(int n) {
        for (int i = 0; i < n; i++) h.server().tick();
        return h.level().sounds.stream().filter(s -> s.sound() == SoundEvents.HORSE_ANGRY).count();
    }

    private static double[] attrs(Horse horse) {
        return new double[] {horse.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), horse.getAttribute(Attributes.JUMP_STRENGTH).getValue()};
    }

    @Test
    void armorIsEnchantableAndWearsByHalfOfEachHit() {
        // Enchantability and maximum damage for iron, gold, diamond and netherite, in that order.
        int[] value = {9, 25, 10, 15}, max = {208, 112, 528, 592};
        for (int i = 0; i < 4; i++) {
            assertEquals(value[i], new ItemStack(ARMORS[i]).get(DataComponents.ENCHANTABLE).value());
            assertEquals(max[i], new ItemStack(ARMORS[i]).get(DataComponents.MAX_DAMAGE));
        }
        Horse horse = horse(null, 0);
        // A 7-point hit shows a wear of 3, and a further 1-point hit brings the total to 4, half
        // of the 8 points dealt.
        assertEquals(3, hit(horse, 7));
        assertEquals(4, hit(horse, 1));
    }

    @Test
    void wearBreaksArmorAtMaxSkipsUnlandedHits() {
        // Starting from 204 on iron's maximum of 208, a 7-point hit brings the wear only to 207. A
        // 0-point hit adds nothing, and one more hit breaks the armor and empties the body slot.
        Horse horse = horse(null, 0);
        horse.getItemBySlot(BODY).setDamageValue(204);
        assertEquals(207, hit(horse, 7));
        assertEquals(207, hit(horse, 0));
        hit(horse, 1);
        assertTrue(horse.getItemBySlot(BODY).isEmpty());
        // Pathfinder makes cactus and berry bush damage fail, so health stays at 20. A mob attack
        // still lands and wears the armor by 1.
        Horse shod = horse(PATHFINDER, 1);
        var src = h.level().damageSources();
        assertFalse(shod.hurtServer(h.level(), src.cactus(), 7) || shod.hurtServer(h.level(), src.sweetBerryBush(), 7));
        assertEquals(20, shod.getHealth());
        assertTrue(shod.hurtServer(h.level(), src.mobAttack(horse), 2));
        assertEquals(1, shod.getItemBySlot(BODY).getDamageValue());
    }

    @Test
    void mendingIsRefusedOnEachHorseArmor() {
        for (Item armor : ARMORS) assertFalse(accepts(armor, Enchantments.MENDING));
    }

    @Test
    void otherCasesFollowHostRule() {
        // Swift Hooves fits every horse armor. On a sword, mending is still allowed and Pathfinder
        // is refused.
        for (Item armor : ARMORS) assertTrue(accepts(armor, SWIFT_HOOVES));
        assertTrue(accepts(Items.DIAMOND_SWORD, Enchantments.MENDING));
        assertFalse(accepts(Items.DIAMOND_SWORD, PATHFINDER));
    }

    @Test
    void swiftHoovesAndVigorousLeapLastWhileWorn() {
        Horse horse = horse(SWIFT_HOOVES, 2);
        horse.getItemBySlot(BODY).enchant(ench(VIGOROUS_LEAP), 1);
        h.server().tick();
        h.server().tick();
        assertArrayEquals(new double[] {0.225 * 1.3, 0.85}, attrs(horse), 1e-9);
        horse.setItemSlot(BODY, ItemStack.EMPTY);
        h.server().tick();
        assertArrayEquals(new double[] {0.225, 0.7}, attrs(horse), 1e-9);
    }

    @Test
    void ridingFastTramplesShortMobThenWaitsTenTicks() {
        // Ridden at 0.25 per tick, the horse tramples the sheep for 3 and knocks it back at 0.25 /
        // 0.6 horizontally, while the zombie at z -1 is not hurt. After 11 ticks in all the sheep
        // is still at 17, and the 12th tick hits it again.
        Horse horse = horse(null, 0);
        LivingEntity sheep = mob(EntityType.SHEEP, 0, 0), zombie = mob(EntityType.ZOMBIE, 0.3, -1);
        h.player().startRiding(horse);
        horse.setDeltaMovement(new Vec3(0.25, 0, 0));
        ticks(horse, sheep, 2);
        assertEquals(17, sheep.getHealth());
        assertEquals(0.25 / 0.6, sheep.getDeltaMovement().horizontalDistance(), 1e-6);
        assertEquals(20, zombie.getHealth());
        ticks(horse, sheep, 9);
        assertEquals(17, sheep.getHealth());
        ticks(horse, sheep, 1);
        assertEquals(14, sheep.getHealth());
    }

    @Test
    void thornsAddsToTramplingThatNeedsAndSparesRiders() {
        // With no rider, moving at 0.4 tramples nothing. Once ridden, Thorns II adds 1 damage to
        // 4.8 and 0.2 knockback to 0.6, and the rider takes no damage. A sheep riding the camel
        // beside the player is not trampled.
        Horse horse = horse(Enchantments.THORNS, 2);
        LivingEntity sheep = mob(EntityType.SHEEP, 0, 0);
        horse.setDeltaMovement(new Vec3(0.4, 0, 0));
        ticks(horse, sheep, 3);
        assertEquals(20, sheep.getHealth());
        h.player().startRiding(horse);
        h.player().setPos(horse.getX(), 0, 0);
        ticks(horse, sheep, 1);
        assertEquals(20 - 4.8 - 1, sheep.getHealth(), 1e-5);
        assertEquals(0.6 + 0.2, sheep.getDeltaMovement().horizontalDistance(), 1e-6);
        assertEquals(20, h.player().getHealth());
        Camel camel = mob(EntityType.CAMEL, 20, 1);
        LivingEntity second = mob(EntityType.SHEEP, 20, 1);
        h.player().startRiding(camel);
        second.startRiding(camel);
        camel.setDeltaMovement(new Vec3(0.4, 0, 0));
        ticks(camel, second, 2);
        assertEquals(20, second.getHealth());
    }

    @Test
    void stillTamedHorseNeighsAtTargetingMonsterThenWaits() {
        // A still, tamed horse first neighs on the 20th tick after a zombie starts targeting the
        // player, and next on the 80th, 60 ticks later.
        horse(null, 0).setTamed(true);
        mob(EntityType.ZOMBIE, 10, 0).setTarget(h.player());
        assertEquals(0, neighs(19));
        assertEquals(1, neighs(1));
        assertEquals(1, neighs(59));
        assertEquals(2, neighs(1));
    }

    @Test
    void sentinelSkipsIdleOrFarMonstersAndWildRiddenOrMovingHorse() {
        // The untamed horse at the same spot never adds a neigh. The idle zombie and the targeting
        // zombie 18 blocks away do not set off the tamed horse, nor does it neigh while moving or
        // ridden. Once still and unridden it neighs within 20 ticks.
        horse(null, 0);
        Horse horse = horse(null, 0);
        horse.setTamed(true);
        var idle = mob(EntityType.ZOMBIE, 3, 0);
        mob(EntityType.ZOMBIE, 0, 18).setTarget(h.player());
        assertEquals(0, neighs(25));
        idle.setTarget(h.player());
        horse.setDeltaMovement(new Vec3(0.05, 0, 0));
        assertEquals(0, neighs(25));
        horse.setDeltaMovement(Vec3.ZERO);
        h.player().startRiding(horse);
        assertEquals(0, neighs(25));
        h.player().stopRiding();
        assertEquals(1, neighs(20));
    }
}
