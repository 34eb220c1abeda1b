// Stand-in for Minecraft's ItemStackWithSlot: a stack and its slot index.
package net.minecraft.world;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public record ItemStackWithSlot(int slot, ItemStack stack) {
    public static final Codec<ItemStackWithSlot> CODEC = Codec.of(
            s -> { CompoundTag tag = (CompoundTag) ItemStack.OPTIONAL_CODEC.encode(s.stack()); tag.putByte("Slot", (byte) s.slot()); return tag; },
            t -> new ItemStackWithSlot(((Byte) ((CompoundTag) t).get("Slot")), ItemStack.OPTIONAL_CODEC.decode(t)));

    public boolean isValidInContainer(int size) { return slot >= 0 && slot < size; }
}
