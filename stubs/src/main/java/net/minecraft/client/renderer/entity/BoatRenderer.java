// Stand-in for Minecraft's BoatRenderer.
package net.minecraft.client.renderer.entity;

public class BoatRenderer extends AbstractBoatRenderer {
    /**
     * Minecraft's constructor also takes a model layer.
     */
    public BoatRenderer(EntityRendererProvider.Context context) { super(context); }
}
