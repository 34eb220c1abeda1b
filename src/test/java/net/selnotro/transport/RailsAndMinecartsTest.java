/*
 * Checks the rails and the dispenser and dropper minecarts. Waxed rails add 1.2% speed per tick,
 * and powered booster rails set tier speeds while keeping direction or launch stopped carts. Tier
 * 2 keeps a raised speed cap after the rail, the timer rail powers under a cart, and container
 * carts on powered activator rails fire one item every 20 ticks. Helpers set blocks at y 64, add
 * minecarts with a set motion, lay rows of rails 5 blocks apart with one cart each, and place
 * container carts by having the player use the cart item on an activator rail.
 */
package net.selnotro.transport;

import static net.minecraft.world.level.block.state.properties.RailShape.*;
import static net.selnotro.transport.MvoTransportMod.*;
import static net.selnotro.transport.block.MvoTransportBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import net.fabricmc.loader.impl.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.minecart.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.block.BoosterRailBlock;

import org.junit.jupiter.api.Test;

class RailsAndMinecartsTest {
    /**
     * Tolerance for comparing motion and position values.
     */
    private static final double E = 1e-9;
    private static final List<Item> CARTS = List.of(MINECART_DISPENSER_ITEM, MINECART_DROPPER_ITEM);
    private Host h = Host.start();

    private void set(int x, int z, BlockState s) { h.level().setBlock(new BlockPos(x, 64, z), s, 3); }

    /**
     * A plain minecart centred on block (0, 64, z) with horizontal motion vx, vz.
     */
    private AbstractMinecart cart(int z, double vx, double vz) {
        AbstractMinecart c = EntityType.MINECART.create(h.level());
        c.setPos(0.5, 64, z + 0.5);
        c.setDeltaMovement(new Vec3(vx, 0, vz));
        h.level().addFreshEntity(c);
        return c;
    }

    /**
     * Puts rail i at z = 5 × i with its own cart moving at vx, keeping the rows 5 blocks apart.
     */
    private List<AbstractMinecart> row(double vx, BlockState... rails) {
        List<AbstractMinecart> carts = new ArrayList<>();
        for (int i = 0; i < rails.length; i++) {
            set(0, 5 * i, rails[i]);
            carts.add(cart(5 * i, vx, 0));
        }
        return carts;
    }

    /**
     * Booster state with the given power, tier and shape; tier must be in TIER's range of 0 to 2.
     */
    private static BlockState booster(int tier, boolean powered, RailShape shape) {
        return BOOSTER_RAIL.defaultBlockState().setValue(PoweredRailBlock.POWERED, powered)
                .setValue(BoosterRailBlock.TIER, tier).setValue(PoweredRailBlock.SHAPE, shape);
    }

    /**
     * Lays an activator rail, uses the cart item on it and takes the newest entity in the level as
     * the placed cart. With vx 0 the only motion is -0.01 along z, and the firing test expects
     * shots to travel toward -z.
     */
    private AbstractMinecartContainer placed(Item item, int z, boolean powered, double vx, ItemStack content) {
        set(0, z, Blocks.ACTIVATOR_RAIL.defaultBlockState().setValue(PoweredRailBlock.POWERED, powered));
        h.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        h.player().useItemOn(new BlockPos(0, 64, z), InteractionHand.MAIN_HAND);
        var all = h.level().getAllEntities();
        var c = (AbstractMinecartContainer) all.get(all.size() - 1);
        c.setDeltaMovement(new Vec3(vx, 0, -0.01));
        c.setItem(0, content);
        return c;
    }

    private void tick(int n) { for (int i = 0; i < n; i++) h.server().tick(); }

    /**
     * Item entities now in the level.
     */
    private List<ItemEntity> drops() {
        return h.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
    }

