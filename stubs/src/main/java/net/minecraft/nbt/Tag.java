// Stand-in for Minecraft's NBT Tag: compound and list tags; other values are plain Java values.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
