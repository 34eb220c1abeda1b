// Stand-in for Minecraft's VehicleEntity: any hit breaks it.
package net.minecraft.world.entity.vehicle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
    protected VehicleEntity(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Any hit breaks it here, unlike Minecraft, which builds up damage first except from creative
     * players.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved()) return false;
        destroy(level);
        remove(RemovalReason.KILLED);
        return true;
    }

    protected void destroy(ServerLevel level) {}
}
