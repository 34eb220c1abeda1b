// Stand-in for Minecraft's Enchantment: the items it supports, as read from its data file.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Predicate<ItemStack> supportedItems) {
    public static Enchantment fromJson(JsonObject json) {
        var ids = new java.util.HashSet<Identifier>();
        // Reads only a list of ids; Minecraft also allows one id or a tag.
        json.getAsJsonArray("supported_items").forEach(e -> ids.add(Identifier.parse(e.getAsString())));
        return new Enchantment(stack -> ids.contains(BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    public boolean isSupportedItem(ItemStack stack) { return supportedItems.test(stack); }
}