    @Test
    void waxedRailsAdd1point2PercentPerTick() {
        // After 2 ticks at 0.1, each cart on a waxed rail is at 0.1 × 1.012² ≈ 0.10241, while the
        // plain rail keeps 0.1.
        var carts = row(0.1, java.util.stream.Stream.of(WAXED_RAIL, WAXED_POWERED_RAIL, WAXED_DETECTOR_RAIL,
                WAXED_ACTIVATOR_RAIL, Blocks.RAIL).map(Block::defaultBlockState).toArray(BlockState[]::new));
        tick(2);
        for (int i = 0; i < 5; i++) assertEquals(i < 4 ? 0.1 * 1.012 * 1.012 : 0.1, carts.get(i).getDeltaMovement().x, E);
    }

    @Test
    void poweredBoosterSetsTierSpeedKeepingDirection() {
        // Boosters at x -1 and 0 keep the cart moving west on tier 1 track. It is set to -0.8 at
        // once, and after the second tick it must be at x 0. The ascending tier 2 cart gets a
        // horizontal speed of 0.65 and keeps its x to z ratio of 2.
        for (int x = -1; x <= 0; x++) set(x, 0, booster(1, true, EAST_WEST));
        set(0, 5, booster(2, true, ASCENDING_EAST));
        AbstractMinecart flat = cart(0, -0.1, 0), slope = cart(5, 0.1, 0.05);
        tick(1);
        assertEquals(-0.8, flat.getDeltaMovement().x, E);
        Vec3 d = slope.getDeltaMovement();
        assertTrue(Math.abs(d.horizontalDistance() - 0.65) < E && Math.abs(d.x / d.z - 2) < E);
        tick(1);
        assertEquals(0.0, flat.getX(), E);
    }

    @Test
    void stoppedCartLaunchedAwayFromSolidBlockWhenPowered() {
        set(-1, 0, Blocks.STONE.defaultBlockState());
        set(0, 9, Blocks.STONE.defaultBlockState());
        // Four stopped carts on tier 0 boosters. Stone at x -1 sends the first east at 0.6, the
        // second has no stone beside it and goes west, and the north-south one goes south away
        // from the stone at z 9. The unpowered one stays still.
        var carts = row(0, booster(0, true, EAST_WEST), booster(0, true, EAST_WEST), booster(0, true, NORTH_SOUTH), booster(0, false, EAST_WEST));
        Vec3[] expected = {new Vec3(0.6, 0, 0), new Vec3(-0.6, 0, 0), new Vec3(0, 0, 0.6), Vec3.ZERO};
        tick(1);
        for (int i = 0; i < 4; i++) assertEquals(0, carts.get(i).getDeltaMovement().distanceTo(expected[i]), E);
    }

    /**
     * Stone west of a powered booster with 60 plain rails to its east. The stopped cart is
     * launched east and must be at x 1.3, already on plain rail, after 3 ticks.
     */
    private AbstractMinecart leavesPoweredBooster(int z, int tier, boolean ridden) {
        set(-1, z, Blocks.STONE.defaultBlockState());
        for (int x = 1; x <= 60; x++) set(x, z, Blocks.RAIL.defaultBlockState());
        set(0, z, booster(tier, true, EAST_WEST));
        var c = cart(z, 0, 0);
        if (ridden) h.player().startRiding(c);
        tick(3);
        assertEquals(1.3, c.getX(), E);
        return c;
    }

    private double travel(AbstractMinecart c) { double x = c.getX(); tick(1); return c.getX() - x; }

    /**
     * After leaving the tier 2 booster the cart still travels 0.997 per tick, while tier 1 is held
     * at 0.4. 38 ticks later the tier 2 cart is also held at 0.4, although its motion, 0.997^40 ≈
     * 0.887, is higher. A ridden tier 2 cart keeps 0.985, and a ridden cart on plain rail slows
     * from 0.2 to 0.195.
     */
    @Test
    void tier2KeepsRaisedCapFor40TicksRiddenCartsSlow() {
        var tier1 = leavesPoweredBooster(20, 1, false);
        var c = leavesPoweredBooster(10, 2, false);
        assertEquals(0.997, travel(c), E);
        assertEquals(0.4, travel(tier1), E);
        tick(38);
        assertEquals(0.4, travel(c), E);
        assertEquals(Math.pow(0.997, 40), c.getDeltaMovement().x, E);
        assertEquals(0.985, leavesPoweredBooster(15, 2, true).getDeltaMovement().x, E);
        var plain = row(0.2, Blocks.RAIL.defaultBlockState()).get(0);
        h.player().startRiding(plain);
        tick(1);
        assertEquals(0.2 * 0.975, plain.getDeltaMovement().x, E);
    }

