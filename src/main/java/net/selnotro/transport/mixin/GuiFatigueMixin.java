/*
 * Makes the HUD prefer the jump bar while the player, on foot, leads a camel that has a caravan
 * follower. At the start of willPrioritizeJumpInfo it searches for camels near the player that are
 * leashed to the player and have a caravan tail. If any exist it forces a true result; otherwise
 * the vanilla logic runs unchanged.
 */
package net.selnotro.transport.mixin;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.camel.Camel;
import net.selnotro.transport.camel.CamelCaravanAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Gui.class)
public class GuiFatigueMixin {

    @Inject(method = "willPrioritizeJumpInfo", at = @At("HEAD"), cancellable = true)
    private void mvo_showBarWhenLeading(CallbackInfoReturnable<Boolean> cir) {
        Minecraft mc = Minecraft.getInstance();
        // Riding players are left to the vanilla logic.
        if (mc.player == null || mc.player.isPassenger()) return;

        // inflate(12) grows the player's box by 12 blocks in every direction.
        List<Camel> camels = mc.level.getEntities(
                EntityType.CAMEL,
                mc.player.getBoundingBox().inflate(12),
                c -> {
                    Entity holder = c.getLeashHolder();
                    return holder == mc.player && CamelCaravanAccess.hasCaravanTail(c);
                }
        );

        if (!camels.isEmpty()) {
            cir.setReturnValue(true);
        }
    }
}
