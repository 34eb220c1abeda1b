/*
 * Server-side rules for banners on any AbstractHorse. A sneaking main-hand use with a banner
 * attaches a one-item copy, and a sneaking use with an empty hand detaches it and drops it. Death
 * also drops the banner. Changes are sent to all players in the horse's level right away, and each
 * joining player gets every horse's banner. Unlike the boat code, there is no periodic resend, so
 * clients depend on those two paths.
 */
package net.selnotro.transport.horse;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;

public class HorseBannerEvents
{
    public static void register()
    {
        // use horse: place or remove banner
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
        {
            // Only the server changes the attachment; client calls return PASS.
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(entity instanceof AbstractHorse horse)) return InteractionResult.PASS;
            if (!player.isShiftKeyDown()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            
            ItemStack held = player.getItemInHand(hand);
            ServerLevel level = (ServerLevel) world;
            
            if (held.getItem() instanceof BannerItem)
            {
                // A horse that already has a banner ignores another one. The held banner is kept
                // and the use passes on.
                if (horse.hasAttached(HorseBannerAttachment.BANNER)) return InteractionResult.PASS;
                
                // A one-item copy is stored, so shrinking the player's stack next leaves the
                // stored banner unchanged.
                horse.setAttached(HorseBannerAttachment.BANNER, held.copyWithCount(1));
                if (!player.isCreative()) held.shrink(1);
                syncToTracking(horse, level);
                return InteractionResult.SUCCESS;
            }
            
            // An empty hand is required to take the banner off; any other held item leads to PASS.
            if (held.isEmpty() && horse.hasAttached(HorseBannerAttachment.BANNER))
            {
                // Read before removal so the stack is still available to drop once the attachment
                // is gone.
                ItemStack stored = horse.getAttached(HorseBannerAttachment.BANNER);
                horse.removeAttached(HorseBannerAttachment.BANNER);
                horse.spawnAtLocation(level, stored);
                syncToTracking(horse, level);
                return InteractionResult.SUCCESS;
            }
            
            return InteractionResult.PASS;
        });
        
        // A dying horse drops its banner.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) ->
        {
            // The level check both limits the drop to the server and supplies the ServerLevel that
            // spawnAtLocation needs.
            if (entity instanceof AbstractHorse horse && horse.level() instanceof ServerLevel level) dropBannerOnDeath(horse, level);
        });
        
        // sync to joining player
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
        {
            ServerPlayer joined = handler.getPlayer();
            // Queued as a server task rather than scanned inside the join callback.
            server.execute(() ->
            {
                for (ServerLevel level : server.getAllLevels())
                {
                    for (var entity : level.getAllEntities())
                    {
                        // One packet per bannered horse across all levels goes to the joining
                        // player only.
                        if (entity instanceof AbstractHorse horse && horse.hasAttached(HorseBannerAttachment.BANNER))
                        {
                            ServerPlayNetworking.send(joined, new HorseBannerPacket(horse.getId(), horse.getAttached(HorseBannerAttachment.BANNER)));
                        }
                    }
                }
            });
        });
    }
    
    /**
     * Sends to every player in the level. When no banner is attached, the packet carries EMPTY,
     * which tells clients to drop their cached entry.
     */
    public static void syncToTracking(AbstractHorse horse, ServerLevel level)
    {
        var pkt = new HorseBannerPacket(horse.getId(), horse.hasAttached(HorseBannerAttachment.BANNER) ? horse.getAttached(HorseBannerAttachment.BANNER) : ItemStack.EMPTY);
        for (ServerPlayer player : level.players()) ServerPlayNetworking.send(player, pkt);
    }
    
    /**
     * Returns early when no banner is attached. Otherwise it clears the attachment before spawning
     * the stack at the horse.
     */
    public static void dropBannerOnDeath(AbstractHorse horse, ServerLevel level)
    {
        if (!horse.hasAttached(HorseBannerAttachment.BANNER)) return;
        ItemStack stored = horse.getAttached(HorseBannerAttachment.BANNER);
        horse.removeAttached(HorseBannerAttachment.BANNER);
        horse.spawnAtLocation(level, stored);
    }
}
