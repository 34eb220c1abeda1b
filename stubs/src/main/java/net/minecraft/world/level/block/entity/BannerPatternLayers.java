// Stand-in for Minecraft's BannerPatternLayers: a banner's pattern names, in order.
package net.minecraft.world.level.block.entity;

import java.util.List;

public record BannerPatternLayers(List<String> layers) {
    public static final BannerPatternLayers EMPTY = new BannerPatternLayers(List.of());
}
