// Stand-in for Minecraft's SetInstrumentFunction: sets one instrument picked from the options.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.component.InstrumentComponent;

public class SetInstrumentFunction {
    public static LootItemFunction.Builder setInstrumentOptions(HolderSet<Instrument> options) {
        return () -> (stack, random) -> {
            // An empty options set is not checked here, whereas Minecraft then leaves the stack
            // unchanged.
            stack.set(DataComponents.INSTRUMENT, new InstrumentComponent(options.get(random.nextInt(options.size()))));
            return stack;
        };
    }
}
