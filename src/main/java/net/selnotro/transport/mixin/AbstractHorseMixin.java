/*
 * Adds several behaviours to every horse-like entity. Body armour loses durability when the horse
 * takes damage, and Pathfinder armour blocks cactus and sweet berry bush damage. Each server tick
 * does three things. It reapplies speed and jump bonuses from the armour enchantments. It tramples
 * small living entities while the horse is ridden and moving fast. It plays an angry sound when a
 * tamed, riderless horse standing still has a targeting monster nearby. The tick state lives only
 * in the fields below, kept per horse in memory.
 */
package net.selnotro.transport.mixin;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.horse.HorseArmorEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin {
    @Unique private static final Identifier MVO_SWIFT_ID =
            Identifier.fromNamespaceAndPath("mvo_transport", "swift_hooves_bonus");
    @Unique private static final Identifier MVO_LEAP_ID =
            Identifier.fromNamespaceAndPath("mvo_transport", "vigorous_leap_bonus");
    /**
     * Ticks left before trampling may hit again. It is set to 10 after a hit and counted down at
     * the start of each tick.
     */
    @Unique private int mvo_trampleCooldown = 0;
    /**
     * The position at the previous tick. Horizontal speed is measured as the distance from here,
     * so the first tick after creation reads as speed 0.
     */
    @Unique private Vec3 mvo_lastPos = null;
    @Unique private int mvo_sentinelCooldown = 0;
    /**
     * The number of consecutive ticks a tamed, riderless horse has moved less than 0.01 blocks.
     * Any faster tick resets it to 0.
     */
    @Unique private int mvo_stillTicks = 0;

    @Unique
    private int mvo_getEnchantLevel(ResourceKey<Enchantment> key) {
        AbstractHorse self = (AbstractHorse) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel)) return 0;
        var holder = serverLevel.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).get(key);
        if (holder.isEmpty()) return 0;
        return EnchantmentHelper.getEnchantmentLevel(holder.get(), self);
    }

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void mvo_onHurtServer(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return;
        AbstractHorse self = (AbstractHorse) (Object) this;
        ItemStack body = self.getItemBySlot(EquipmentSlot.BODY);
        if (body.isEmpty() || !body.has(DataComponents.MAX_DAMAGE)) return;
        int maxDmg = body.get(DataComponents.MAX_DAMAGE);
        int dealt = Math.max(1, (int) (amount / 2));
        int newDmg = body.getDamageValue() + dealt;
        if (newDmg >= maxDmg) {
            self.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        } else {
            body.setDamageValue(newDmg);
        }
    }

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void mvo_pathfinderCancelDamage(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        int pathfinderLevel = mvo_getEnchantLevel(HorseArmorEnchantments.PATHFINDER);
        if (pathfinderLevel <= 0) return;
        String msgId = source.type().msgId();
        if (msgId.equals("cactus") || msgId.equals("sweetBerryBush")) cir.setReturnValue(false);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void mvo_tick(CallbackInfo ci) {
        AbstractHorse self = (AbstractHorse) (Object) this;
        if (self.level().isClientSide()) return;

        // The old modifier is removed every tick before the current level is checked. Because of
        // this, changing or removing the armour takes effect on the next tick, and the id never
        // gets a duplicate.
        int swiftLevel = mvo_getEnchantLevel(HorseArmorEnchantments.SWIFT_HOOVES);
        AttributeInstance speedAttr = self.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttr != null) {
            speedAttr.removeModifier(MVO_SWIFT_ID);
            if (swiftLevel > 0) {
                double bonus = HorseArmorEnchantments.getSpeedBonus(swiftLevel);
                // ADD_MULTIPLIED_TOTAL scales the final speed by the bonus, while the jump bonus
                // below is added as a flat value.
                speedAttr.addPermanentModifier(new AttributeModifier(
                        MVO_SWIFT_ID, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            }
        }

        int leapLevel = mvo_getEnchantLevel(HorseArmorEnchantments.VIGOROUS_LEAP);
        AttributeInstance jumpAttr = self.getAttribute(Attributes.JUMP_STRENGTH);
        if (jumpAttr != null) {
            jumpAttr.removeModifier(MVO_LEAP_ID);
            if (leapLevel > 0) {
                double bonus = HorseArmorEnchantments.getJumpBonus(leapLevel);
                jumpAttr.addPermanentModifier(new AttributeModifier(
                        MVO_LEAP_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
            }
        }

        if (mvo_trampleCooldown > 0) mvo_trampleCooldown--;

        Vec3 currentPos = self.position();
        double horizSpeed = 0;
        if (mvo_lastPos != null) {
            double dx = currentPos.x - mvo_lastPos.x;
            double dz = currentPos.z - mvo_lastPos.z;
            horizSpeed = Math.sqrt(dx * dx + dz * dz);
        }
        mvo_lastPos = currentPos;

        // Trampling needs at least 0.1 blocks moved this tick, no cooldown, and a rider. Faster
        // movement lets taller entities be hit. For example, at 0.25 blocks per tick entities up
        // to 1.4 tall are hit for 3.0 damage, or 4.0 with Thorns II.
        if (horizSpeed >= 0.1 && mvo_trampleCooldown == 0) {
            if (self.isVehicle() && self.level() instanceof ServerLevel serverLevel) {
                int thornsLevel = mvo_getEnchantLevel(HorseArmorEnchantments.THORNS_COMPAT);
                double maxEntityHeight;
                if (horizSpeed < 0.2)       maxEntityHeight = 0.9;
                else if (horizSpeed < 0.3)  maxEntityHeight = 1.4;
                else if (horizSpeed < 0.35) maxEntityHeight = 2.0;
                else                         maxEntityHeight = 2.4;
                float trampleDmg = (float)(horizSpeed * 12.0);
                if (thornsLevel > 0) trampleDmg += thornsLevel * 0.5f;
                // The box reaches 0.5 blocks further out on each side and 0.1 up and down, so only
                // entities right against the horse are caught.
                AABB hitBox = self.getBoundingBox().inflate(0.5, 0.1, 0.5);
                List<Entity> nearby = serverLevel.getEntities(self, hitBox);
                for (Entity e : nearby) {
                    // Riders are never trampled.
                    if (self.hasPassenger(e)) continue;
                    if (!(e instanceof LivingEntity living)) continue;
                    if (e.getBbHeight() > maxEntityHeight) continue;
                    living.hurtServer(serverLevel, serverLevel.damageSources().mobAttack(self), trampleDmg);
                    Vec3 dir = living.position()
                            .subtract(self.position()).normalize();
                    // Knockback is speed divided by 0.6, capped at 0.6, plus 0.1 per Thorns level.
                    // At 0.25 it is about 0.42, pushing directly away from the horse with a small
                    // upward lift.
                    float knockback = (float) Math.min(horizSpeed / 0.6, 0.6);
                    if (thornsLevel > 0) knockback += thornsLevel * 0.1f;
                    living.setDeltaMovement(living.getDeltaMovement()
                            .add(dir.x * knockback, 0.1, dir.z * knockback));
                    // The cooldown is set inside the loop, so every entity caught in this same
                    // tick is still hit. After that, ten ticks pass before trampling can happen
                    // again.
                    mvo_trampleCooldown = 10;
                }
            }
        }

        // Both the still counter and the alarm cooldown only advance here. Riding the horse, or
        // leaving it untamed, freezes both at their current values.
        if (self.isTamed() && !self.isVehicle()) {
            if (horizSpeed < 0.01) mvo_stillTicks++;
            else mvo_stillTicks = 0;
            if (mvo_stillTicks >= 20 && mvo_sentinelCooldown <= 0) {
                AABB detectBox = self.getBoundingBox().inflate(16.0);
                boolean foundHostile = false;
                for (Entity e : self.level().getEntities(self, detectBox)) {
                    // Any monster with a target of any kind counts, not only one targeting this
                    // horse or its owner.
                    if (e instanceof Monster m && m.getTarget() != null) {
                        foundHostile = true;
                        break;
                    }
                }
                if (foundHostile) {
                    self.playSound(SoundEvents.HORSE_ANGRY, 1.0F, 1.0F);
                    // After an alarm, the 60-tick cooldown must run down, about three seconds,
                    // before the scan can sound again.
                    mvo_sentinelCooldown = 60;
                }
            }
            if (mvo_sentinelCooldown > 0) mvo_sentinelCooldown--;
        }
    }
}
