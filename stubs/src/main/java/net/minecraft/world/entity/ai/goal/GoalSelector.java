// Stand-in for Minecraft's GoalSelector: starts usable goals, ticks running ones, stops those that may not continue.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoalSelector {
    private final Map<Goal, Boolean> running = new LinkedHashMap<>();

    public void addGoal(int priority, Goal goal) { running.put(goal, false); }

    public void tick() {
        running.replaceAll((goal, on) -> {
            if (on && !goal.canContinueToUse()) { goal.stop(); return false; }
            if (!on && goal.canUse()) { goal.start(); on = true; }
            if (on) goal.tick();
            return on;
        });
    }
}
