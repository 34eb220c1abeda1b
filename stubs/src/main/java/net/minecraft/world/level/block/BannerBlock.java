// Stand-in for Minecraft's BannerBlock: only how a banner is attached.
package net.minecraft.world.level.block;

public class BannerBlock {
    public enum AttachmentType { GROUND }
}
