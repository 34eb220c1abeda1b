// Stand-in for Minecraft's EntityModel: no geometry.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class EntityModel<S extends EntityRenderState> {}
