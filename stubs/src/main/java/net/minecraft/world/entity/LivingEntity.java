// Stand-in for Minecraft's LivingEntity: health, equipment, attributes; moves by its motion each tick.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20;
    private float yBodyRot, yHeadRot;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public boolean isWearingBodyArmor() { return !getItemBySlot(EquipmentSlot.BODY).isEmpty(); }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }
    public float getHealth() { return health; }
    public float getYBodyRot() { return yBodyRot; }
    public void setYBodyRot(float rot) { yBodyRot = rot; }
    public float getYHeadRot() { return yHeadRot; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Damage is taken in full here, with no armour, resistance or invulnerability time, unlike
        // Minecraft.
        if (isRemoved() || amount <= 0) return false;
        health -= amount;
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (level() instanceof ServerLevel) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        // Removed at once here; Minecraft first keeps a dead entity for its death animation.
        remove(RemovalReason.KILLED);
    }

    @Override
    public void tick() {
        super.tick();
        // Moves by its motion with no gravity, friction or collision here.
        if (!isPassenger()) setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
    }
}
