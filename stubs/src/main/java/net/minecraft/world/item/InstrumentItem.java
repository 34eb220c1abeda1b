// Stand-in for Minecraft's InstrumentItem (the goat horn).
package net.minecraft.world.item;

public class InstrumentItem extends Item {
    public InstrumentItem(Properties properties) { super(properties); }
}
