// Stand-in for Minecraft's HopperBlockEntity: moving a stack into the first empty slot of a container.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class HopperBlockEntity {
    public static ItemStack addItem(Container source, Container destination, ItemStack stack, Direction direction) {
        for (int i = 0; i < destination.getContainerSize(); i++) {
            if (destination.getItem(i).isEmpty()) { destination.setItem(i, stack); return ItemStack.EMPTY; }
        }
        return stack;
    }
}
