/*
 * Presents a ghast cargo container as a standard chest screen, using the nine-by-six menu type for
 * six rows and nine-by-three otherwise, so the screen matches the container's 54 or 27 slots.
 */
package net.selnotro.transport.ghast;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class GhastCargoMenu extends ChestMenu {
    // rows = 3 for single chest, 6 for double chest
    public GhastCargoMenu(int id, Inventory playerInv, Container container, int rows) {
        super(rows == 6 ? MenuType.GENERIC_9x6 : MenuType.GENERIC_9x3,
              id, playerInv, container, rows);
    }
}
