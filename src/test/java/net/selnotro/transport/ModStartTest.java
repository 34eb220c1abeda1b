/*
 * Starts the host and checks that the mixins took effect, by type checks on a created camel and on
 * a new equine render state. It also checks that the mod's whistles, rails, and dispenser and
 * dropper minecarts are registered under the mod's namespace with matching items.
 */
package net.selnotro.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.fabricmc.loader.impl.Host;
import net.minecraft.client.renderer.entity.state.EquineRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.MinecartItem;
import net.selnotro.transport.camel.CamelCaravanInterface;
import net.selnotro.transport.horse.HorseBannerAccess;

import org.junit.jupiter.api.Test;

class ModStartTest {
    /**
     * Identifier in the mod's namespace for the given path.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MvoTransportMod.MOD_ID, path);
    }

    @Test
    void startsThroughFabricModJsonWithMixinsAppliedAndRegistersItsContent() {
        Host host = Host.start();

        assertInstanceOf(CamelCaravanInterface.class, EntityType.CAMEL.create(host.level()));
        assertInstanceOf(HorseBannerAccess.class, new EquineRenderState());

        // Each whistle in the map must be the same object the item registry holds under its id.
        for (String whistle : new String[] {"horse_whistle_copper", "horse_whistle_iron", "horse_whistle_emerald", "horse_whistle_diamond"}) {
            assertSame(MvoTransportMod.WHISTLES.get(whistle), BuiltInRegistries.ITEM.getValue(id(whistle)));
        }
        // Each rail id must resolve to a block whose key path is the same name, which a missing id
        // falling back to the registry's default block would fail, and must have a block item.
        for (String rail : new String[] {"waxed_rail", "waxed_powered_rail", "waxed_detector_rail", "waxed_activator_rail", "timer_rail", "booster_rail"}) {
            assertEquals(rail, BuiltInRegistries.BLOCK.getKey(BuiltInRegistries.BLOCK.getValue(id(rail))).getPath());
            assertInstanceOf(net.minecraft.world.item.BlockItem.class, BuiltInRegistries.ITEM.getValue(id(rail)));
        }
        assertSame(MvoTransportMod.MINECART_DISPENSER, BuiltInRegistries.ENTITY_TYPE.getValue(id("minecart_dispenser")));
        assertSame(MvoTransportMod.MINECART_DROPPER, BuiltInRegistries.ENTITY_TYPE.getValue(id("minecart_dropper")));
        assertInstanceOf(MinecartItem.class, BuiltInRegistries.ITEM.getValue(id("minecart_dispenser")));
        assertInstanceOf(MinecartItem.class, BuiltInRegistries.ITEM.getValue(id("minecart_dropper")));
    }
}
