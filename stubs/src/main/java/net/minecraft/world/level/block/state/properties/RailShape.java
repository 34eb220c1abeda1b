// Stand-in for Minecraft's RailShape.
package net.minecraft.world.level.block.state.properties;

public enum RailShape {
    /**
     * Minecraft adds four curved shapes.
     */
    NORTH_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST, ASCENDING_NORTH, ASCENDING_SOUTH;

    public boolean isSlope() { return name().startsWith("ASCENDING"); }
}
