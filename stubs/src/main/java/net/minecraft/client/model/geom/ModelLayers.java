// Stand-in for Minecraft's ModelLayers: the minecart model layer.
package net.minecraft.client.model.geom;

public class ModelLayers {
    public static final ModelLayerLocation MINECART = new ModelLayerLocation("minecart", "main");
}
