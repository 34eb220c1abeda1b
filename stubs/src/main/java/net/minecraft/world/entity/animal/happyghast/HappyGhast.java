// Stand-in for Minecraft's HappyGhast: declares the tick and save hooks the mod's mixin targets.
package net.minecraft.world.entity.animal.happyghast;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class HappyGhast extends Animal {
    public HappyGhast(EntityType<? extends HappyGhast> type, Level level) { super(type, level); }

    @Override public void tick() { super.tick(); }
    @Override protected int getMaxPassengers() { return 4; }
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); }
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); }
}
