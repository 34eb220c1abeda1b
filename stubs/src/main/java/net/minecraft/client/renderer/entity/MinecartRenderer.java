// Stand-in for Minecraft's MinecartRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

public class MinecartRenderer extends EntityRenderer<AbstractMinecart, EntityRenderState> {
    /**
     * The layer is ignored; Minecraft bakes the minecart model from it.
     */
    public MinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) { super(context); }
}
