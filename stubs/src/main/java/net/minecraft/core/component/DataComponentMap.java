// Stand-in for Minecraft's DataComponentMap: an immutable map of components.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = Map.copyOf(values); }
    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) values.get(type); }
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();
        public Builder addAll(DataComponentMap map) { values.putAll(map.values); return this; }
        /**
         * A null value makes build throw through Map.copyOf; Minecraft's builder removes the type
         * instead.
         */
        public <T> Builder set(DataComponentType<T> type, T value) { values.put(type, value); return this; }
        public DataComponentMap build() { return new DataComponentMap(values); }
    }
}
