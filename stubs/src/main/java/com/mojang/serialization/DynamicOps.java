// Stand-in for DataFixerUpper's DynamicOps: names the format a codec writes (only NBT here).
package com.mojang.serialization;

public interface DynamicOps<T> {}
