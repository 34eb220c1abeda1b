// Stand-in for Minecraft's Display entities: a block display shows one block state.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) { super(type, level); }

    public static class BlockDisplay extends Display {
        /**
         * A plain field here, whereas the game keeps synced entity data.
         */
        private BlockState blockState = Blocks.AIR.defaultBlockState();
        public BlockDisplay(EntityType<?> type, Level level) { super(type, level); }
        public BlockState getBlockState() { return blockState; }
        public void setBlockState(BlockState state) { blockState = state; }
    }
}
