// Stand-in for Minecraft's DispenserMenu: 3 x 3 slots of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class DispenserMenu extends AbstractContainerMenu {
    public DispenserMenu(int id, Inventory inventory, Container container) {
        super(MenuType.GENERIC_3x3, id);
        addContainerSlots(container, 9);
    }
}
