// Stand-in for Minecraft's LootPool: if every condition passes, rolls picks among equally weighted entries.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootPool(NumberProvider rolls, List<LootItemCondition> conditions, List<LootItem> entries) {
    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        for (LootItemCondition c : conditions) if (!c.test(random)) return;
        // Each entry is equally likely; Minecraft weights entries and adds bonus rolls scaled by
        // luck.
        for (int n = rolls.getInt(random); n > 0 && !entries.isEmpty(); n--) output.accept(entries.get(random.nextInt(entries.size())).create(random));
    }

    public static class Builder {
        private NumberProvider rolls = r -> 1;
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();
        public Builder setRolls(NumberProvider rolls) { this.rolls = rolls; return this; }
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }
        public Builder add(LootItem.Builder entry) { entries.add(entry.build()); return this; }
        public LootPool build() { return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries)); }
    }
}
