// Stand-in for Fabric API's EnchantmentEvents: asked whenever the host checks an enchantment against a stack.
package net.fabricmc.fabric.api.item.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentEvents {
    public static final Event<AllowEnchanting> ALLOW_ENCHANTING = new Event<>(ls -> (enchantment, target, context) -> {
        for (AllowEnchanting l : ls) {
            TriState r = l.allowEnchanting(enchantment, target, context);
            if (r != TriState.DEFAULT) return r;
        }
        return TriState.DEFAULT;
    });

    public interface AllowEnchanting { TriState allowEnchanting(Holder<Enchantment> enchantment, ItemStack target, EnchantingContext context); }
}
