// Stand-in for Minecraft's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }
    public double distanceTo(Vec3 o) { return subtract(o).length(); }
    public Vec3 normalize() { double l = length(); return l < 1.0E-5 ? ZERO : scale(1 / l); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
