// Stand-in for Minecraft's LootTable: pools rolled with a random source.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools;

    private LootTable(List<LootPool> pools) { this.pools = pools; }
    public static Builder lootTable() { return new Builder(); }
    public int poolCount() { return pools.size(); }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        // Stacks are returned as made; Minecraft splits any larger than the item's max stack size.
        pools.forEach(p -> p.addRandomItems(items::add, random));
        return items;
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }
        public LootTable build() { return new LootTable(List.copyOf(pools)); }
    }
}
