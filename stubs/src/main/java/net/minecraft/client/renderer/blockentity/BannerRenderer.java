// Stand-in for Minecraft's BannerRenderer: submits a banner into the collector.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.AtlasManager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class BannerRenderer {
    public BannerRenderer(EntityModelSet models, AtlasManager atlases) {}

    /**
     * Attachment, light, overlay and outline colour are ignored and no model is drawn, whereas
     * Minecraft uses them to pick the model and light it.
     */
    public void submitSpecial(BannerBlock.AttachmentType attachment, PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay,
            DyeColor color, BannerPatternLayers patterns, int outlineColor) {
        collector.submitBanner(poseStack.last(), color, patterns);
    }
}
