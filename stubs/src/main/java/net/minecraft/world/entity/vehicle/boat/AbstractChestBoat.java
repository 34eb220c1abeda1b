// Stand-in for Minecraft's AbstractChestBoat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Seats two here through AbstractBoat, while Minecraft's chest boats seat one.
 */
public abstract class AbstractChestBoat extends AbstractBoat {
    protected AbstractChestBoat(EntityType<? extends AbstractChestBoat> type, Level level) { super(type, level); }
}
