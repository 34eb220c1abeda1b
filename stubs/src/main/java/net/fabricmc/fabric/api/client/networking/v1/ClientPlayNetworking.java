// Stand-in for Fabric API's ClientPlayNetworking: the client's receiver for each payload type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    /**
     * Only the client and the player are given here; Fabric API's context also offers a response
     * sender for sending replies.
     */
    public interface Context { Minecraft client(); Player player(); }
    public interface PlayPayloadHandler<T extends CustomPacketPayload> { void receive(T payload, Context context); }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type, handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(CustomPacketPayload.Type<T> type, T payload, Player player) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) HANDLERS.get(type);
        if (handler != null) handler.receive(payload, new Context() {
            @Override public Minecraft client() { return Minecraft.getInstance(); }
            @Override public Player player() { return player; }
        });
    }
}
