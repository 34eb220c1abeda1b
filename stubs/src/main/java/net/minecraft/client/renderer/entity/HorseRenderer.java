// Stand-in for Minecraft's HorseRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.world.entity.animal.equine.Horse;

public class HorseRenderer extends AbstractHorseRenderer<Horse, EquineRenderState, EntityModel<EquineRenderState>> {
    /**
     * Uses a bare EntityModel; Minecraft bakes a horse model from the context.
     */
    public HorseRenderer(EntityRendererProvider.Context context) { super(context, new EntityModel<>()); }
}
