// Stand-in for Minecraft's DamageSource: a damage type and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(DamageType type, Entity getEntity) {}
