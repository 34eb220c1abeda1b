// Stand-in for Minecraft's HolderLookup: finds registries and their entries by key.
package net.minecraft.core;

import java.util.Optional;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface RegistryLookup<T> {
        Optional<Holder.Reference<T>> get(ResourceKey<T> key);
        default Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing " + key)); }
    }

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
        /**
         * Returns the ops unchanged; Minecraft wraps them in RegistryOps so codecs can resolve
         * registry entries.
         */
        default <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) { return ops; }
    }
}
