// Stand-in for Minecraft's UseOnContext: a player using a held item on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record UseOnContext(Player getPlayer, InteractionHand getHand, BlockPos getClickedPos) {
    public Level getLevel() { return getPlayer.level(); }
    public ItemStack getItemInHand() { return getPlayer.getItemInHand(getHand); }
}
