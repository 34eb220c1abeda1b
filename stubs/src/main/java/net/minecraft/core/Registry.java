// Stand-in for Minecraft's Registry: ids to values, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new java.util.IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        // No frozen check, so this stub takes registrations at any time, while Minecraft throws
        // once a registry is frozen.
        if (registry.entries.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id);
        registry.entries.put(id, new Holder.Reference<>(ResourceKey.create(registry.key, id), value));
        registry.ids.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T getValue(Identifier id) { Holder.Reference<T> ref = entries.get(id); return ref == null ? null : ref.value(); }
    public Identifier getKey(T value) { return ids.get(value); }
    public Set<Identifier> keySet() { return entries.keySet(); }
    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(entries.get(key.identifier())); }
}
