/*
 * Runs the common setup. It registers the whistle, caravan, ghast and banner event handlers, sets
 * up the banner attachments and declares both banner payloads as server-to-client. It then
 * registers the rail blocks, saddlebag, camel chest and items, changes the defaults on horse
 * armor, forbids Mending on it and applies loot-table changes. The minecart entity types and items
 * are built as static fields when the class loads, but registerItems is what puts them into the
 * registries. WHISTLES is filled in the order the whistles are registered.
 */
package net.selnotro.transport;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.item.v1.EnchantmentEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.Enchantments;
import net.selnotro.transport.block.MvoTransportBlocks;
import net.selnotro.transport.camel.CamelCaravanEvents;
import net.selnotro.transport.camel.CamelChest;
import net.selnotro.transport.entity.MinecartDispenser;
import net.selnotro.transport.entity.MinecartDropper;
import net.selnotro.transport.ghast.GhastCargoEvents;
import net.selnotro.transport.horse.BoatBannerAttachment;
import net.selnotro.transport.horse.BoatBannerEvents;
import net.selnotro.transport.horse.BoatBannerPacket;
import net.selnotro.transport.horse.HorseBannerAttachment;
import net.selnotro.transport.horse.HorseBannerEvents;
import net.selnotro.transport.horse.HorseBannerPacket;
import net.selnotro.transport.horse.HorseSaddlebag;
import net.selnotro.transport.horse.HorseWhistleEvents;
import net.selnotro.transport.item.HorseWhistleItem;
import net.selnotro.transport.loot.LootTableModifications;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common initialization for MVO Transport mod.
 */
public class MvoTransportMod implements ModInitializer {
    /**
     * This is the namespace of every identifier created in this initializer and also the name of
     * the shared logger.
     */
    public static final String MOD_ID = "mvo_transport";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("MVO Transport loading...");

