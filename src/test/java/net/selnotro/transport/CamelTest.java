/*
 * Checks the camel behaviour. A sneaking main-hand use toggles sitting unless an item is held, and
 * a sneaking use on a nearby friendly mob seats it on a sitting, saddled camel. A camel leading a
 * sprinting player's leash chain dashes on a schedule that depends on the chain length. Caravan
 * links can be joined, left and walked, a caravan camel faces its motion, and a boarding goal
 * seats mobs on its own schedule. Helpers add entities along x in the host level, drive the host
 * player's interactions, build leash chains and caravans, and count ticks until a dash sound is
 * heard.
 */
package net.selnotro.transport;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.entity.EntityType.*;
import static net.selnotro.transport.camel.CamelCaravanAccess.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.camel.CamelMobBoardingGoal;

import org.junit.jupiter.api.Test;

class CamelTest {
    /**
     * Not final because the fatigue test replaces it, so that each chain length starts in a new
     * host.
     */
    private Host host = Host.start();

    private <T extends Entity> T add(EntityType<T> type, double x) {
        T e = type.create(host.level());
        e.setPos(x, 0, 0);
        host.level().addFreshEntity(e);
        return e;
    }

    /**
     * A saddled camel made to sit; the boarding tests use it as the mount.
     */
    private Camel sitting(double x) {
        Camel c = add(CAMEL, x);
        c.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        c.sitDown();
        return c;
    }

    /**
     * Uses each target in turn with the same sneak state, so mobs board in argument order.
     */
    private void use(boolean sneak, Entity... targets) {
        host.player().setShiftKeyDown(sneak);
        for (Entity e : targets) host.player().interactOn(e, MAIN_HAND);
    }

