// Stand-in for Minecraft's LootItem entry: one item, passed through its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public record LootItem(Item item, List<LootItemFunction> functions) {
    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public ItemStack create(RandomSource random) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction f : functions) stack = f.apply(stack, random);
        return stack;
    }

    public static class Builder {
        private final Item item;
        private final List<LootItemFunction> functions = new ArrayList<>();
        private Builder(Item item) { this.item = item; }
        public Builder apply(LootItemFunction.Builder function) { functions.add(function.build()); return this; }
        public LootItem build() { return new LootItem(item, List.copyOf(functions)); }
    }
}