    @Test
    void timerRailPowersWhileACartIsOnIt() {
        set(0, 0, TIMER_RAIL.defaultBlockState());
        // One tick with a cart standing on the timer rail must leave it powered.
        cart(0, 0, 0);
        tick(1);
        assertTrue(h.level().getBlockState(new BlockPos(0, 64, 0)).getValue(PoweredRailBlock.POWERED));
    }

    @Test
    void placedCartsRenderAndFireOneItemEvery20Ticks() {
        for (Item item : CARTS) {
            h = Host.start();
            var c = placed(item, 0, true, 0, new ItemStack(Items.ARROW, 3));
            Minecraft.getInstance().renderFrame();
            tick(1);
            var shot = drops().get(0);
            assertTrue(shot.getItem().getCount() == 1 && c.getItem(0).getCount() == 2 && shot.getZ() < 0.5 && shot.getDeltaMovement().z < 0);
            tick(19);
            assertEquals(1, drops().size());
            tick(1);
            assertEquals(2, drops().size());
        }
    }

    @Test
    void dispenserUsesRegisteredBehaviourDropperDoesNot() {
        // The saddle behaviour records the facing and returns a chest; the banner behaviour uses
        // one banner and puts a red banner into the cart. The westbound dispenser cart uses the
        // saddle behaviour facing west and gets the chest. The dropper ignores the behaviour and
        // drops the saddle as the only item entity. The filler keeps 2 white banners and gains a
        // red one in slot 1.
        var used = new ArrayList<Direction>();
        DispenserBlock.registerBehavior(Items.SADDLE, (src, stack) -> {
            used.add(src.state().getValue(DispenserBlock.FACING));
            return new ItemStack(Items.CHEST);
        });
        DispenserBlock.registerBehavior(Items.WHITE_BANNER, (src, stack) -> {
            stack.shrink(1);
            return src.blockEntity().insertItem(new ItemStack(Items.RED_BANNER)).isEmpty() ? stack : ItemStack.EMPTY;
        });
        var dispenser = placed(CARTS.get(0), 0, true, -0.1, new ItemStack(Items.SADDLE));
        var dropper = placed(CARTS.get(1), 5, true, -0.1, new ItemStack(Items.SADDLE));
        var filler = placed(CARTS.get(0), 10, true, 0, new ItemStack(Items.WHITE_BANNER, 3));
        tick(1);
        assertEquals(List.of(Direction.WEST), used);
        assertTrue(dispenser.getItem(0).is(Items.CHEST) && dropper.getItem(0).isEmpty());
        assertTrue(filler.getItem(0).getCount() == 2 && filler.getItem(1).is(Items.RED_BANNER));
        assertTrue(drops().size() == 1 && drops().get(0).getItem().is(Items.SADDLE));
    }

    @Test
    void idleUnpoweredOrEmptyCooldownSavedDropsOwnItem() {
        for (Item item : CARTS) {
            h = Host.start();
            placed(item, 0, false, 0, new ItemStack(Items.ARROW));
            var c = placed(item, 5, true, 0, ItemStack.EMPTY);
            tick(3);
            assertEquals(0, drops().size());
            c.setItem(2, new ItemStack(Items.ARROW, 4));
            tick(1);
            var loaded = EntityType.loadEntity(c.save(), h.level());
            c.discard();
            h.level().addFreshEntity(loaded);
            tick(19);
            assertEquals(1, drops().size());
            tick(1);
            assertEquals(2, drops().size());
            loaded.hurtServer(h.level(), h.level().damageSources().generic(), 1);
            assertTrue(drops().stream().anyMatch(d -> d.getItem().is(item)));
        }
    }
}
