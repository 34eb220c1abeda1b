// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    public BlockPos above() { return relative(Direction.UP); }
    public BlockPos below() { return relative(Direction.DOWN); }
    public BlockPos north() { return relative(Direction.NORTH); }
    public BlockPos west() { return relative(Direction.WEST); }
}
