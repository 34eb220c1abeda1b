// Stand-in for Minecraft's FriendlyByteBuf: wraps a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    public final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
}
