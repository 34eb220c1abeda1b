// Stand-in for Minecraft's PoseStack: a stack of translations and scales.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    public record Pose(double x, double y, double z, float scale) {}
    private final Deque<Pose> stack = new ArrayDeque<>(java.util.List.of(new Pose(0, 0, 0, 1)));

    public Pose last() { return stack.peek(); }
    public void pushPose() { stack.push(last()); }
    public void popPose() { stack.pop(); }
    public void translate(double x, double y, double z) { Pose p = stack.pop(); stack.push(new Pose(p.x + x * p.scale, p.y + y * p.scale, p.z + z * p.scale, p.scale)); }
    /**
     * Only x is applied, uniformly; Minecraft's PoseStack scales each axis separately.
     */
    public void scale(float x, float y, float z) { Pose p = stack.pop(); stack.push(new Pose(p.x, p.y, p.z, p.scale * x)); }
}
