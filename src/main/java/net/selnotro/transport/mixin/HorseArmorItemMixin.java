/*
 * Makes the iron, golden, diamond and netherite horse armour items enchantable. It does this by
 * adding an Enchantable component to the component map each item returns. If that map already has
 * the component, it is left untouched. Golden gets the highest enchantability value, 25, then
 * netherite 15, diamond 10 and iron 9.
 */
package net.selnotro.transport.mixin;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class HorseArmorItemMixin {

    @Inject(method = "components", at = @At("RETURN"), cancellable = true)
    private void mvo_injectEnchantable(CallbackInfoReturnable<DataComponentMap> cir) {
        Item self = (Item)(Object)this;
        if (self != Items.IRON_HORSE_ARMOR && self != Items.GOLDEN_HORSE_ARMOR
                && self != Items.DIAMOND_HORSE_ARMOR && self != Items.NETHERITE_HORSE_ARMOR) return;

        // This runs on every components() call and builds a new map with all original components
        // plus the added one.
        DataComponentMap original = cir.getReturnValue();
        if (original.has(DataComponents.ENCHANTABLE)) return;

        int value;
        if (self == Items.GOLDEN_HORSE_ARMOR) value = 25;
        else if (self == Items.NETHERITE_HORSE_ARMOR) value = 15;
        else if (self == Items.DIAMOND_HORSE_ARMOR) value = 10;
        else value = 9; // iron

        cir.setReturnValue(DataComponentMap.builder()
                .addAll(original)
                .set(DataComponents.ENCHANTABLE, new Enchantable(value))
                .build());
    }
}
