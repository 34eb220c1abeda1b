// Stand-in for Minecraft's Leashable: an entity that can be led by a holder.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

public interface Leashable {
    Entity getLeashHolder();
    void setLeashedTo(Entity holder, boolean broadcast);
    default boolean isLeashed() { return getLeashHolder() != null; }

    static List<Leashable> leashableLeashedTo(Entity holder) {
        List<Leashable> leashed = new ArrayList<>();
        for (Entity e : holder.level().getAllEntities()) if (e instanceof Leashable l && l.getLeashHolder() == holder) leashed.add(l);
        return leashed;
    }
}
