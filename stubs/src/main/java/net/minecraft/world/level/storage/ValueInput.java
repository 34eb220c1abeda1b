// Stand-in for Minecraft's ValueInput: reads an entity's data from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }
    public int getIntOr(String key, int fallback) { return tag.getInt(key).orElse(fallback); }
    public <T> List<T> listOrEmpty(String key, Codec<T> codec) { return tag.get(key) instanceof ListTag list ? codec.listOf().decode(list) : List.of(); }
}
