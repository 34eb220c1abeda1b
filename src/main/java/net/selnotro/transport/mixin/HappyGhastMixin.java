/*
 * Adds chest cargo to happy ghasts using maps in GhastCargoEvents keyed by the ghast's UUID. Each
 * server tick moves the ghast's block displays to the chest offsets, rotated by its yaw. Saving
 * writes the chest count and each chest's non-empty slots under MvoChestCount and MvoChest<i>, and
 * loading rebuilds the count and inventories from those keys. The display list, offsets and
 * inventories share one index, so chest i is drawn at CHEST_OFFSETS[i] and saved as MvoChest<i>.
 */
package net.selnotro.transport.mixin;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.selnotro.transport.ghast.GhastCargoEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HappyGhast.class)
public abstract class HappyGhastMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void mvo_tick(CallbackInfo ci) {
        HappyGhast ghast = (HappyGhast) (Object) this;
        // Only the server moves the displays.
        if (ghast.level().isClientSide()) return;
        if (!(ghast.level() instanceof ServerLevel sl)) return;

        List<UUID> displays = GhastCargoEvents.DISPLAY_ENTITIES.get(ghast.getUUID());
        if (displays == null || displays.isEmpty()) return;

        float yaw = ghast.getYRot();
        double rad = Math.toRadians(yaw);

        for (int i = 0; i < displays.size(); i++) {
            Entity entity = sl.getEntity(displays.get(i));
            // Missing entities or entities of another type are skipped without shifting the index,
            // so later entries still pair with their own offsets.
            if (!(entity instanceof Display.BlockDisplay bd)) continue;

            Vec3 offset = GhastCargoEvents.CHEST_OFFSETS[i];
            // Rotates the offset by yaw around the vertical axis: at yaw 90 an offset (1, y, 0)
            // becomes (0, y, 1).
            double rotX = offset.x * Math.cos(rad) - offset.z * Math.sin(rad);
            double rotZ = offset.x * Math.sin(rad) + offset.z * Math.cos(rad);

            Vec3 pos = ghast.position().add(rotX, offset.y, rotZ);
            bd.setPos(pos.x, pos.y, pos.z);
            bd.setYRot(yaw);
        }
    }

    @SuppressWarnings("DataFlowIssue")
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mvo_save(ValueOutput output, CallbackInfo ci) {
        HappyGhast ghast = (HappyGhast) (Object) this;
        var uuid = ghast.getUUID();
        // The count is written even when it is zero, and a zero count loads back as no cargo.
        int count = GhastCargoEvents.CHEST_COUNTS.getOrDefault(uuid, 0);
        output.putInt("MvoChestCount", count);

        SimpleContainer[] invs = GhastCargoEvents.INVENTORIES.get(uuid);
        if (invs == null) return;

        // Only slots 0 to 26 are written, matching the 27-slot containers made on load; a null
        // inventory writes no list and loads as an empty chest.
        for (int i = 0; i < count; i++) {
            if (invs[i] == null) continue;
            var list = output.list("MvoChest" + i, ItemStackWithSlot.CODEC);
            for (int s = 0; s < 27; s++) {
                ItemStack item = invs[i].getItem(s);
                if (!item.isEmpty()) list.add(new ItemStackWithSlot(s, item));
            }
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mvo_load(ValueInput input, CallbackInfo ci) {
        HappyGhast ghast = (HappyGhast) (Object) this;
        var uuid = ghast.getUUID();
        int count = input.getIntOr("MvoChestCount", 0);
        // A zero count returns before touching the maps, so any existing entries for this UUID are
        // kept.
        if (count == 0) return;

        GhastCargoEvents.CHEST_COUNTS.put(uuid, count);
        // The array always has 6 entries; entries at or beyond count stay null.
        SimpleContainer[] invs = new SimpleContainer[6];
        GhastCargoEvents.INVENTORIES.put(uuid, invs);

        for (int i = 0; i < count; i++) {
            invs[i] = new SimpleContainer(27);
            int fi = i;
            input.listOrEmpty("MvoChest" + i, ItemStackWithSlot.CODEC).forEach(entry -> {
                // isValidInContainer(27) drops entries whose slot falls outside a 27-slot
                // container.
                if (entry.isValidInContainer(27)) invs[fi].setItem(entry.slot(), entry.stack());
            });
        }
    }
}
