// Stand-in for Minecraft's BlockBehaviour: holds the block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }

    public static class Properties {
        public boolean solid = true;
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) { Properties p = new Properties(); p.solid = block.properties.solid; return p; }
        public Properties noCollision() { solid = false; return this; }
        /**
         * The id is ignored here; Minecraft stores it and requires it.
         */
        public Properties setId(ResourceKey<Block> id) { return this; }
    }
}
