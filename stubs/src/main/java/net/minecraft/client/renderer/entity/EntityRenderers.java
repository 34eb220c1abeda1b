// Stand-in for Minecraft's EntityRenderers: a renderer provider per entity type; Fabric's feature callback runs as living renderers are made.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    static {
        // Only these types get renderers, whereas Minecraft registers one for every entity type,
        // so Minecraft.renderFrame throws for any other type in the level.
        register(EntityType.HORSE, HorseRenderer::new);
        register(EntityType.OAK_BOAT, BoatRenderer::new);
        register(EntityType.OAK_CHEST_BOAT, BoatRenderer::new);
        register(EntityType.MINECART, c -> new MinecartRenderer(c, ModelLayers.MINECART));
        for (EntityType<? extends LivingEntity> type : java.util.List.of(EntityType.PLAYER, EntityType.CAMEL, EntityType.HAPPY_GHAST,
                EntityType.VILLAGER, EntityType.WOLF, EntityType.SHEEP, EntityType.ZOMBIE)) {
            // These living types all share one plain renderer and an empty model, unlike
            // Minecraft's per-type renderers.
            register(type, c -> new LivingEntityRenderer<>(c, new EntityModel<>()));
        }
        register(EntityType.BLOCK_DISPLAY, EntityRenderer::new);
        register(EntityType.ITEM, EntityRenderer::new);
    }

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> {
            EntityRenderer<?, ?> renderer = provider.create(context);
            if (renderer instanceof LivingEntityRenderer living) {
                LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((EntityType<? extends LivingEntity>) type, living, living::addLayer, context);
            }
            renderers.put(type, renderer);
        });
        return renderers;
    }
}
