// Stand-in for Fabric API's ServerLifecycleEvents: only SERVER_STOPPING.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvents {
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(ls -> server -> ls.forEach(l -> l.onServerStopping(server)));

    public interface ServerStopping { void onServerStopping(MinecraftServer server); }
}
