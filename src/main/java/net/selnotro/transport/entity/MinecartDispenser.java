/*
 * Turns a minecart into a nine-slot dispenser that, when powered with no cooldown left, fires one
 * item from a random non-empty slot in the direction the cart is moving. activateMinecart builds a
 * temporary dispenser block state and BlockSource at the given position. It hands the chosen stack
 * to the item's registered dispense behavior and writes what comes back into the slot. The
 * cooldown field links activation, tick and saving: activation sets it, tick counts it down, and
 * the save methods persist it.
 */
package net.selnotro.transport.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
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
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.MvoTransportMod;

public class MinecartDispenser extends AbstractMinecartContainer {

    private static final DefaultDispenseItemBehavior DEFAULT_BEHAVIOR = new DefaultDispenseItemBehavior();
    /**
     * Ticks left before the cart may fire again; 0 means ready.
     */
    private int cooldown = 0;

    public MinecartDispenser(EntityType<? extends MinecartDispenser> type, Level level) {
        super(type, level);
    }

    /**
     * Nine slots match the three-by-three grid that DispenserMenu lays out over this container.
     */
    @Override
    public int getContainerSize() { return 9; }

    @Override
    public BlockState getDefaultDisplayBlockState() {
        return Blocks.DISPENSER.defaultBlockState()
                .setValue(DispenserBlock.FACING, Direction.NORTH);
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory inv) {
        return new DispenserMenu(syncId, inv, this);
    }

    @Override
    public Item getDropItem() { return MvoTransportMod.MINECART_DISPENSER_ITEM; }

    @Override
    public ItemStack getPickResult() {
        return new ItemStack(MvoTransportMod.MINECART_DISPENSER_ITEM);
    }

    @Override
    public void tick() {
        super.tick();
        // Counting down once per tick, the cooldown of 20 set on firing blocks the next shot for
        // twenty ticks.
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
        // Saves without the key read as 0, so such carts start ready to fire.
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

        // Each non-empty slot is equally likely, whatever its stack size: with items in slots 0, 4
        // and 7, nextInt(3) picks one of the three.
        int slot = slots[getRandom().nextInt(slots.length)];
        ItemStack stack = getItem(slot);

        // Compute fire direction from minecart movement
        Vec3 vel = getDeltaMovement();
        Direction fireDir;
        // The larger horizontal velocity component wins, with ties going to x: velocity (0.3, 0,
        // -0.5) gives NORTH, and a stationary cart gives EAST.
        if (Math.abs(vel.x) >= Math.abs(vel.z)) {
            fireDir = vel.x >= 0 ? Direction.EAST : Direction.WEST;
        } else {
            fireDir = vel.z >= 0 ? Direction.SOUTH : Direction.NORTH;
        }

        // Build a BlockSource for the dispenser behavior
        BlockState dispenserState = Blocks.DISPENSER.defaultBlockState()
                .setValue(DispenserBlock.FACING, fireDir);
        BlockSource source = new BlockSource(level, new BlockPos(x, y, z), dispenserState,
                new DispenserBlockEntity(new BlockPos(x, y, z), dispenserState) {
                    // What a behavior hands back, such as a filled bucket, goes into the cart.
                    @Override
                    public ItemStack insertItem(ItemStack remainder) {
                        // addItem returns whatever part of the remainder did not fit in the cart's
                        // slots.
                        return HopperBlockEntity.addItem(null, MinecartDispenser.this, remainder, null);
                    }
                });

        // Try the registered behavior first, fall back to plain item drop
        DispenseItemBehavior behavior = DispenserBlock.DISPENSER_REGISTRY.get(stack.getItem());
        if (behavior == null) {
            behavior = DEFAULT_BEHAVIOR;
        }

        ItemStack result = behavior.dispense(source, stack);
        // The behavior returns the stack left after dispensing, so writing it back shrinks the
        // slot, for example a stack of 16 becoming 15 when one item is fired.
        setItem(slot, result);
        cooldown = 20;
    }
}
