/*
 * Checks the cargo features on a running test server: chests loaded onto a harnessed happy ghast
 * and shown as riding block displays, the menus a sneaking empty hand opens, what death drops and
 * what a save brings back, and the camel chest and horse saddlebag helpers. Every interaction goes
 * through use(), which sneaks and acts with the main hand. open() calls it with an empty hand and
 * reports the menu title with its slot count, so one string checks both. slot() and put() work on
 * the player's currently open menu, so each follows an open call.
 */
package net.selnotro.transport;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display.BlockDisplay;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.selnotro.transport.camel.CamelChest;
import net.selnotro.transport.horse.HorseSaddlebag;

import org.junit.jupiter.api.Test;

class StorageTest {
    /**
     * JUnit builds a new instance for every test method, so these fields come from a fresh
     * Host.start() call each time.
     */
    private final Host host = Host.start();
    private final ServerLevel level = host.level();
    private final ServerPlayer p = host.player();

    /**
     * An adult ghast with a white harness in the body slot is the state that accepts chests; tests
     * change it afterwards for the baby and unharnessed cases.
     */
    private HappyGhast ghast() {
        HappyGhast ghast = EntityType.HAPPY_GHAST.create(level);
        ghast.setPos(10, 70, 10);
        ghast.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.WHITE_HARNESS));
        level.addFreshEntity(ghast);
        return ghast;
    }

    /**
     * Sneaking is switched on for every call, so a standing use has to unset it itself, as the
     * second test does. The caller's stack goes into the hand, so whatever the interaction
     * consumes comes off that stack.
     */
    private InteractionResult use(Entity target, ItemStack stack) {
        p.setShiftKeyDown(true);
        p.setItemInHand(MAIN_HAND, stack);
        return p.interactOn(target, MAIN_HAND);
    }

    /**
     * Uses one stack of ten chests n times, so 10 minus the returned count is how many the ghast
     * took; six uses leaving 4 means one chest per use.
     */
    private ItemStack chests(HappyGhast ghast, int n) {
        ItemStack chests = new ItemStack(Items.CHEST, 10);
        for (int i = 0; i < n; i++) use(ghast, chests);
        return chests;
    }

    /**
     * Filters every entity in the level by class; the tests index these lists by position, so they
     * expect entities in the order they were added.
     */
    private <T> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private List<ItemStack> drops() {
        return all(ItemEntity.class).stream().map(ItemEntity::getItem).toList();
    }

    private List<BlockDisplay> displays() {
        return all(BlockDisplay.class);
    }

    private ItemStack slot(int i) {
        return p.containerMenu.getSlot(i).getItem();
    }

    private void put(int i, ItemStack stack) {
        p.containerMenu.getSlot(i).set(stack);
    }

    /**
     * Gives strings such as "Cargo 1/2 54", where 27 slots is one chest and 54 a pair.
     */
    private String menu() {
        return p.menuTitle.getString() + " " + p.containerMenu.slots.size();
    }

    private String open(Entity target) {
        use(target, ItemStack.EMPTY);
        return menu();
    }

    @Test
    void sixChestsRideAndTurnWithTheGhast() {
        HappyGhast ghast = ghast();
        ItemStack chests = chests(ghast, 6);
        assertEquals(4, chests.getCount());
        List<BlockDisplay> shown = displays();
        assertEquals(6, shown.size());
        ghast.setYRot(90);
        host.server().tick();
        // Flattened (x, z) offsets, one pair per chest in placement order, checked after a 90
        // degree turn; chest i is expected at the ghast's position plus (xz[2i], 0.5, xz[2i+1]),
        // so chest 2 sits at x - 2, z - 1.5.
        double[] xz = {0, -1.5, 0, 1.5, -2, -1.5, -2, 1.5, 2, -1.5, 2, 1.5};
        for (int i = 0; i < 6; i++) {
            assertSame(Blocks.CHEST.defaultBlockState(), shown.get(i).getBlockState());
            assertSame(ghast, shown.get(i).getVehicle());
            assertEquals(0, shown.get(i).position().distanceTo(ghast.position().add(xz[2 * i], .5, xz[2 * i + 1])), 1e-9);
        }
        // A seventh chest is refused with PASS and the count stays 4, so six is the limit.
        assertEquals(InteractionResult.PASS, use(ghast, chests));
        assertEquals(4, chests.getCount());
    }

    @Test
    void babyBareOrStandingTakesNoneCreativeKeepsChest() {
        HappyGhast baby = ghast();
        baby.setBaby(true);
        HappyGhast bare = ghast();
        bare.setItemSlot(EquipmentSlot.BODY, ItemStack.EMPTY);
        // Neither a baby nor an unharnessed ghast takes a chest, so the stack keeps all ten.
        assertEquals(10, chests(baby, 1).getCount());
        assertEquals(10, chests(bare, 1).getCount());
        HappyGhast ghast = ghast();
        // The hand still holds the chest stack from the last chests() call, so this is a chest use
        // without sneaking; it passes and places no display.
        p.setShiftKeyDown(false);
        assertEquals(InteractionResult.PASS, p.interactOn(ghast, MAIN_HAND));
        assertTrue(displays().isEmpty());
        // In creative, two chests are placed while the stack keeps its ten.
        p.getAbilities().instabuild = true;
        assertEquals(10, chests(ghast, 2).getCount());
        assertEquals(2, displays().size());
    }

    @Test
    void emptyHandCyclesPairsDisplaysOpenTheirPair() {
        HappyGhast ghast = ghast();
        chests(ghast, 1);
        assertEquals("Cargo 27", open(ghast));
        chests(ghast, 2);
        // With three chests, empty-hand uses cycle: chests 1 and 2 as a 54-slot pair, chest 3
        // alone, then the first pair again.
        assertEquals("Cargo 1/2 54", open(ghast));
        assertEquals("Cargo 2/2 27", open(ghast));
        assertEquals("Cargo 1/2 54", open(ghast));
        // Slot 30 is slot 3 of the pair's second chest, since 30 = 27 + 3.
        put(30, new ItemStack(Items.ARROW, 5));
        chests(ghast, 1);
        // A fourth chest completes the second pair; opening through its display shows that pair,
        // which holds none of the arrows.
        assertEquals("Cargo 2/2 54", open(displays().get(3)));
        assertTrue(slot(3).isEmpty());
        assertEquals("Cargo 1/2 54", open(displays().get(0)));
        assertEquals(5, slot(30).getCount());
    }

    @Test
    void deathDropsChestsAndCargoLoadRestoresCargo() {
        HappyGhast ghast = ghast();
        chests(ghast, 3);
        open(ghast);
        put(5, new ItemStack(Items.ARROW, 7));
        open(ghast);
        put(26, new ItemStack(Items.SADDLE));
        // Saved while alive, so the tag still holds the three chests and their items for the load
        // below.
        CompoundTag tag = ghast.save();
        ghast.hurtServer(level, level.damageSources().generic(), 1000);
        // Drops go chest by chest, each chest item followed by its contents: chest 1 with the
        // arrows, chest 2 empty, chest 3 with the saddle.
        assertEquals(List.of(Items.CHEST, Items.ARROW, Items.CHEST, Items.CHEST, Items.SADDLE), drops().stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(1, 7, 1, 1, 1), drops().stream().map(ItemStack::getCount).toList());
        assertTrue(displays().isEmpty());
        HappyGhast loaded = (HappyGhast) EntityType.loadEntity(tag, level);
        level.addFreshEntity(loaded);
        // The loaded ghast starts its cycle at the first pair again, with the arrows and the
        // saddle back in place.
        assertEquals("Cargo 1/2 54", open(loaded));
        assertEquals(7, slot(5).getCount());
        assertEquals("Cargo 2/2 27", open(loaded));
        assertTrue(slot(26).is(Items.SADDLE));
    }

    @Test
    void camelChestSavesBackAndDropsWithItems() {
        Camel camel = EntityType.CAMEL.create(level);
        level.addFreshEntity(camel);
        // Dropping before any chest is attached must drop nothing; the single drop checked below
        // shows it, as does the repeated drop after it.
        CamelChest.dropChest(camel, level);
        CamelChest.attachChest(camel);
        CamelChest.openInventory(camel, p);
        assertEquals("Camel Chest 27", menu());
        put(26, new ItemStack(Items.ARROW, 9));
        CamelChest.dropChest(camel, level);
        CamelChest.dropChest(camel, level);
        assertFalse(CamelChest.hasChest(camel));
        ItemStack drop = drops().get(0);
        assertEquals(1, drops().size());
        assertTrue(drop.is(Items.CHEST));
        CompoundTag data = drop.get(DataComponents.CUSTOM_DATA).copyTag();
        // The dropped chest carries a marker flag and only the occupied slots: one entry for the
        // arrows at slot 26 with id and count.
        assertEquals(true, data.get("IsCamelChest"));
        ListTag items = (ListTag) data.get("CamelChestItems");
        assertEquals(1, items.size());
        CompoundTag slot = (CompoundTag) items.get(0);
        assertEquals((byte) 26, slot.get("Slot"));
        assertEquals("minecraft:arrow", slot.get("id"));
        assertEquals(9, slot.get("count"));
    }

    @Test
    void saddlebagSavesBackAndDetachesOnce() {
        Horse horse = EntityType.HORSE.create(level);
        HorseSaddlebag.attachSaddlebag(horse);
        HorseSaddlebag.openInventory(horse, p);
        assertEquals("Saddlebag 18", menu());
        put(17, new ItemStack(Items.ARROW, 4));
        // Reopening still shows the arrows in slot 17, the last of 18, so the bag keeps its
        // contents between openings.
        HorseSaddlebag.openInventory(horse, p);
        assertEquals(4, slot(17).getCount());
        // The first detach hands back a chest item; a second finds nothing and returns an empty
        // stack.
        assertTrue(HorseSaddlebag.detachSaddlebag(horse).is(Items.CHEST));
        assertFalse(HorseSaddlebag.hasSaddlebag(horse));
        assertTrue(HorseSaddlebag.detachSaddlebag(horse).isEmpty());
    }

    @Test
    void viewersShareOneContainerThatStopsWhenRemoved() {
        ServerPlayer q = new ServerPlayer(level);
        Horse horse = EntityType.HORSE.create(level);
        Camel camel = EntityType.CAMEL.create(level);
        HorseSaddlebag.attachSaddlebag(horse);
        CamelChest.attachChest(camel);
        for (Runnable open : List.<Runnable>of(() -> HorseSaddlebag.openInventory(horse, q), () -> CamelChest.openInventory(camel, q))) {
            open.run();
            q.containerMenu.getSlot(1).set(new ItemStack(Items.ARROW, 4));
        }
        HorseSaddlebag.openInventory(horse, p);
        // p sees the four arrows q put in, so both players view one saddlebag container.
        assertEquals(4, slot(1).getCount());
        put(1, ItemStack.EMPTY);
        HorseSaddlebag.detachSaddlebag(horse);
        put(0, new ItemStack(Items.SADDLE));
        // After the detach the horse has no saddlebag and the container p still has open reports
        // stillValid false; the camel chest below behaves the same.
        assertFalse(HorseSaddlebag.hasSaddlebag(horse) || p.containerMenu.getSlot(0).container().stillValid(p));
        CamelChest.openInventory(camel, p);
        put(1, ItemStack.EMPTY);
        // q's menu is still on the camel chest, so p emptying slot 1 shows there too.
        assertTrue(q.containerMenu.getSlot(1).getItem().isEmpty());
        CamelChest.dropChest(camel, level);
        put(0, new ItemStack(Items.SADDLE));
        assertFalse(CamelChest.hasChest(camel) || p.containerMenu.getSlot(0).container().stillValid(p));
    }

    @Test
    void saddlebagChestAndBannersComeBackFromSaveAndLoad() {
        Horse horse = EntityType.HORSE.create(level);
        Camel camel = EntityType.CAMEL.create(level);
        HorseSaddlebag.attachSaddlebag(horse);
        HorseSaddlebag.openInventory(horse, p);
        put(17, new ItemStack(Items.ARROW, 4));
        CamelChest.attachChest(camel);
        CamelChest.openInventory(camel, p);
        put(26, new ItemStack(Items.SADDLE));
        // The horse and a fresh oak boat each get a red banner, are saved and loaded as copies,
        // and each copy is used with an empty sneaking hand.
        for (Entity e : List.of(horse, EntityType.OAK_BOAT.create(level))) {
            level.addFreshEntity(e);
            use(e, new ItemStack(Items.RED_BANNER));
            Entity loaded = EntityType.loadEntity(e.save(), level);
            level.addFreshEntity(loaded);
            use(loaded, ItemStack.EMPTY);
        }
        // Both copies give their banner back as a drop, so the banner came through the save.
        assertEquals(List.of(Items.RED_BANNER, Items.RED_BANNER), drops().stream().map(ItemStack::getItem).toList());
        HorseSaddlebag.openInventory((Horse) EntityType.loadEntity(horse.save(), level), p);
        assertEquals(4, slot(17).getCount());
        CamelChest.openInventory((Camel) EntityType.loadEntity(camel.save(), level), p);
        assertTrue(slot(26).is(Items.SADDLE));
        // Containers attached but never opened must still come back from a save and open at full
        // size, 18 and 27 slots.
        Horse unopenedHorse = EntityType.HORSE.create(level);
        Camel unopenedCamel = EntityType.CAMEL.create(level);
        HorseSaddlebag.attachSaddlebag(unopenedHorse);
        CamelChest.attachChest(unopenedCamel);
        HorseSaddlebag.openInventory((Horse) EntityType.loadEntity(unopenedHorse.save(), level), p);
        assertEquals("Saddlebag 18", menu());
        CamelChest.openInventory((Camel) EntityType.loadEntity(unopenedCamel.save(), level), p);
        assertEquals("Camel Chest 27", menu());
    }
}
