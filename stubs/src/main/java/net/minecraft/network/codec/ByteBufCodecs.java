// Stand-in for Minecraft's ByteBufCodecs: ints, and codec values written as binary NBT.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> INT = new StreamCodec<>() {
        @Override public Integer decode(FriendlyByteBuf buf) { return buf.source.readInt(); }
        @Override public void encode(FriendlyByteBuf buf, Integer value) { buf.source.writeInt(value); }
    };

    /**
     * Ignores the registries and writes its own type-tagged layout; Minecraft encodes through
     * registry-aware NBT ops and writes standard binary NBT, so the bytes differ.
     */
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override public T decode(RegistryFriendlyByteBuf buf) { return codec.decode((Tag) read(buf.source)); }
            @Override public void encode(RegistryFriendlyByteBuf buf, T value) { write(buf.source, codec.encode(value)); }
        };
    }

    private static void write(ByteBuf buf, Object value) {
        if (value instanceof CompoundTag tag) {
            buf.writeByte(0).writeInt(tag.entries().size());
            for (Map.Entry<String, Object> e : tag.entries().entrySet()) { writeString(buf, e.getKey()); write(buf, e.getValue()); }
        } else if (value instanceof ListTag list) {
            buf.writeByte(1).writeInt(list.size());
            list.forEach(t -> write(buf, t));
        } else if (value instanceof String s) { buf.writeByte(2); writeString(buf, s); }
        else if (value instanceof Integer i) buf.writeByte(3).writeInt(i);
        else if (value instanceof Byte b) buf.writeByte(4).writeByte(b);
        else if (value instanceof Boolean b) buf.writeByte(5).writeBoolean(b);
        else throw new IllegalArgumentException("Cannot write " + value);
    }

    private static Object read(ByteBuf buf) {
        switch (buf.readByte()) {
            case 0 -> { CompoundTag tag = new CompoundTag(); for (int n = buf.readInt(); n > 0; n--) tag.put(readString(buf), read(buf)); return tag; }
            case 1 -> { ListTag list = new ListTag(); for (int n = buf.readInt(); n > 0; n--) list.add((Tag) read(buf)); return list; }
            case 2 -> { return readString(buf); }
            case 3 -> { return buf.readInt(); }
            case 4 -> { return buf.readByte(); }
            default -> { return buf.readBoolean(); }
        }
    }

    private static void writeString(ByteBuf buf, String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); buf.writeInt(b.length).writeBytes(b); }
    private static String readString(ByteBuf buf) { byte[] b = new byte[buf.readInt()]; buf.readBytes(b); return new String(b, StandardCharsets.UTF_8); }
}
