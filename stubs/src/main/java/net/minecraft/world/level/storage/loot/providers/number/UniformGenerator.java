// Stand-in for Minecraft's UniformGenerator: a whole number picked evenly between the bounds, both included.
package net.minecraft.world.level.storage.loot.providers.number;

public class UniformGenerator {
    public static NumberProvider between(float min, float max) {
        return random -> random.nextIntBetweenInclusive((int) Math.floor(min), (int) Math.floor(max));
    }
}
