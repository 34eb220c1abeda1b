/*
 * Adds caravan links to camels through CamelCaravanInterface. A follower records the camel it
 * follows as both head and prev, and that head records its follower as tail. Joining writes both
 * sides of the link, and leaving clears the head's tail only if it still points back here, so a
 * newer follower's link survives. Dash exhaustion works by writing the shadowed dashCooldown, and
 * a separate setter turns entity, body and head yaw together.
 */
package net.selnotro.transport.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.selnotro.transport.camel.CamelCaravanInterface;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Camel.class)
public abstract class CamelMixin implements CamelCaravanInterface {

    @Shadow private int dashCooldown;

    @Unique public boolean mvo_allowBoarding = false;
    @Unique @Nullable private Camel mvo_caravanHead = null;
    @Unique @Nullable private Camel mvo_caravanTail = null;
    @Unique @Nullable private Camel mvo_caravanPrev = null;

    /**
     * Membership is judged only by a non-null head; prev is not consulted.
     */
    @Override public boolean mvo_inCaravan() { return mvo_caravanHead != null; }
    @Override public boolean mvo_hasCaravanTail() { return mvo_caravanTail != null; }
    @Override @Nullable public Camel mvo_getCaravanHead() { return mvo_caravanHead; }
    @Override @Nullable public Camel mvo_getCaravanTail() { return mvo_caravanTail; }
    @Override @Nullable public Camel mvo_getCaravanPrev() { return mvo_caravanPrev; }

    @Override
    public void mvo_joinCaravan(Camel head) {
        // Head and prev are set to the same camel here, so a joined camel's prev equals its head
        // until it leaves and both are cleared.
        this.mvo_caravanHead = head;
        this.mvo_caravanPrev = head;
        ((CamelMixin) (Object) head).mvo_caravanTail = (Camel) (Object) this;
    }

    @Override
    public void mvo_leaveCaravan() {
        // The head's tail is cleared only while it still points to this camel.
        if (this.mvo_caravanHead != null
                && ((CamelMixin) (Object) this.mvo_caravanHead).mvo_caravanTail == (Object) this) {
            ((CamelMixin) (Object) this.mvo_caravanHead).mvo_caravanTail = null;
        }
        this.mvo_caravanHead = null;
        this.mvo_caravanPrev = null;
    }

    @Override
    public void mvo_setAllowBoarding(boolean allow) { this.mvo_allowBoarding = allow; }

    @Override
    public void mvo_triggerExhaustion(int cooldownTicks) {
        // The shadowed vanilla cooldown is overwritten and any dash in progress is stopped at
        // once.
        this.dashCooldown = cooldownTicks;
        ((Camel) (Object) this).setDashing(false);
    }

    @Override
    public void mvo_setBodyRot(float yr) {
        // Entity, body and head yaw are set to the same value so the model faces the new direction
        // with no separate head turn.
        LivingEntity e = (LivingEntity) (Object) this;
        e.setYRot(yr);
        e.setYBodyRot(yr);
        e.setYHeadRot(yr);
    }
}
