// Stand-in for Fabric API's UseEntityCallback: fired by the host when a player uses an entity; the first result other than PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>(ls -> (player, world, hand, entity, hit) -> {
        for (UseEntityCallback l : ls) {
            InteractionResult r = l.interact(player, world, hand, entity, hit);
            if (r != InteractionResult.PASS) return r;
        }
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level world, InteractionHand hand, Entity entity, EntityHitResult hitResult);
}
