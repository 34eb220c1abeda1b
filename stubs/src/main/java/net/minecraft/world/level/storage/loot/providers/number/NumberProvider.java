// Stand-in for Minecraft's NumberProvider.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public interface NumberProvider {
    /**
     * Minecraft's getInt takes a LootContext instead.
     */
    int getInt(RandomSource random);
}
