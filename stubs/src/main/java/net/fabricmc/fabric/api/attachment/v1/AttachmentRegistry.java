// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public class AttachmentRegistry {
    /**
     * Public in this stub; Fabric API exposes no registered-types map on AttachmentRegistry.
     */
    public static final Map<Identifier, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    public static <A> Builder<A> builder() { return new Builder<>(); }

    public static class Builder<A> {
        private Codec<A> codec;
        private Supplier<A> initializer;

        public Builder<A> persistent(Codec<A> codec) { this.codec = codec; return this; }
        public Builder<A> initializer(Supplier<A> initializer) { this.initializer = initializer; return this; }

        public AttachmentType<A> buildAndRegister(Identifier id) {
            if (TYPES.containsKey(id)) throw new IllegalArgumentException("Duplicate attachment type " + id);
            AttachmentType<A> type = new AttachmentType<>(id, codec, initializer);
            TYPES.put(id, type);
            return type;
        }
    }
}
