// Stand-in for Minecraft's AbstractMinecartContainer: a cart with slots, saved as "Items" and dropped when broken.
package net.minecraft.world.entity.vehicle.minecart;

import java.util.Arrays;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractMinecartContainer extends AbstractMinecart implements Container {
    private final ItemStack[] items;

    protected AbstractMinecartContainer(EntityType<?> type, Level level) {
        super(type, level);
        items = new ItemStack[getContainerSize()];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    protected abstract AbstractContainerMenu createMenu(int id, Inventory inventory);
    /**
     * Reads the slot directly here, while Minecraft first fills a cart that still has a loot
     * table.
     */
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    @Override public ItemStack removeItem(int slot, int amount) { return items[slot].split(amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack s = items[slot]; items[slot] = ItemStack.EMPTY; return s; }
    @Override public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }
    @Override public void setChanged() {}
    /**
     * Only checks removal here, while Minecraft also requires the player to be near the cart.
     */
    @Override public boolean stillValid(Player player) { return !isRemoved(); }
    @Override public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }

    @Override
    protected void destroy(ServerLevel level) {
        super.destroy(level);
        for (ItemStack stack : items) spawnAtLocation(level, stack);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        var list = output.list("Items", ItemStackWithSlot.CODEC);
        for (int i = 0; i < items.length; i++) if (!items[i].isEmpty()) list.add(new ItemStackWithSlot(i, items[i]));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        clearContent();
        input.listOrEmpty("Items", ItemStackWithSlot.CODEC).forEach(s -> { if (s.isValidInContainer(items.length)) items[s.slot()] = s.stack(); });
    }
}
