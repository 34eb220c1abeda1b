// Stand-in for Minecraft's RandomSource: a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;
    private RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public int nextIntBetweenInclusive(int min, int max) { return min + random.nextInt(max - min + 1); }
    public float nextFloat() { return random.nextFloat(); }
}
