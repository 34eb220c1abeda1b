// Stand-in for Minecraft's StateDefinition: only its builder, collecting a block's properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    public static class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();
        public Builder<O, S> add(Property<?>... added) { properties.addAll(List.of(added)); return this; }
    }
}
