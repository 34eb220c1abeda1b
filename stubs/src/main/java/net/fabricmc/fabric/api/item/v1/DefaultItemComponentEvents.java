// Stand-in for Fabric API's DefaultItemComponentEvents: the host fires MODIFY once after the entrypoints.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = new Event<>(ls -> context -> ls.forEach(l -> l.modify(context)));

    public interface ModifyContext { void modify(Item item, Consumer<DataComponentMap.Builder> builderConsumer); }
    public interface ModifyCallback { void modify(ModifyContext context); }

    /**
     * Fabric API has no such public method, since Fabric fires MODIFY itself; here the host must
     * call it.
     */
    public static void fire() {
        MODIFY.invoker().modify((item, consumer) -> {
            DataComponentMap.Builder builder = DataComponentMap.builder().addAll(item.components());
            consumer.accept(builder);
            item.setComponents(builder.build());
        });
    }
}
