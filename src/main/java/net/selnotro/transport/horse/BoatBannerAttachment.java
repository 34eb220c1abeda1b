/*
 * Registers a saved attachment type on boats that holds the banner item, keyed by the id
 * mvo_transport:boat_banner.
 */
package net.selnotro.transport.horse;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class BoatBannerAttachment
{
    /**
     * Registration runs when the class initializes. OPTIONAL_CODEC also accepts an empty stack
     * when saving and loading.
     */
    public static final AttachmentType<ItemStack> BANNER = AttachmentRegistry.<ItemStack>builder()
            .persistent(ItemStack.OPTIONAL_CODEC)
            .buildAndRegister(Identifier.fromNamespaceAndPath("mvo_transport", "boat_banner"));
    
    /**
     * Empty on purpose: calling it loads the class, which forces the static registration above to
     * run.
     */
    public static void init()
    {
    }
}
