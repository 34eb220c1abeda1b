// Stand-in for Minecraft's AbstractBoatRenderer: a boat's submit ends with its type-specific additions.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;

public abstract class AbstractBoatRenderer extends EntityRenderer<AbstractBoat, BoatRenderState> {
    protected AbstractBoatRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override public BoatRenderState createRenderState() { return new BoatRenderState(); }
    /**
     * Only the type additions are submitted, with a fixed light value, whereas Minecraft also
     * submits the boat model and water mask and uses the state's light.
     */
    @Override public void submit(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector collector) { submitTypeAdditions(state, poseStack, collector, 15728880); }
    protected void submitTypeAdditions(BoatRenderState state, PoseStack poseStack, SubmitNodeCollector collector, int light) {}
}
