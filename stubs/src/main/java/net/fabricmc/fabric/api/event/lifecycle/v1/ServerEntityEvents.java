// Stand-in for Fabric API's ServerEntityEvents: fired by the host when an entity leaves a server level.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ServerEntityEvents {
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(ls -> (entity, level) -> ls.forEach(l -> l.onUnload(entity, level)));

    public interface Unload { void onUnload(Entity entity, ServerLevel level); }
}
