// Stand-in for Minecraft's DefaultDispenseItemBehavior: throws one item out of the facing side.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        ItemEntity item = new ItemEntity(source.level(), source.pos().getX() + 0.5 + 0.7 * facing.getStepX(),
                source.pos().getY() + 0.5 + 0.7 * facing.getStepY(), source.pos().getZ() + 0.5 + 0.7 * facing.getStepZ(), stack.split(1));
        // Fixed speed 0.3 along the facing; Minecraft randomizes speed and spread, and plays a
        // sound and particles.
        item.setDeltaMovement(new net.minecraft.world.phys.Vec3(facing.getStepX() * 0.3, facing.getStepY() * 0.3, facing.getStepZ() * 0.3));
        source.level().addFreshEntity(item);
        return stack;
    }
}
