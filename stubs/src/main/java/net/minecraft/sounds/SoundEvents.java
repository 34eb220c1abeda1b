// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final SoundEvent CAMEL_DASH = SoundEvent.of("entity.camel.dash");
    public static final SoundEvent HORSE_ANGRY = SoundEvent.of("entity.horse.angry");
    /**
     * Direct, unregistered holders, unlike the game's registered sounds.
     */
    public static final List<Holder<SoundEvent>> GOAT_HORN_SOUND_VARIANTS =
            IntStream.range(0, 8).mapToObj(i -> Holder.direct(SoundEvent.of("item.goat_horn.sound." + i))).toList();
}
