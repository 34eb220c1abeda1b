// Stand-in for Minecraft's MinecraftServer: one level, its loot tables, and the server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new LinkedHashMap<>();

    public MinecraftServer(List<Identifier> lootTableIds) {
        for (Identifier id : lootTableIds) {
            ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id);
            LootTable.Builder builder = LootTable.lootTable();
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, id.getNamespace().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD, BuiltInRegistries.ACCESS);
            lootTables.put(key, builder.build());
        }
    }

    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.get(key); }
    /**
     * Runs the task at once on the calling thread; Minecraft queues it for the server thread.
     */
    public void execute(Runnable task) { task.run(); }
    /**
     * Only fires SERVER_STOPPING; Minecraft also saves its levels and fires SERVER_STOPPED.
     */
    public void stop() { ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this); }

    public void tick() {
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
