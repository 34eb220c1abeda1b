/*
 * Server-side rules for banners on plain boats. A sneaking main-hand use with a banner puts a
 * one-item copy on the boat, and a sneaking use with an empty hand takes it off and drops it. A
 * boat unloaded as killed also drops its banner. The banner state reaches players in three ways:
 * right after each change, in full to each joining player, and as a resend to every player every
 * 100 server ticks. The attachment is the stored state, and BoatBannerPacket carries that state to
 * clients.
 */
package net.selnotro.transport.horse;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.boat.AbstractChestBoat;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;

public class BoatBannerEvents
{
    public static void register()
    {
        // Each guard returns PASS, so any use it rejects is left to other handlers.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
        {
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(entity instanceof AbstractBoat boat)) return InteractionResult.PASS;
            // Also covers every chest boat type, so shift-use on those is never taken over here.
            if (boat instanceof AbstractChestBoat) return InteractionResult.PASS; // chest boat is child of boat
            if (!player.isShiftKeyDown()) return InteractionResult.PASS;
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            
            ItemStack held = player.getItemInHand(hand);
            ServerLevel level = (ServerLevel) world;
            
            if (held.getItem() instanceof BannerItem)
            {
                // A boat holds at most one banner; a second banner is not consumed and the use
                // passes through.
                if (boat.hasAttached(BoatBannerAttachment.BANNER)) return InteractionResult.PASS;
                
                // Stores a separate one-item copy, so shrinking the held stack afterwards does not
                // change what the boat carries.
                boat.setAttached(BoatBannerAttachment.BANNER, held.copyWithCount(1));
                if (!player.isCreative()) held.shrink(1);
                syncToTracking(boat, level);
                return InteractionResult.SUCCESS;
            }
            
            // Removal needs an empty hand. Any other held item falls through to PASS.
            if (held.isEmpty() && boat.hasAttached(BoatBannerAttachment.BANNER))
            {
                // The stack is read before the attachment is removed, so it can still be dropped
                // after the boat no longer has it.
                ItemStack stored = boat.getAttached(BoatBannerAttachment.BANNER);
                boat.removeAttached(BoatBannerAttachment.BANNER);
                boat.spawnAtLocation(level, stored);
                syncToTracking(boat, level);
                return InteractionResult.SUCCESS;
            }
            
            return InteractionResult.PASS;
        });
        
        // A broken boat (removed as killed) drops its banner.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) ->
        {
            // Only the KILLED removal reason drops the banner. Chunk unloads and other removals
            // keep it saved on the boat.
            if (entity instanceof AbstractBoat boat && entity.getRemovalReason() == Entity.RemovalReason.KILLED) dropBannerOnBreak(boat, level);
        });
        
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
        {
            ServerPlayer joined = handler.getPlayer();
            // The scan is queued as a task on the server instead of running inside the join
            // callback itself.
            server.execute(() ->
            {
                for (ServerLevel level : server.getAllLevels())
                {
                    for (var entity : level.getAllEntities())
                    {
                        // Each boat with a banner sends one packet to the joining player only.
                        // Boats without banners send nothing.
                        if (entity instanceof AbstractBoat boat && boat.hasAttached(BoatBannerAttachment.BANNER))
                        {
                            ServerPlayNetworking.send(joined, new BoatBannerPacket(boat.getId(), boat.getAttached(BoatBannerAttachment.BANNER)));
                        }
                    }
                }
            });
        });
        
        ServerTickEvents.END_SERVER_TICK.register(server ->
        {
            // Pre-increment makes the first resend happen on the 100th tick. For example, counter
            // 99 becomes 100, and 100 % 100 == 0, so the scan runs. Ticks 1 to 99 return early.
            if (++tickCounter % 100 != 0) return;
            for (ServerLevel level : server.getAllLevels())
            {
                for (var entity : level.getAllEntities())
                {
                    if (entity instanceof AbstractBoat boat && boat.hasAttached(BoatBannerAttachment.BANNER))
                    {
                        syncToTracking(boat, level);
                    }
                }
            }
        });
    }
    /**
     * Counts server ticks across all levels, and only the periodic resync above uses it.
     */
    private static int tickCounter = 0;
    
    /**
     * Sends to every player in the boat's level, whether or not they can see the boat.
     */
    public static void syncToTracking(AbstractBoat boat, ServerLevel level)
    {
        // Sends EMPTY when the attachment is absent, which is how a removal reaches clients.
        var pkt = new BoatBannerPacket(boat.getId(), boat.hasAttached(BoatBannerAttachment.BANNER) ? boat.getAttached(BoatBannerAttachment.BANNER) : ItemStack.EMPTY);
        for (ServerPlayer player : level.players()) ServerPlayNetworking.send(player, pkt);
    }
    
    /**
     * Does nothing for a boat without a banner. Otherwise it clears the attachment and spawns the
     * stored stack at the boat.
     */
    public static void dropBannerOnBreak(AbstractBoat boat, ServerLevel level)
    {
        if (!boat.hasAttached(BoatBannerAttachment.BANNER)) return;
        ItemStack stored = boat.getAttached(BoatBannerAttachment.BANNER);
        boat.removeAttached(BoatBannerAttachment.BANNER);
        boat.spawnAtLocation(level, stored);
    }
}
