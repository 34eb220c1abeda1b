// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, booleans and nested tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Accepts any object, where Minecraft's put takes a Tag.
     */
    public void put(String key, Object value) { values.put(key, value); }
    public void putByte(String key, byte value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
    public Map<String, Object> entries() { return values; }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public boolean isEmpty() { return values.isEmpty(); }
    public Optional<String> getString(String key) { return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }
    public Optional<Integer> getInt(String key) { return values.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty(); }

    public CompoundTag merge(CompoundTag other) {
        // Replaces a nested tag outright; Minecraft merges a compound into an existing compound
        // under the same key.
        other.values.forEach((k, v) -> values.put(k, v instanceof Tag t ? t.copy() : v));
        return this;
    }

    @Override public CompoundTag copy() { return new CompoundTag().merge(this); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
