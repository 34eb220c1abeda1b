// Stand-in for Minecraft's MinecartItem: used on a rail, places a cart of its entity type.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.block.BaseRailBlock;

public class MinecartItem extends Item {
    private final EntityType<? extends AbstractMinecart> type;

    public MinecartItem(EntityType<? extends AbstractMinecart> type, Properties properties) { super(properties); this.type = type; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        if (!(context.getLevel().getBlockState(pos).getBlock() instanceof BaseRailBlock)) return InteractionResult.FAIL;
        AbstractMinecart cart = type.create(context.getLevel());
        // Minecraft lifts the cart slightly, and half a block more on a slope; this stub places it
        // at the block's own height.
        cart.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        context.getLevel().addFreshEntity(cart);
        if (!context.getPlayer().isCreative()) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
