/*
 * Lets a sitting camel with a free seat pull nearby eligible mobs aboard, calling
 * CamelMobTransport.tryBoardNearbyMobs every 20 ticks while the goal runs.
 */
package net.selnotro.transport.camel;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.camel.Camel;

public class CamelMobBoardingGoal extends Goal {

    private final Camel camel;
    private int cooldown = 0;

    public CamelMobBoardingGoal(Camel camel) {
        this.camel = camel;
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        return camel.isCamelSitting() && camel.getPassengers().size() < 2;
    }

    @Override
    public boolean canContinueToUse() {
        return camel.isCamelSitting() && camel.getPassengers().size() < 2;
    }

    @Override
    public void tick() {
        // Cooldown starts at 0, so the first tick boards at once, and the next 19 calls return
        // early.
        if (--cooldown > 0) return;
        cooldown = 20;
        CamelMobTransport.tryBoardNearbyMobs(camel);
    }
}
