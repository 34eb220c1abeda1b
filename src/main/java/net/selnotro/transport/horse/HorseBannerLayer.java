/*
 * Client render layer that draws a banner on a horse. It finds the horse entity at the render
 * state's position, reads its banner from HorseBannerClientCache, and submits a scaled
 * ground-style banner using the item's base color and pattern layers. It draws nothing when there
 * is no level, no horse inside the box, or no banner item in the cache.
 */
package net.selnotro.transport.horse;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.phys.AABB;

/**
 * Generic over any equine render state and its model, so one layer works with every horse renderer
 * it is added to.
 */
public class HorseBannerLayer<S extends EquineRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M>
{
    private final BannerRenderer bannerRenderer;
    
    public HorseBannerLayer(RenderLayerParent<S, M> parent, BannerRenderer bannerRenderer)
    {
        super(parent);
        this.bannerRenderer = bannerRenderer;
    }
    
    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float limbSwing, float limbSwingAmount)
    {
        Minecraft mc = Minecraft.getInstance();
        // With no client level there are no entities to search, so nothing is drawn.
        if (mc.level == null) return;
        
        // The render state carries only a position, so the entity is found by searching a box
        // around it. For example, a state at (10, 64, -3) gives x 9.5 to 10.5, y 63.5 to 65.5 and
        // z -3.5 to -2.5.
        double x = state.x, y = state.y, z = state.z;
        AABB box = new AABB(x - 0.5, y - 0.5, z - 0.5, x + 0.5, y + 1.5, z + 0.5);
        
        List<AbstractHorse> horses = mc.level.getEntitiesOfClass(AbstractHorse.class, box);
        if (horses.isEmpty()) return;
        
        // When several horses overlap the box, the first one in the list is used.
        AbstractHorse horse = horses.get(0);
        ItemStack banner = HorseBannerClientCache.get(horse);
        if (banner.isEmpty()) return;
        // Patterns and color come from BannerItem, so a cached stack of any other item is skipped.
        if (!(banner.getItem() instanceof BannerItem bannerItem)) return;
        
        System.out.println("[BOHA] rendering banner for horse " + horse.getId());
        
        // A banner with no pattern component is drawn with BannerPatternLayers.EMPTY, which shows
        // only its base color.
        var patterns = banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        
        // The push is matched by the pop below, so the translation and the 0.7 scale do not carry
        // over into later layers.
        poseStack.pushPose();
        poseStack.translate(0, 0.3, 0.5);
        poseStack.scale(0.7f, 0.7f, 0.7f);
        
        // Draws the free-standing (GROUND) banner shape with no damage overlay, using the light
        // value passed to this layer.
        bannerRenderer.submitSpecial(BannerBlock.AttachmentType.GROUND, poseStack, collector, light, OverlayTexture.NO_OVERLAY, bannerItem.getColor(), patterns, 0);
        
        poseStack.popPose();
    }
}
