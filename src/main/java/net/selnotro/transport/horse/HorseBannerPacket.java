/*
 * Network payload that carries a horse's entity id and banner stack; an empty stack means the
 * banner was removed.
 */
package net.selnotro.transport.horse;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record HorseBannerPacket(int entityId, ItemStack banner) implements CustomPacketPayload
{
    /**
     * Its id, horse_banner_sync, is separate from the horse attachment's id.
     */
    public static final Type<HorseBannerPacket> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("mvo_transport", "horse_banner_sync"));
    
    /**
     * Encodes the id as an int, then the stack through ItemStack.OPTIONAL_STREAM_CODEC. That codec
     * also writes empty stacks, which removal packets need.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HorseBannerPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    HorseBannerPacket::entityId,
                    ItemStack.OPTIONAL_STREAM_CODEC,
                    HorseBannerPacket::banner,
                    HorseBannerPacket::new
                                 );
    
    /**
     * Returns TYPE so the networking layer can match this payload to its registered id.
     */
    @Override
    public Type<HorseBannerPacket> type() {
        return TYPE;
    }
}
