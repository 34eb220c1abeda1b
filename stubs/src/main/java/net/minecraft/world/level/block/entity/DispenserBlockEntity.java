// Stand-in for Minecraft's DispenserBlockEntity: nine slots that take what a dispense behaviour hands back.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends SimpleContainer {
    public DispenserBlockEntity(BlockPos pos, BlockState blockState) { super(9); }
    public ItemStack insertItem(ItemStack stack) { return HopperBlockEntity.addItem(null, this, stack, null); }
}
