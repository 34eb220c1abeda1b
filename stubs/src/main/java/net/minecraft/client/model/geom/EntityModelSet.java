// Stand-in for Minecraft's EntityModelSet: no models are baked.
package net.minecraft.client.model.geom;

public class EntityModelSet {}
