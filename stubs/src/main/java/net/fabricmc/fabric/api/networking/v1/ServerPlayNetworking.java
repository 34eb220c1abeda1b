// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec and hands the decoded copy to the client.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = PayloadTypeRegistry.playS2C().get(type);
        if (codec == null) throw new IllegalArgumentException("Payload " + type.id() + " may not be sent to the client: it is not registered");
        // Fabric API queues a packet on the player's connection, but here the encode, decode and
        // client delivery all happen at once inside this call.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        ClientPlayNetworking.receive(type, codec.decode(buf), player);
    }
}
