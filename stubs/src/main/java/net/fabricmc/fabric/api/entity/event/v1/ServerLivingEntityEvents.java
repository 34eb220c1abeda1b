// Stand-in for Fabric API's ServerLivingEntityEvents: AFTER_DEATH is fired when a living entity dies.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ServerLivingEntityEvents {
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(ls -> (entity, source) -> ls.forEach(l -> l.afterDeath(entity, source)));

    public interface AfterDeath { void afterDeath(LivingEntity entity, DamageSource damageSource); }
}
