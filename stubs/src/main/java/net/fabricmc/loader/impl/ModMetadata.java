// Stand-in for Fabric Loader's mod metadata: every fabric.mod.json on the class path, read with Gson.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ModMetadata {
    public final List<String> main = new ArrayList<>(), client = new ArrayList<>(), mixins = new ArrayList<>();

    private ModMetadata(JsonObject json) {
        // Only main and client entrypoints are read, while Fabric Loader also runs server and
        // custom entrypoints.
        JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        if (entrypoints.has("main")) entrypoints.getAsJsonArray("main").forEach(e -> main.add(name(e)));
        if (entrypoints.has("client")) entrypoints.getAsJsonArray("client").forEach(e -> client.add(name(e)));
        if (json.has("mixins")) json.getAsJsonArray("mixins").forEach(e -> mixins.add(name(e)));
    }

    private static String name(JsonElement e) {
        // Object entries keep only their config or value, so the adapter of an entrypoint and the
        // environment of a mixin config are ignored, though Fabric Loader honours both.
        return e.isJsonObject() ? e.getAsJsonObject().get(e.getAsJsonObject().has("config") ? "config" : "value").getAsString() : e.getAsString();
    }

    public static List<ModMetadata> scan() {
        List<ModMetadata> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new ModMetadata(JsonParser.parseReader(reader).getAsJsonObject()));
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return mods;
    }
}
