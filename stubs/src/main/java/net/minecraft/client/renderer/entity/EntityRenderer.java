// Stand-in for Minecraft's EntityRenderer: extracts a render state and submits it; draws nothing itself.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    public EntityRenderer(EntityRendererProvider.Context context) {}

    @SuppressWarnings("unchecked") public S createRenderState() { return (S) new EntityRenderState(); }
    /**
     * Only the current position is copied, with no interpolation by partialTick, and Minecraft's
     * version fills in far more of the state.
     */
    public void extractRenderState(T entity, S state, float partialTick) { state.x = entity.getX(); state.y = entity.getY(); state.z = entity.getZ(); }
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {}

    public final void submitEntity(T entity, PoseStack poseStack, SubmitNodeCollector collector) {
        S state = createRenderState();
        extractRenderState(entity, state, 1.0f);
        submit(state, poseStack, collector);
    }
}
