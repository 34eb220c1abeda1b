// Stand-in for Fabric Loader's game start: boots the stand-in game and runs every fabric.mod.json's entrypoints once, then starts a server with one level and one joined player.
package net.fabricmc.loader.impl;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public record Host(MinecraftServer server, ServerLevel level, ServerPlayer player) {
    private static boolean loaded;

    public static synchronized Host start() {
        if (!loaded) {
            loaded = true;
            Bootstrap.bootStrap();
            List<ModMetadata> mods = ModMetadata.scan();
            for (ModMetadata mod : mods) for (String name : mod.main) ((ModInitializer) create(name)).onInitialize();
            for (ModMetadata mod : mods) for (String name : mod.client) ((ClientModInitializer) create(name)).onInitializeClient();
            DefaultItemComponentEvents.fire();
        }
        List<Identifier> lootTables = new ArrayList<>(Bootstrap.VANILLA_LOOT_TABLES);
        lootTables.addAll(Bootstrap.dataFiles("loot_table").keySet());
        MinecraftServer server = new MinecraftServer(lootTables);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level);
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
        level.addNewPlayer(player);
        return new Host(server, level, player);
    }

    /**
     * Only a plain class name with a no-argument constructor works here; Fabric Loader's Java
     * adapter also accepts a Class::member reference to a static field or method.
     */
    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create entrypoint " + className, e);
        }
    }
}
