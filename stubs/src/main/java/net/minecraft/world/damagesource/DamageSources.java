// Stand-in for Minecraft's DamageSources: the sources the mod and its jobs use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(new DamageType("mob"), mob); }
    public DamageSource cactus() { return new DamageSource(new DamageType("cactus"), null); }
    public DamageSource sweetBerryBush() { return new DamageSource(new DamageType("sweetBerryBush"), null); }
    public DamageSource generic() { return new DamageSource(new DamageType("generic"), null); }
}
