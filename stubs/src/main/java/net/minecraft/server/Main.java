// Stand-in for Minecraft's server main: loads the mods in the stand-in host, ticks a few times and prints what they registered.
package net.minecraft.server;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.Host;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Main {
    public static void main(String[] args) {
        Host host = Host.start();
        for (int i = 0; i < 5; i++) host.server().tick();
        print("items", BuiltInRegistries.ITEM);
        print("blocks", BuiltInRegistries.BLOCK);
        print("entity types", BuiltInRegistries.ENTITY_TYPE);
        print("enchantments", BuiltInRegistries.ENCHANTMENT);
        System.out.println("attachments: " + AttachmentRegistry.TYPES.keySet());
        System.out.println("payload types: " + PayloadTypeRegistry.playS2C().types());
        host.server().stop();
    }

    private static void print(String what, Registry<?> registry) {
        System.out.println(what + ": " + registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList());
    }
}
