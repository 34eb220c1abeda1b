// Stand-in for Fabric API's ServerTickEvents: fired by the host after each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(ls -> server -> ls.forEach(l -> l.onEndTick(server)));

    public interface EndTick { void onEndTick(MinecraftServer server); }
}
