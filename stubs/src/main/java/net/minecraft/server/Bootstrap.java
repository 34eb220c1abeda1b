// Stand-in for Minecraft's Bootstrap: vanilla content, the goat-horn instruments, and enchantments read from data/<namespace>/enchantment/*.json.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    public static final List<Identifier> VANILLA_LOOT_TABLES = List.of(Identifier.withDefaultNamespace("chests/village/village_weaponsmith"),
            Identifier.withDefaultNamespace("chests/pillager_outpost"), Identifier.withDefaultNamespace("chests/simple_dungeon"));
    private static final String[] HORNS = {"ponder", "sing", "seek", "feel", "admire", "call", "yearn", "dream"};
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        List.of(Items.AIR, Blocks.AIR, EntityType.PLAYER);
        for (int i = 0; i < HORNS.length; i++) {
            // Each instrument carries only its sound; Minecraft's instruments also have a use
            // duration, a range and a description.
            Registry.register(BuiltInRegistries.INSTRUMENT, Identifier.withDefaultNamespace(HORNS[i] + "_goat_horn"), new Instrument(SoundEvents.GOAT_HORN_SOUND_VARIANTS.get(i)));
        }
        Registry.register(BuiltInRegistries.ENCHANTMENT, Identifier.withDefaultNamespace("mending"), new Enchantment(s -> s.has(DataComponents.MAX_DAMAGE)));
        // Thorns accepts no item here; Minecraft's thorns applies to armor.
        Registry.register(BuiltInRegistries.ENCHANTMENT, Identifier.withDefaultNamespace("thorns"), new Enchantment(s -> false));
        dataFiles("enchantment").forEach((id, json) -> Registry.register(BuiltInRegistries.ENCHANTMENT, id, Enchantment.fromJson(json)));
    }

    public static Map<Identifier, JsonObject> dataFiles(String kind) {
        Map<Identifier, JsonObject> files = new LinkedHashMap<>();
        try {
            // Reads every data folder on the system classpath with no pack list, so a file with
            // the same id from a later classpath entry replaces an earlier one; Minecraft loads
            // these through its data packs.
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                Path root = uri.getScheme().equals("jar") ? jarFileSystem(uri).getPath("data") : Path.of(uri);
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path p : paths.filter(p -> p.toString().endsWith(".json")).toList()) {
                        Path rel = root.relativize(p);
                        if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(kind)) continue;
                        String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                        try (Reader reader = Files.newBufferedReader(p)) {
                            files.put(Identifier.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5)), JsonParser.parseReader(reader).getAsJsonObject());
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return files;
    }

    private static java.nio.file.FileSystem jarFileSystem(URI uri) throws IOException {
        try { return FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { return FileSystems.getFileSystem(uri); }
    }
}
