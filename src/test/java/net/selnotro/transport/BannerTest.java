/*
 * Checks that a sneaking main-hand use with a banner puts it on a horse or a plain boat, and that
 * a sneaking use with an empty hand takes it back. The helpers spawn entities into the host level
 * and drive the host player's interactions. They read results from the held stack, the entity's
 * attachment, the item entities in the level and the banner nodes submitted in a rendered client
 * frame. Further tests cover drops on death or break, refusal of a second banner, chest boats,
 * off-hand and non-sneaking use, creative mode, and syncing to clients periodically and when a
 * player joins.
 */
package net.selnotro.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector.Banner;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.selnotro.transport.horse.BoatBannerAttachment;
import net.selnotro.transport.horse.BoatBannerClientCache;
import net.selnotro.transport.horse.BoatBannerEvents;
import net.selnotro.transport.horse.HorseBannerAttachment;
import net.selnotro.transport.horse.HorseBannerClientCache;
import net.selnotro.transport.horse.HorseBannerEvents;

import org.junit.jupiter.api.Test;

class BannerTest {
    /**
     * Set in a field initializer, so it is created again for each test method under JUnit's
     * default per-method instance lifecycle.
     */
    private final Host host = Host.start();

    /**
     * Creates the entity in the host level, sets it at x on the line y 0, z 0, and adds it; tests
     * pass different x values to keep their entities apart.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x) {
        T entity = type.create(host.level());
        entity.setPos(x, 0, 0);
        host.level().addFreshEntity(entity);
        return entity;
    }

    /**
     * Always a sneaking main-hand use. Tests keep their own reference to the held stack and read
     * its count afterwards to see whether the use consumed one.
     */
    private InteractionResult sneakUse(Entity entity, ItemStack held) {
        host.player().setShiftKeyDown(true);
        host.player().setItemInHand(InteractionHand.MAIN_HAND, held);
        return host.player().interactOn(entity, InteractionHand.MAIN_HAND);
    }

    /**
     * Renders one client frame and casts every submitted node to a banner node, so each call
     * assumes only banners were submitted in that frame.
     */
    private static List<Banner> banners() {
        return Minecraft.getInstance().renderFrame().submitted.stream().map(b -> (Banner) b).toList();
    }

    /**
     * Colours of the drawn banners in submit order; an empty list means the frame drew no banner.
     */
    private static List<DyeColor> frame() {
        return banners().stream().map(Banner::color).toList();
    }

    /**
     * Item entities in the level turned into stack strings such as "1 minecraft:red_banner", so
     * one list equality checks both the count and the kind of every drop.
     */
    private List<String> drops() {
        return host.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }

    /**
     * Starts from a patterned stack of two, so a count of 1 afterwards shows that exactly one
     * banner was taken. The frame must then draw one red banner with the same pattern layers. The
     * empty-handed use must drop that single banner and leave the frame empty.
     */
    private void placeAndTakeBack(EntityType<?> type) {
        Entity entity = spawn(type, 0);
        ItemStack held = new ItemStack(Items.RED_BANNER, 2);
        held.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(List.of("stripe_top", "cross")));
        assertEquals(InteractionResult.SUCCESS, sneakUse(entity, held));
        assertEquals(1, held.getCount());
        assertEquals(List.of(DyeColor.RED), frame());
        assertEquals(held.get(DataComponents.BANNER_PATTERNS), banners().get(0).patterns());

