// Stand-in for Minecraft's AbstractContainerMenu: the container's slots (the player's own slots are left out).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    /**
     * Type and id are dropped here; the game's menu stores both.
     */
    protected AbstractContainerMenu(MenuType<?> type, int containerId) {}

    public Slot getSlot(int index) { return slots.get(index); }

    protected void addContainerSlots(Container container, int size) {
        if (container.getContainerSize() < size) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
        for (int i = 0; i < size; i++) slots.add(new Slot(container, i));
    }
}
