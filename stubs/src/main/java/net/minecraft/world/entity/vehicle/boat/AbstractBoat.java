// Stand-in for Minecraft's AbstractBoat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractBoat extends VehicleEntity {
    protected AbstractBoat(EntityType<? extends AbstractBoat> type, Level level) { super(type, level); }
    @Override protected int getMaxPassengers() { return 2; }
}
