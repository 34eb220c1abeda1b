// Stand-in for Minecraft's AbstractHorseRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

public abstract class AbstractHorseRenderer<T extends AbstractHorse, S extends EquineRenderState, M extends EntityModel<? super S>> extends LivingEntityRenderer<T, S, M> {
    protected AbstractHorseRenderer(EntityRendererProvider.Context context, M model) { super(context, model); }
    @SuppressWarnings("unchecked") @Override public S createRenderState() { return (S) new EquineRenderState(); }
}
