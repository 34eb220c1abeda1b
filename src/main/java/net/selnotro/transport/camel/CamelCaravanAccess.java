/*
 * Static helpers that cast a Camel to CamelCaravanInterface and forward to its mvo_ methods, plus
 * two walks toward the front of a caravan through head links. Each cast assumes the Camel passed
 * in implements that interface.
 */
package net.selnotro.transport.camel;

import net.minecraft.world.entity.animal.camel.Camel;

public class CamelCaravanAccess {

    public static boolean inCaravan(Camel camel) {
        return ((CamelCaravanInterface) camel).mvo_inCaravan();
    }

    public static boolean hasCaravanTail(Camel camel) {
        return ((CamelCaravanInterface) camel).mvo_hasCaravanTail();
    }

    public static Camel getCaravanHead(Camel camel) {
        return ((CamelCaravanInterface) camel).mvo_getCaravanHead();
    }

    public static void joinCaravan(Camel slave, Camel head) {
        ((CamelCaravanInterface) slave).mvo_joinCaravan(head);
    }

    public static void leaveCaravan(Camel camel) {
        ((CamelCaravanInterface) camel).mvo_leaveCaravan();
    }

    public static Camel getCaravanTail(Camel camel) {
        return ((CamelCaravanInterface) camel).mvo_getCaravanTail();
    }

    public static Camel getCaravanPrev(Camel camel) {
        return ((CamelCaravanInterface) camel).mvo_getCaravanPrev();
    }

    /**
     * Walk to the end of the caravan chain to find the head/leader.
     */
    public static Camel getChainLeader(Camel camel) {
        Camel cur = camel;
        int depth = 0;
        // The post-increment allows at most nine hops, since depth is tested at 0 through 8, so a
        // long or looping chain ends on the camel reached after nine steps. A null head also ends
        // the walk.
        while (inCaravan(cur) && depth++ < 9) {
            Camel h = getCaravanHead(cur);
            if (h == null) break;
            cur = h;
        }
        return cur;
    }

    /**
     * Walk to the leader and check if it's leashed.
     */
    public static boolean firstIsLeashed(Camel camel, int depth) {
        // Started at depth 0, this allows nine links before answering false rather than recursing
        // without end on a cyclic chain.
        if (depth > 8) return false;
        if (inCaravan(camel)) {
            return firstIsLeashed(getCaravanHead(camel), depth + 1);
        }
        return camel.isLeashed();
    }
}
