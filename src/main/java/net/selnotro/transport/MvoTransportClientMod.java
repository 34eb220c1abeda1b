/*
 * Wires up the client side. Two play-channel receivers look up the entity named by each incoming
 * horse or boat banner payload and pass its banner to a client cache. A renderer-registration hook
 * adds a banner layer to each horse renderer, and the two minecart entity types get a minecart
 * renderer. The payload types are declared server-to-client in the common initializer, which the
 * receivers rely on to decode the packets.
 */
package net.selnotro.transport;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.MinecartRenderer;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.selnotro.transport.horse.BoatBannerClientCache;
import net.selnotro.transport.horse.BoatBannerPacket;
import net.selnotro.transport.horse.HorseBannerClientCache;
import net.selnotro.transport.horse.HorseBannerLayer;
import net.selnotro.transport.horse.HorseBannerPacket;

/**
 * Client-side initialization for MVO Transport.
 */
public class MvoTransportClientMod implements ClientModInitializer {

    /**
     * Fills the banner caches from the server's packets, adds the banner layer to horse renderers
     * and gives the two new minecarts a renderer.
     */
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(HorseBannerPacket.TYPE, (payload, context) -> {
            // The lookup runs against the client's current level. The instanceof pattern drops the
            // payload when the id resolves to no entity or to something that is not a horse, for
            // example when the entity unloaded before the packet arrived.
            if (context.client().level.getEntity(payload.entityId()) instanceof AbstractHorse horse) {
                HorseBannerClientCache.set(horse, payload.banner());
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(BoatBannerPacket.TYPE, (payload, context) -> {
            // This is the same lookup for boats: a payload whose id does not name an AbstractBoat
            // is ignored and never reaches the cache.
            if (context.client().level.getEntity(payload.entityId()) instanceof AbstractBoat boat) {
                BoatBannerClientCache.set(boat, payload.banner());
            }
        });

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            // The callback fires for every living-entity renderer being built, and only
            // horse-family renderers get the layer, so all other renderers are left unchanged.
            if (entityRenderer instanceof AbstractHorseRenderer<?, ?, ?> horseRenderer) {
                Minecraft mc = Minecraft.getInstance();
                // Each horse renderer gets its own BannerRenderer, built at registration time from
                // the client's entity models and atlas manager.
                registrationHelper.register(new HorseBannerLayer<>(horseRenderer, new BannerRenderer(mc.getEntityModels(), mc.getAtlasManager())));
            }
        });

        // Both custom carts reuse the vanilla MINECART model layer, so they are drawn with the
        // standard minecart body.
        EntityRendererRegistry.register(MvoTransportMod.MINECART_DISPENSER, context -> new MinecartRenderer(context, ModelLayers.MINECART));
        EntityRendererRegistry.register(MvoTransportMod.MINECART_DROPPER, context -> new MinecartRenderer(context, ModelLayers.MINECART));
    }
}
