// Stand-in for Minecraft's ServerLevel: ticks its entities and blocks; tells Fabric when players join and entities unload.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> players() { return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList(); }
    public Entity getEntity(UUID uuid) { return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null); }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), payload -> {}, server);
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    public void tick() {
        // Every entity is ticked here, passengers included, while Minecraft ticks passengers
        // through their vehicle.
        for (Entity entity : getAllEntities()) {
            if (entity.isRemoved()) continue;
            entity.setOldPosAndRot();
            entity.tick();
        }
        // Every stored block is ticked each tick here, unlike Minecraft's scheduled and random
        // block ticks.
        for (Map.Entry<BlockPos, BlockState> block : List.copyOf(blocks.entrySet())) block.getValue().getBlock().tick(block.getValue(), this, block.getKey());
    }
}
