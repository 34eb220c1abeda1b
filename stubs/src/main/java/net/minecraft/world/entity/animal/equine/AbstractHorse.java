// Stand-in for Minecraft's AbstractHorse: can be tamed; declares the tick and hurtServer the mod's mixin targets.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    public boolean isTamed() { return tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
    /**
     * Only calls the parent here, while Minecraft's version also runs the horse's own timers.
     */
    @Override public void tick() { super.tick(); }
    @Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return super.hurtServer(level, source, amount); }
}
