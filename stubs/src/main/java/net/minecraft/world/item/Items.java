// Stand-in for Minecraft's Items: the vanilla items the mod and its jobs use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", Item::new);
    public static final Item GOLDEN_HORSE_ARMOR = register("golden_horse_armor", Item::new);
    public static final Item DIAMOND_HORSE_ARMOR = register("diamond_horse_armor", Item::new);
    public static final Item NETHERITE_HORSE_ARMOR = register("netherite_horse_armor", Item::new);
    public static final Item DIAMOND_SWORD = register("diamond_sword", p -> new Item(p.durability(1561)));
    public static final Item CHEST = register("chest", Item::new);
    public static final Item GOAT_HORN = register("goat_horn", InstrumentItem::new);
    public static final Item RED_BANNER = register("red_banner", p -> new BannerItem(DyeColor.RED, p));
    public static final Item WHITE_BANNER = register("white_banner", p -> new BannerItem(DyeColor.WHITE, p));
    public static final Item MINECART = register("minecart", p -> new MinecartItem(EntityType.MINECART, p));
    public static final Item SADDLE = register("saddle", Item::new);
    public static final Item WHITE_HARNESS = register("white_harness", Item::new);
    public static final Item ARROW = register("arrow", Item::new);

    /**
     * No item id is set on the properties here, while Minecraft's register sets one before the
     * factory runs, and building an item without it fails.
     */
    private static Item register(String name, Function<Item.Properties, Item> factory) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), factory.apply(new Item.Properties()));
    }
}
