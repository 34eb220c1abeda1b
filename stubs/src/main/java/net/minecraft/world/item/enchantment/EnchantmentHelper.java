// Stand-in for Minecraft's EnchantmentHelper: an entity's highest level of an enchantment over its equipment.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class EnchantmentHelper {
    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int level = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) level = Math.max(level, entity.getItemBySlot(slot).getEnchantmentLevel(enchantment));
        return level;
    }
}
