/*
 * Turns a minecart into a nine-slot dropper that, when powered with no cooldown left, ejects one
 * item from a random non-empty slot as a plain item in the direction of travel. Unlike the
 * dispenser cart, it ignores item-specific behaviors and always uses the default drop behavior.
 * tick counts down the cooldown that activateMinecart sets, and the save methods persist it so a
 * reload keeps the wait.
 */
package net.selnotro.transport.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecartContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.MvoTransportMod;

public class MinecartDropper extends AbstractMinecartContainer {

    private static final DefaultDispenseItemBehavior DROP_BEHAVIOR = new DefaultDispenseItemBehavior();
    /**
     * Ticks before the next drop is allowed; 0 means ready.
     */
    private int cooldown = 0;

    public MinecartDropper(EntityType<? extends MinecartDropper> type, Level level) {
        super(type, level);
    }

    /**
     * Nine slots fit the three-by-three grid of DispenserMenu.
     */
    @Override
    public int getContainerSize() { return 9; }

    @Override
    public BlockState getDefaultDisplayBlockState() {
        return Blocks.DROPPER.defaultBlockState()
                .setValue(DispenserBlock.FACING, Direction.NORTH);
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory inv) {
        return new DispenserMenu(syncId, inv, this);
    }

    @Override
    public Item getDropItem() { return MvoTransportMod.MINECART_DROPPER_ITEM; }

    @Override
    public ItemStack getPickResult() {
        return new ItemStack(MvoTransportMod.MINECART_DROPPER_ITEM);
    }

    @Override
    public void tick() {
        super.tick();
        if (cooldown > 0) cooldown--;
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Cooldown", cooldown);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key defaults to 0, leaving the cart ready.
        cooldown = input.getIntOr("Cooldown", 0);
    }

    @Override
    public void activateMinecart(ServerLevel level, int x, int y, int z, boolean powered) {
        if (!powered || cooldown > 0) return;

        // Collect non-empty slots
        int[] slots = java.util.stream.IntStream.range(0, getContainerSize())
                .filter(i -> !getItem(i).isEmpty())
                .toArray();
        if (slots.length == 0) return;

        // The pick is uniform among filled slots, so a single item in one slot is as likely as a
        // full stack in another.
        int slot = slots[getRandom().nextInt(slots.length)];
        ItemStack stack = getItem(slot);

        // Compute fire direction from minecart movement
        Vec3 vel = getDeltaMovement();
        Direction fireDir;
        // The rule matches the dispenser cart: the dominant horizontal velocity axis picks the
        // face, so velocity (-0.4, 0, 0.1) fires WEST.
        if (Math.abs(vel.x) >= Math.abs(vel.z)) {
            fireDir = vel.x >= 0 ? Direction.EAST : Direction.WEST;
        } else {
            fireDir = vel.z >= 0 ? Direction.SOUTH : Direction.NORTH;
        }

        // Build a BlockSource and drop the item as a plain item
        BlockState dropperState = Blocks.DROPPER.defaultBlockState()
                .setValue(DispenserBlock.FACING, fireDir);
        // No block entity is supplied, so unlike the dispenser cart nothing is routed back into
        // this cart's slots.
        BlockSource source = new BlockSource(level, new BlockPos(x, y, z), dropperState, null);

        ItemStack result = DROP_BEHAVIOR.dispense(source, stack);
        // The default behavior returns the stack minus the one item it ejected, and that replaces
        // the slot's contents, so a slot holding one item becomes empty.
        setItem(slot, result);
        cooldown = 20;
    }
}
