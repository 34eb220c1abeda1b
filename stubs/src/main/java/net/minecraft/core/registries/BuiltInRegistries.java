// Stand-in for Minecraft's BuiltInRegistries, also holding the data registries (enchantments, instruments).
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    public static final Registry<Item> ITEM = add(new Registry<>(Registries.ITEM));
    public static final Registry<Block> BLOCK = add(new Registry<>(Registries.BLOCK));
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new Registry<>(Registries.ENTITY_TYPE));
    public static final Registry<Enchantment> ENCHANTMENT = add(new Registry<>(Registries.ENCHANTMENT));
    public static final Registry<Instrument> INSTRUMENT = add(new Registry<>(Registries.INSTRUMENT));

    @SuppressWarnings("unchecked")
    public static final HolderLookup.Provider ACCESS = new HolderLookup.Provider() {
        @Override public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            Registry<?> registry = ALL.get(key);
            if (registry == null) throw new IllegalStateException("Missing registry " + key);
            return (HolderLookup.RegistryLookup<T>) registry;
        }
    };

    private static <T> Registry<T> add(Registry<T> registry) { ALL.put(registry.key(), registry); return registry; }
}