        HorseWhistleEvents.register();
        CamelCaravanEvents.register();
        GhastCargoEvents.register();
        HorseBannerEvents.register();
        BoatBannerEvents.register();
        HorseBannerAttachment.init();
        BoatBannerAttachment.init();
        // Both banner payload types are registered for server-to-client play traffic. The
        // receivers in the client initializer can only decode packets whose types are registered
        // here.
        PayloadTypeRegistry.playS2C().register(HorseBannerPacket.TYPE, HorseBannerPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(BoatBannerPacket.TYPE, BoatBannerPacket.CODEC);

        // Waxed rail blocks
        MvoTransportBlocks.register();

        // Horse saddlebag
        HorseSaddlebag.init();
        CamelChest.init();

        // Items
        registerItems();

        // Horse armor components (enchantability + durability)
        registerHorseArmorComponents();

        // Block mending enchantment on horse armor
        blockMendingOnHorseArmor();

        // Loot table modifications
        LootTableModifications.register();

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
        });

        LOGGER.info("MVO Transport loaded.");
    }

    // ------------------------------------------------------------------
    // Item registration
    // ------------------------------------------------------------------

    public static final EntityType<MinecartDispenser> MINECART_DISPENSER = EntityType.Builder
            .<MinecartDispenser>of(MinecartDispenser::new, MobCategory.MISC).sized(0.98f, 0.7f)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "minecart_dispenser")));
    /**
     * Like the dispenser cart above, this type uses the MISC category and a 0.98 wide by 0.7 tall
     * hitbox. The key passed to build carries the same id that registerMinecart later registers it
     * under.
     */
    public static final EntityType<MinecartDropper> MINECART_DROPPER = EntityType.Builder
            .<MinecartDropper>of(MinecartDropper::new, MobCategory.MISC).sized(0.98f, 0.7f)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "minecart_dropper")));
    /**
     * The item's id is set in its Properties before construction. It has to equal the id that
     * registerMinecart registers the item under, here minecart_dispenser.
     */
    public static final Item MINECART_DISPENSER_ITEM = new MinecartItem(MINECART_DISPENSER, new Item.Properties()
            .setId(ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath(MOD_ID, "minecart_dispenser"))));
    public static final Item MINECART_DROPPER_ITEM = new MinecartItem(MINECART_DROPPER, new Item.Properties()
            .setId(ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.fromNamespaceAndPath(MOD_ID, "minecart_dropper"))));

    /** Public map of all registered whistle items by name. */
    public static final Map<String, HorseWhistleItem> WHISTLES = new LinkedHashMap<>();

    /**
     * Builds one whistle, registers it and records it in WHISTLES. Durability comes from the first
     * match in the name, checked in the order diamond, emerald, iron. So horse_whistle_iron gets
     * 128, and a name with none of the three, such as horse_whistle_copper, falls through to 64.
     * The id set on the Properties and the registry id are built from the same name.
     */
    private void registerWhistle(String name, int range) {
        HorseWhistleItem item = new HorseWhistleItem(range, new Item.Properties()
                .durability(name.contains("diamond") ? 256 : name.contains("emerald") ? 192 : name.contains("iron") ? 128 : 64)
                .setId(ResourceKey.create(
                        BuiltInRegistries.ITEM.key(),
                        Identifier.fromNamespaceAndPath(MOD_ID, name))));
        Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, name), item);
        WHISTLES.put(name, item);
    }

    private void registerItems() {
        // Range grows by 32 per tier, from 64 to 160, alongside durability of 64, 128, 192 and 256
        // chosen in registerWhistle. The LinkedHashMap keeps WHISTLES in this copper-to-diamond
        // order.
        registerWhistle("horse_whistle_copper",  64);
        registerWhistle("horse_whistle_iron",    96);
        registerWhistle("horse_whistle_emerald", 128);
        registerWhistle("horse_whistle_diamond", 160);

        // Each minecart's entity type and the item that places it share one id.
        registerMinecart("minecart_dispenser", MINECART_DISPENSER, MINECART_DISPENSER_ITEM);
        registerMinecart("minecart_dropper", MINECART_DROPPER, MINECART_DROPPER_ITEM);
    }

    /**
     * Registers the entity type and its item under one identifier. The item's own id, fixed in its
     * Properties, has to equal this name so both registry entries agree.
     */
    private void registerMinecart(String name, EntityType<?> type, Item item) {
        Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, name), type);
        Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, name), item);
    }

    /**
     * Makes horse armor (all tiers) enchantable and gives it durability
     * via the ENCHANTABLE and MAX_DAMAGE components.
     */
    private void registerHorseArmorComponents() {
        // The modifier runs while default item components are built, so these values become the
        // defaults for every stack of these items. Enchantability runs from 9 for iron to 25 for
        // golden, and durability from 112 for golden to 592 for netherite.
        DefaultItemComponentEvents.MODIFY.register(context -> {
            context.modify(Items.IRON_HORSE_ARMOR, b -> {
                b.set(DataComponents.ENCHANTABLE, new Enchantable(9));
                b.set(DataComponents.MAX_DAMAGE, 208);
            });
            context.modify(Items.GOLDEN_HORSE_ARMOR, b -> {
                b.set(DataComponents.ENCHANTABLE, new Enchantable(25));
                b.set(DataComponents.MAX_DAMAGE, 112);
            });
            context.modify(Items.DIAMOND_HORSE_ARMOR, b -> {
                b.set(DataComponents.ENCHANTABLE, new Enchantable(10));
                b.set(DataComponents.MAX_DAMAGE, 528);
            });
            context.modify(Items.NETHERITE_HORSE_ARMOR, b -> {
                b.set(DataComponents.ENCHANTABLE, new Enchantable(15));
                b.set(DataComponents.MAX_DAMAGE, 592);
            });
        });
    }

    /**
     * Prevent Mending from being applied to horse armor.
     * Other enchantments are left to the default behavior.
     */
    private void blockMendingOnHorseArmor() {
        // The handler only gives an answer for Mending. It returns FALSE for the four horse armors
        // and DEFAULT for everything else, so other enchantments and items follow the normal
        // rules. For example, Unbreaking on iron horse armor returns at the first check.
        EnchantmentEvents.ALLOW_ENCHANTING.register((enchantment, target, context) -> {
            if (!enchantment.is(Enchantments.MENDING)) return TriState.DEFAULT;
            Item item = target.getItem();
            if (item == Items.IRON_HORSE_ARMOR || item == Items.GOLDEN_HORSE_ARMOR
                    || item == Items.DIAMOND_HORSE_ARMOR || item == Items.NETHERITE_HORSE_ARMOR) {
                return TriState.FALSE;
            }
            return TriState.DEFAULT;
        });
    }
}
