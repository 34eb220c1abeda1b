/*
 * Network payload that carries a boat's entity id and its banner stack; an empty stack means the
 * boat has no banner.
 */
package net.selnotro.transport.horse;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record BoatBannerPacket(int entityId, ItemStack banner) implements CustomPacketPayload
{
    /**
     * Its id matches the boat attachment's, but payload types and attachment types are registered
     * separately.
     */
    public static final Type<BoatBannerPacket> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("mvo_transport", "boat_banner"));
    
    /**
     * Writes the id as a plain int, then the stack. fromCodecWithRegistries adapts the saving
     * codec to the buffer using registry access. Using OPTIONAL_CODEC lets the empty stack for
     * removals be encoded.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BoatBannerPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    BoatBannerPacket::entityId,
                    ByteBufCodecs.fromCodecWithRegistries(ItemStack.OPTIONAL_CODEC),
                    BoatBannerPacket::banner,
                    BoatBannerPacket::new
                                 );
    
    /**
     * Returns the shared TYPE so the networking layer can route this payload by its id.
     */
    @Override
    public Type<BoatBannerPacket> type()
    {
        return TYPE;
    }
}
