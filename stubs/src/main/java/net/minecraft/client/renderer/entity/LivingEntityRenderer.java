// Stand-in for Minecraft's LivingEntityRenderer: submits each of its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected final M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model) { super(context); this.model = model; }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }
    @SuppressWarnings("unchecked") @Override public S createRenderState() { return (S) new LivingEntityRenderState(); }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        // Submits only the layers, with a fixed light value and zero angles; Minecraft also
        // submits the model and passes the state's light and rotations.
        for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, collector, 15728880, state, 0, 0);
    }
}
