// Stand-in for Minecraft's Mob: goals, a target and a leash.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity implements Leashable {
    public final GoalSelector goalSelector = new GoalSelector();
    private LivingEntity target;
    private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    @Override public Entity getLeashHolder() { return leashHolder; }
    @Override public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }

    @Override
    public void tick() {
        super.tick();
        // Only goals run here; Minecraft also runs a target selector, navigation and controls.
        if (!level().isClientSide()) goalSelector.tick();
    }
}
