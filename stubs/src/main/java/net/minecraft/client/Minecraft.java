// Stand-in for Minecraft's client: shares the server's level and player (as an integrated client would see them) and renders frames into a recording collector.
package net.minecraft.client;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * These are typed as Level and Player so that the server's objects fit, whereas Minecraft's
     * fields are a ClientLevel and a LocalPlayer.
     */
    public Level level;
    public Player player;
    public final Gui gui = new Gui(this);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final AtlasManager atlasManager = new AtlasManager();
    private Map<EntityType<?>, EntityRenderer<?, ?>> renderers;

    public static Minecraft getInstance() { return INSTANCE; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public AtlasManager getAtlasManager() { return atlasManager; }

    /**
     * Minecraft has no such method, and here entities are submitted with no camera and no culling.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public SubmitNodeCollector renderFrame() {
        if (renderers == null) renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(entityModels));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        for (Entity entity : level.getAllEntities()) {
            EntityRenderer renderer = renderers.get(entity.getType());
            if (renderer == null) throw new IllegalStateException("No entity renderer for " + entity.getType());
            renderer.submitEntity(entity, new PoseStack(), collector);
        }
        return collector;
    }
}
