// Stand-in for Minecraft's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public interface LootItemCondition {
    /**
     * Minecraft's test takes a LootContext, not a RandomSource.
     */
    boolean test(RandomSource random);

    interface Builder { LootItemCondition build(); }
}
