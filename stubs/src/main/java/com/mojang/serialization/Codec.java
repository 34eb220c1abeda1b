// Stand-in for DataFixerUpper's Codec: encodes a value to an NBT tag and back.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Tag encode(A value);
    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override public Tag encode(A value) { return encoder.apply(value); }
            @Override public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }

    /**
     * Ignores ops and casts the tag; DataFixerUpper encodes through the given ops.
     */
    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return DataResult.success((T) encode(value)); }

    default Codec<List<A>> listOf() {
        return of(list -> { ListTag tag = new ListTag(); list.forEach(v -> tag.add(encode(v))); return tag; },
                tag -> { List<A> list = new ArrayList<>(); ((ListTag) tag).forEach(t -> list.add(decode(t))); return List.copyOf(list); });
    }
}
