package net.selnotro.transport.camel;

import net.minecraft.world.entity.animal.camel.Camel;

import org.jetbrains.annotations.Nullable;

public interface CamelCaravanInterface {
    boolean  mvo_inCaravan();
    boolean  mvo_hasCaravanTail();
    @Nullable Camel mvo_getCaravanHead();
    void     mvo_joinCaravan(Camel head);
    void     mvo_leaveCaravan();
    void     mvo_setAllowBoarding(boolean allow);
    void     mvo_triggerExhaustion(int cooldownTicks);
    @Nullable Camel mvo_getCaravanTail();
    void     mvo_setBodyRot(float rot);
    // Returns the camel in front of this one in the chain (or head)
    @Nullable Camel mvo_getCaravanPrev();
}
