// Stand-in for Minecraft's SubmitNodeCollector: records what a frame submits (banners, with their pose, colour and patterns).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class SubmitNodeCollector {
    public record Banner(PoseStack.Pose pose, DyeColor color, BannerPatternLayers patterns) {}
    public final List<Object> submitted = new ArrayList<>();

    public void submitBanner(PoseStack.Pose pose, DyeColor color, BannerPatternLayers patterns) { submitted.add(new Banner(pose, color, patterns)); }
}