        assertEquals(InteractionResult.SUCCESS, sneakUse(entity, ItemStack.EMPTY));
        assertEquals(List.of("1 minecraft:red_banner"), drops());
        assertEquals(List.of(), frame());
    }

    @Test
    void horseTakesBannerClientDrawsItAndGivesItBack() {
        placeAndTakeBack(EntityType.HORSE);
    }

    @Test
    void boatTakesBannerClientDrawsItAndGivesItBack() {
        placeAndTakeBack(EntityType.OAK_BOAT);
    }

    @Test
    void dyingHorseAndBrokenBoatDropTheirBannerOnce() {
        // Horse at x 0 and boat at x 10, each given a different colour so their drops can be told
        // apart in the list.
        AbstractHorse horse = spawn(EntityType.HORSE, 0);
        AbstractBoat boat = spawn(EntityType.OAK_BOAT, 10);
        sneakUse(horse, new ItemStack(Items.RED_BANNER));
        sneakUse(boat, new ItemStack(Items.WHITE_BANNER));
        horse.hurtServer(host.level(), host.level().damageSources().generic(), 100);
        boat.hurtServer(host.level(), host.level().damageSources().generic(), 1);
        List<String> dropped = drops();
        assertEquals(List.of("1 minecraft:red_banner", "1 minecraft:white_banner"), dropped);
        // Running each drop handler again after the first drop must not add a second banner.
        HorseBannerEvents.dropBannerOnDeath(horse, host.level());
        BoatBannerEvents.dropBannerOnBreak(boat, host.level());
        // A boat that is discarded rather than broken must not drop its attached banner, so the
        // final drop list still equals the two earlier drops.
        AbstractBoat unloaded = spawn(EntityType.OAK_BOAT, 20);
        unloaded.setAttached(BoatBannerAttachment.BANNER, new ItemStack(Items.RED_BANNER));
        unloaded.discard();
        assertEquals(dropped, drops());
    }

    @Test
    void secondBannerRefusedCreativeKeepsItOnlySneakingMainHandActs() {
        AbstractHorse horse = spawn(EntityType.HORSE, 0);
        // With creative instabuild on, placing the red banner leaves its count at 1. The white
        // banner is then refused with PASS and also stays at 1, and the horse keeps red.
        host.player().getAbilities().instabuild = true;
        ItemStack red = new ItemStack(Items.RED_BANNER);
        ItemStack white = new ItemStack(Items.WHITE_BANNER);
        sneakUse(horse, red);
        assertEquals(InteractionResult.PASS, sneakUse(horse, white));
        assertEquals(1, red.getCount());
        assertEquals(1, white.getCount());
        assertEquals(Items.RED_BANNER, horse.getAttached(HorseBannerAttachment.BANNER).getItem());

        // An off-hand use with an empty main hand, and a non-sneaking main-hand use, must both
        // leave the banner in place: nothing drops and red is still drawn.
        host.player().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        host.player().interactOn(horse, InteractionHand.OFF_HAND);
        host.player().setShiftKeyDown(false);
        host.player().interactOn(horse, InteractionHand.MAIN_HAND);
        assertEquals(List.of(), drops());
        assertEquals(List.of(DyeColor.RED), frame());
    }

    @Test
    void chestBoatLeftAloneBoatRefusesSecondCreativeKeepsIt() {
        Entity chestBoat = spawn(EntityType.OAK_CHEST_BOAT, 0);
        AbstractBoat boat = spawn(EntityType.OAK_BOAT, 10);
        ItemStack held = new ItemStack(Items.RED_BANNER, 3);
        // A chest boat refuses the banner and gets no attachment, and the stack stays at 3.
        assertEquals(InteractionResult.PASS, sneakUse(chestBoat, held));
        assertFalse(chestBoat.hasAttached(BoatBannerAttachment.BANNER));
        // The first use takes one of the three banners. A second use on the same boat passes
        // without taking another, so 2 remain.
        sneakUse(boat, held);
        assertEquals(InteractionResult.PASS, sneakUse(boat, held));
        assertEquals(2, held.getCount());
        assertEquals(List.of(DyeColor.RED), frame());
        // The banner is taken back first, so in creative mode the placement succeeds and the count
        // still stays at 2.
        sneakUse(boat, ItemStack.EMPTY);
        host.player().getAbilities().instabuild = true;
        sneakUse(boat, held);
        assertEquals(2, held.getCount());
    }

    @Test
    void boatBannersAreSentAgainEvery100Ticks() {
        AbstractBoat boat = spawn(EntityType.OAK_BOAT, 0);
        boat.setAttached(BoatBannerAttachment.BANNER, new ItemStack(Items.RED_BANNER));
        // Ticks until the client cache first holds the banner, and fails if that takes more than
        // 100 ticks.
        int ticks = 0;
        while (BoatBannerClientCache.get(boat).isEmpty() && ++ticks <= 100) host.server().tick();
        assertTrue(ticks <= 100);
        // The change to white is not sent at once. After 99 ticks the client still sees red, and
        // the 100th tick sends the banner again.
        boat.setAttached(BoatBannerAttachment.BANNER, new ItemStack(Items.WHITE_BANNER));
        for (int i = 0; i < 99; i++) host.server().tick();
        assertEquals(Items.RED_BANNER, BoatBannerClientCache.get(boat).getItem());
        host.server().tick();
        assertEquals(Items.WHITE_BANNER, BoatBannerClientCache.get(boat).getItem());
    }

    @Test
    void joiningPlayerIsToldOfEveryHorseAndBoatBanner() {
        AbstractHorse horse = spawn(EntityType.HORSE, 0);
        AbstractBoat boat = spawn(EntityType.OAK_BOAT, 10);
        spawn(EntityType.HORSE, 20);
        horse.setAttached(HorseBannerAttachment.BANNER, new ItemStack(Items.RED_BANNER));
        boat.setAttached(BoatBannerAttachment.BANNER, new ItemStack(Items.WHITE_BANNER));
        assertEquals(List.of(), frame());
        // The attachments were set directly, so nothing was drawn yet. Adding a player must send
        // the horse and boat banners, and the third horse, which has no banner, adds nothing to
        // the frame.
        host.level().addNewPlayer(new ServerPlayer(host.level()));
        assertEquals(Items.RED_BANNER, HorseBannerClientCache.get(horse).getItem());
        assertEquals(List.of(DyeColor.RED, DyeColor.WHITE), frame());
    }
}
