// Stand-in for DataFixerUpper's MapCodec: only the type a block's codec has (nothing decodes blocks here).
package com.mojang.serialization;

public class MapCodec<A> {}