    private void hold(Item item) {
        host.player().setItemInHand(MAIN_HAND, new ItemStack(item));
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) host.server().tick();
    }

    /**
     * Builds a chain of n camels. The lead sits at x 2 and is leashed to the player, and each
     * later camel is leashed to the one before it at x 2 + 3n as n counts down; n 3 gives camels
     * at 2, 8 and 5. The player then sprints.
     */
    private Camel chain(int n) {
        Camel lead = add(CAMEL, 2), c = lead;
        lead.setLeashedTo(host.player(), true);
        while (--n > 0) {
            Camel next = add(CAMEL, 2 + 3 * n);
            next.setLeashedTo(c, true);
            c = next;
        }
        host.player().setSprinting(true);
        return lead;
    }

    /**
     * Returns the first tick, from 1 to 400, on which a camel dash sound appears among sounds
     * recorded after the call began, or 0 if none is heard within 400 ticks.
     */
    private int ticksToDash() {
        for (int t = 1, heard = host.level().sounds.size(); t <= 400; t++) {
            host.server().tick();
            if (host.level().sounds.stream().skip(heard).anyMatch(s -> s.sound() == SoundEvents.CAMEL_DASH)) return t;
        }
        return 0;
    }

    /**
     * Two camels, the second joined behind the first.
     */
    private Camel[] caravan() {
        Camel[] c = {add(CAMEL, 2), add(CAMEL, 5)};
        joinCaravan(c[1], c[0]);
        return c;
    }

    /**
     * Whether the client GUI would give priority to the jump bar.
     */
    private boolean jumpBar() {
        return Minecraft.getInstance().gui.willPrioritizeJumpInfo();
    }

    private Camel withGoal(Camel c) {
        c.goalSelector.addGoal(0, new CamelMobBoardingGoal(c));
        return c;
    }

    @Test
    void sneakUseTogglesSitting() {
        Camel camel = add(CAMEL, 2);
        use(true, camel);
        assertTrue(camel.isCamelSitting());
        use(true, camel);
        assertFalse(camel.isCamelSitting());
    }

    @Test
    void sitKeptWithoutSneakWithItemOrOffHand() {
        Camel camel = add(CAMEL, 2);
        use(false, camel);
        hold(Items.ARROW);
        use(true, camel);
        host.player().interactOn(camel, OFF_HAND);
        assertFalse(camel.isCamelSitting());
    }

    @Test
    void sneakUseSeatsVillagerAndUseUnseatsIt() {
        Camel camel = sitting(0);
        Entity villager = add(VILLAGER, 2);
        use(true, villager);
        assertSame(camel, villager.getVehicle());
        use(false, villager);
        assertNull(villager.getVehicle());
    }

    @Test
    void onlyFriendlyMobsBoardTwoAtMost() {
        Camel camel = sitting(0);
        var tame = add(WOLF, 1);
        tame.setTame(true, true);
        Entity sheep = add(SHEEP, 1), villager = add(VILLAGER, 1), far = add(VILLAGER, 21);
        use(true, add(WOLF, 1), add(ZOMBIE, 1));
        hold(Items.ARROW);
        use(true, add(CAMEL, 1));
        assertEquals(List.of(), camel.getPassengers());
        use(true, tame, sheep, villager);
        assertEquals(List.of(tame, sheep), camel.getPassengers());
        camel.standUp();
        use(false, sheep);
        assertSame(camel, sheep.getVehicle());
        camel.getPassengers().forEach(Entity::stopRiding);
        add(CAMEL, 20).sitDown();
        use(true, villager, far);
        assertFalse(far.isPassenger() || camel.isVehicle());
    }

    @Test
    void sprintingExhaustsLeaderEvery240Ticks() {
        // With the lead already dashing, the first dash sound comes at tick 240. It sets an
        // 80-tick jump cooldown and ends dashing, and the next dash takes 320 ticks.
        Camel lead = chain(2);
        lead.setDashing(true);
        assertEquals(240, ticksToDash());
        assertEquals(80, lead.getJumpCooldown());
        assertFalse(lead.isDashing());
        assertEquals(320, ticksToDash());
    }

    @Test
    void fatigueDrainsByHalfScalesWithChain() {
        // Sprinting for 100 ticks and then resting for 20 leaves 150 ticks until a dash. That fits
        // rest removing half a tick of fatigue per tick: 240 − (100 − 20 / 2) = 150.
        chain(2);
        ticks(100);
        host.player().setSprinting(false);
        ticks(20);
        host.player().setSprinting(true);
        assertEquals(150, ticksToDash());
        // Each row holds the chain length, the ticks until a dash and the jump cooldown. Three
        // camels give 160 and 120, five give 80 and 160, and one camel never dashes within 400
        // ticks, so it gives 0 and no cooldown.
        for (int[] c : new int[][] {{3, 160, 120}, {5, 80, 160}, {1, 0, 0}}) {
            host = Host.start();
            Camel lead = chain(c[0]);
            assertEquals(c[1], ticksToDash());
            assertEquals(c[2], lead.getJumpCooldown());
        }
    }

    @Test
    void joinLinksAndLeaveUnlinks() {
        Camel[] c = caravan();
        // Joining points the follower's head and previous link at the lead, and the lead's tail at
        // the follower; leaving clears all three.
        assertEquals(List.of(c[0], c[0], c[1]), List.of(getCaravanHead(c[1]), getCaravanPrev(c[1]), getCaravanTail(c[0])));
        leaveCaravan(c[1]);
        assertTrue(getCaravanHead(c[1]) == null && getCaravanPrev(c[1]) == null && !hasCaravanTail(c[0]));
    }

    @Test
    void leaderWalksStopOnLoops() {
        // The leader lookup walks back from the third camel to the first. firstIsLeashed turns
        // true only once that first camel is leashed. Joining the first camel behind the last
        // makes a loop, and the lookup must still return a leader while the leash check reports
        // false.
        Camel[] c = caravan();
        Camel last = add(CAMEL, 8);
        joinCaravan(last, c[1]);
        assertSame(c[0], getChainLeader(last));
        assertFalse(firstIsLeashed(last, 0));
        c[0].setLeashedTo(host.player(), true);
        assertTrue(firstIsLeashed(last, 0));
        joinCaravan(c[0], last);
        assertNotNull(getChainLeader(last));
        assertFalse(firstIsLeashed(c[0], 0));
    }

    @Test
    void caravanCamelFacesItsMovement() {
        // Both camels move along +x for one tick, and then only the follower gets a 0.02 motion
        // along +z. After that second tick the follower's yaw, body and head rotations are all
        // -90, while the lead stays at 0.
        Camel[] c = caravan();
        for (Camel camel : c) camel.setDeltaMovement(new Vec3(1, 0, 0));
        ticks(1);
        c[1].setDeltaMovement(new Vec3(0, 0, 0.02));
        ticks(1);
        assertEquals(List.of(-90f, -90f, -90f, 0f), List.of(c[1].getYRot(), c[1].getYBodyRot(), c[1].getYHeadRot(), c[0].getYRot()));
    }

    @Test
    void jumpBarOnlyLeadingNearCaravanOnFoot() {
        // The bar appears only while the player leads the caravan's first camel, that camel is
        // near, and the player is on foot. Leashing only the follower, moving the lead to x 20, or
        // riding a sheep each hide it.
        Camel[] c = caravan();
        c[1].setLeashedTo(host.player(), true);
        assertFalse(jumpBar());
        c[0].setLeashedTo(host.player(), true);
        assertTrue(jumpBar());
        c[0].setPos(20, 0, 0);
        assertFalse(jumpBar());
        c[0].setPos(2, 0, 0);
        host.player().startRiding(add(SHEEP, 0), true, true);
        assertFalse(jumpBar());
    }

    @Test
    void goalSeatsVillagerOnFirstTick() {
        // The boarding goal seats a villager 2 blocks away on the first server tick.
        Camel camel = withGoal(sitting(0));
        Entity villager = add(VILLAGER, 2);
        ticks(1);
        assertSame(camel, villager.getVehicle());
    }

    @Test
    void goalRescansEvery20TicksUpToTwo() {
        // After the first tick only the villager is seated: the far sheep, the zombie, the other
        // camel and the villager next to the standing camel at x 50 stay off. Two sheep are added
        // close to the camel. Through 19 ticks nothing changes, and the 20th tick seats exactly
        // one of them, filling the second seat.
        Camel camel = withGoal(sitting(0));
        withGoal(add(CAMEL, 50));
        Entity villager = add(VILLAGER, 2);
        List<Entity> left = List.of(add(SHEEP, 5), add(ZOMBIE, 1), add(CAMEL, -1), add(VILLAGER, 51));
        ticks(1);
        assertEquals(List.of(villager), camel.getPassengers());
        assertTrue(left.stream().noneMatch(Entity::isPassenger));
        Entity sheep = add(SHEEP, 1), lamb = add(SHEEP, -1);
        ticks(19);
        assertEquals(1, camel.getPassengers().size());
        ticks(1);
        assertTrue(camel.getPassengers().size() == 2 && sheep.isPassenger() != lamb.isPassenger());
    }
}
