// Stand-in for Minecraft's EntityType: a factory, a category and a size; the vanilla types the mod and its jobs use.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.boat.ChestBoat;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ServerPlayer> PLAYER = register("player", Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).sized(0.6f, 1.8f));
    public static final EntityType<Horse> HORSE = register("horse", Builder.of(Horse::new, MobCategory.CREATURE).sized(1.3965f, 1.6f));
    public static final EntityType<Camel> CAMEL = register("camel", Builder.of(Camel::new, MobCategory.CREATURE).sized(1.7f, 2.375f));
    public static final EntityType<HappyGhast> HAPPY_GHAST = register("happy_ghast", Builder.of(HappyGhast::new, MobCategory.CREATURE).sized(4f, 4f));
    public static final EntityType<Villager> VILLAGER = register("villager", Builder.of(Villager::new, MobCategory.MISC).sized(0.6f, 1.95f));
    public static final EntityType<Wolf> WOLF = register("wolf", Builder.of(Wolf::new, MobCategory.CREATURE).sized(0.6f, 0.85f));
    public static final EntityType<Sheep> SHEEP = register("sheep", Builder.of(Sheep::new, MobCategory.CREATURE).sized(0.9f, 1.3f));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6f, 1.95f));
    public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = register("block_display", Builder.of(Display.BlockDisplay::new, MobCategory.MISC).sized(0f, 0f));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<Minecart> MINECART = register("minecart", Builder.of(Minecart::new, MobCategory.MISC).sized(0.98f, 0.7f));
    public static final EntityType<Boat> OAK_BOAT = register("oak_boat", Builder.of(Boat::new, MobCategory.MISC).sized(1.375f, 0.5625f));
    public static final EntityType<ChestBoat> OAK_CHEST_BOAT = register("oak_chest_boat", Builder.of(ChestBoat::new, MobCategory.MISC).sized(1.375f, 0.5625f));

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final Identifier id;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, Identifier id) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.id = id;
    }

    public T create(Level level) { return factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /**
     * Gives a literal built from the id path here, e.g. happy_ghast becomes Happy ghast, where
     * Minecraft returns a translatable component.
     */
    public Component getDescription() { String p = id.getPath().replace('_', ' '); return Component.literal(Character.toUpperCase(p.charAt(0)) + p.substring(1)); }
    @Override public String toString() { return id.toString(); }

    public static Entity loadEntity(CompoundTag tag, Level level) {
        Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(tag.getString("id").orElseThrow())).create(level);
        entity.load(tag);
        return entity;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name),
                builder.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name))));
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, category, width, height, key.identifier()); }
    }
}
