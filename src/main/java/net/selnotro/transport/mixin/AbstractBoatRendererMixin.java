/*
 * Draws a banner on boats after the vanilla boat model is submitted for rendering. The render
 * state carries only a position, so the hook looks up boat entities in a small box around it in
 * the client level. It then reads the banner stack cached for that boat in BoatBannerClientCache
 * and submits a ground-style banner with the stack's color and patterns, shifted and shrunk inside
 * a pushed pose.
 */
package net.selnotro.transport.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.entity.AbstractBoatRenderer;
import net.minecraft.client.renderer.entity.state.BoatRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.phys.AABB;
import net.selnotro.transport.horse.BoatBannerClientCache;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractBoatRenderer.class)
public class AbstractBoatRendererMixin {

    @Inject(method = "submitTypeAdditions", at = @At("RETURN"))
    private void mvo_submitBoatBanner(
            BoatRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            int light,
            CallbackInfo ci
    ) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // The box is 2 blocks wide on x and z and runs from half a block below the render position
        // to 1.5 above; a state at (10, 64, 5) matches boats overlapping x 9 to 11, y 63.5 to
        // 65.5, z 4 to 6.
        AABB box = new AABB(
                state.x - 1.0, state.y - 0.5, state.z - 1.0,
                state.x + 1.0, state.y + 1.5, state.z + 1.0
        );

        List<AbstractBoat> boats = mc.level.getEntitiesOfClass(AbstractBoat.class, box);
        if (boats.isEmpty()) return;

        // With several boats in range, the first entity returned is used; it is not matched
        // further against the render state.
        AbstractBoat boat = boats.get(0);
        ItemStack bannerStack = BoatBannerClientCache.get(boat);
        // An empty stack means no banner is cached for this boat, so nothing is drawn.
        if (bannerStack.isEmpty()) return;

        if (!(bannerStack.getItem() instanceof BannerItem bannerItem)) return;

        // A banner stack without pattern data falls back to the EMPTY layers and draws as its
        // plain base color.
        BannerPatternLayers patterns = bannerStack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);

        BannerRenderer renderer = new BannerRenderer(mc.getEntityModels(), mc.getAtlasManager());

        // Push and pop keep the translate and scale local to the banner, so the caller's pose is
        // unchanged when this returns.
        poseStack.pushPose();
        poseStack.translate(0.0, 0.5, -0.5);
        poseStack.scale(0.7f, 0.7f, 0.7f);

        renderer.submitSpecial(
                BannerBlock.AttachmentType.GROUND,
                poseStack,
                collector,
                light,
                OverlayTexture.NO_OVERLAY,
                bannerItem.getColor(),
                patterns,
                0
        );

        poseStack.popPose();
    }
}
