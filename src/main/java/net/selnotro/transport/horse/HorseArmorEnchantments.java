/*
 * Holds registry keys for three enchantments in the mvo_transport namespace and one for the
 * vanilla thorns enchantment, plus two linear bonus formulas.
 */
package net.selnotro.transport.horse;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class HorseArmorEnchantments {
    public static final ResourceKey<Enchantment> SWIFT_HOOVES = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("mvo_transport", "swift_hooves"));
    public static final ResourceKey<Enchantment> VIGOROUS_LEAP = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("mvo_transport", "vigorous_leap"));
    public static final ResourceKey<Enchantment> PATHFINDER = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("mvo_transport", "pathfinder"));
    /**
     * Points at the vanilla thorns enchantment, so lookups with this key find the base-game entry
     * rather than one in the mod's namespace.
     */
    public static final ResourceKey<Enchantment> THORNS_COMPAT = ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("minecraft", "thorns"));

    /**
     * Grows by 0.15 per level: level 3 gives 0.45, and level 0 gives 0.
     */
    public static double getSpeedBonus(int level) { return 0.15 * level; }
    public static double getJumpBonus(int level) { return 0.15 * level; }
}
