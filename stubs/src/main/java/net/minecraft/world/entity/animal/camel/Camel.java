// Stand-in for Minecraft's Camel: sits and stands, carries two, dashes with a cooldown.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    private boolean sitting, dashing;
    private int dashCooldown;

    public Camel(EntityType<? extends Camel> type, Level level) { super(type, level); }

    public boolean isCamelSitting() { return sitting; }
    public void sitDown() { sitting = true; }
    public void standUp() { sitting = false; }
    public boolean isSaddled() { return !getItemBySlot(EquipmentSlot.SADDLE).isEmpty(); }
    public boolean isDashing() { return dashing; }
    public void setDashing(boolean dashing) { this.dashing = dashing; }
    /**
     * Nothing in this stub ever raises the cooldown, so it stays 0, unlike Minecraft, where a dash
     * starts it.
     */
    public int getJumpCooldown() { return dashCooldown; }
    @Override protected int getMaxPassengers() { return 2; }

    @Override
    public void tick() {
        super.tick();
        if (dashCooldown > 0) dashCooldown--;
    }
}
