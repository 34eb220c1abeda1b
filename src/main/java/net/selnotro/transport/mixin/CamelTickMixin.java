/*
 * Runs at the end of each living entity's tick; for a camel in a caravan it derives a heading from
 * the horizontal position change since the last tick and applies it as the camel's yaw.
 */
package net.selnotro.transport.mixin;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.selnotro.transport.camel.CamelCaravanAccess;
import net.selnotro.transport.camel.CamelCaravanInterface;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injected into every living entity's tick, but only camels in a caravan are turned.
 */
@Mixin(LivingEntity.class)
public abstract class CamelTickMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void mvo_camelCaravanTick(CallbackInfo ci) {

        System.out.println("[MVO-TICK] Entity tick on " + this.getClass().getSimpleName());

        if ((Object) this instanceof Camel camel) {
            if (!CamelCaravanAccess.inCaravan(camel)) return;

            double dx = camel.getX() - camel.xOld;
            double dz = camel.getZ() - camel.zOld;
            // A squared horizontal step under 0.001, about 0.03 blocks, counts as standing still,
            // so the previous facing is kept.
            if (dx * dx + dz * dz < 0.001) return;

            // atan2(dz, dx) is the angle from +x, and subtracting 90 gives yaw where 0 faces +z:
            // moving toward +z gives atan2(1, 0) = 90 degrees, minus 90 = 0.
            float targetYRot = (float)(Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
            ((CamelCaravanInterface) camel).mvo_setBodyRot(targetYRot);
        }
    }
}
