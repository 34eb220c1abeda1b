// Stand-in for Minecraft's LootItemRandomChanceCondition: passes with the given chance.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemRandomChanceCondition {
    public static LootItemCondition.Builder randomChance(float chance) { return () -> random -> random.nextFloat() < chance; }
}
