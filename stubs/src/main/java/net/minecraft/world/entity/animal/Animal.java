// Stand-in for Minecraft's Animal: may be a baby.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    private boolean baby;
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    /**
     * A plain flag here that never changes over time, unlike Minecraft, where a baby's age counts
     * up toward adulthood.
     */
    public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
}
