// Stand-in for Minecraft's ValueOutput: writes an entity's data into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }
    public void putInt(String key, int value) { tag.putInt(key, value); }

    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        ListTag list = new ListTag();
        tag.put(key, list);
        return value -> list.add(codec.encode(value));
    }

    public interface TypedOutputList<T> { void add(T value); }
}
