/*
 * Stores a horse's UUID as a string in an item stack's custom data, and uses it to bring that
 * horse to the player. handleBind toggles or refuses the link. handleSummon resolves the UUID in
 * the player's current server level and checks the distance. It then plays the instrument's sound,
 * teleports the horse next to the player and starts a range-based item cooldown. The only state is
 * the stack's custom data and the player's cooldowns.
 */
package net.selnotro.transport.horse;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.selnotro.transport.item.HorseWhistleItem;

/**
 * Core logic for the Horse Whistle:
 * - Bind (shift+right-click): links a tamed horse via UUID in the item's custom data
 * - Summon (right-click): teleports the bound horse to the player
 */
public class HorseWhistleLogic {

    public static final String TAG_HORSE_UUID = "BoundHorseUUID";

    /**
     * Bound to this horse unbinds, unbound binds, and bound elsewhere only sends a message. Every
     * case returns SUCCESS.
     */
    public static InteractionResult handleBind(ItemStack stack, Player player, AbstractHorse horse) {
        UUID boundUUID = getBoundUUID(stack);
        if (boundUUID != null && boundUUID.equals(horse.getUUID())) {
            unbind(stack);
            player.sendOverlayMessage(Component.literal("Whistle unbound."));
        } else if (boundUUID == null) {
            bind(stack, horse.getUUID());
            // Store the instrument key for future summon
            var instComp = stack.get(DataComponents.INSTRUMENT);
            if (instComp != null) {
                // A holder without a registry key yields an empty string, so nothing is stored.
                String soundKey = instComp.instrument().unwrapKey()
                    .map(k -> k.identifier().toString()).orElse("");
                if (!soundKey.isEmpty()) CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                    tag.putString("BoundInstrument", soundKey));
            }
            player.sendOverlayMessage(Component.literal("Bound to " + horse.getName().getString() + "."));
        } else {
            player.sendOverlayMessage(Component.literal("Already bound to another horse."));
        }
        return InteractionResult.SUCCESS;
    }

    public static InteractionResult handleSummon(ItemStack stack, Player player, int range) {
        Level level = player.level();
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // A whistle that is still cooling down does nothing, on either path that calls this.
        if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;

        UUID boundUUID = getBoundUUID(stack);
        if (boundUUID == null) {
            player.sendOverlayMessage(Component.literal("Not bound. Shift+right-click a horse to bind."));
            return InteractionResult.FAIL;
        }

        ServerLevel serverLevel = (ServerLevel) level;
        // Only the player's current level is searched, so a horse in another dimension or not
        // loaded reports not found.
        AbstractHorse horse = (AbstractHorse) serverLevel.getEntity(boundUUID);
        if (horse == null) {
            player.sendOverlayMessage(Component.literal("Bound horse not found."));
            return InteractionResult.FAIL;
        }

        // distanceTo is the straight-line distance, and the check is strict, so a horse exactly
        // range blocks away is still summoned.
        if (horse.distanceTo(player) > range) {
            player.sendOverlayMessage(Component.literal("Too far away (max " + range + " blocks)."));
            return InteractionResult.FAIL;
        }

        // Play sound
        Holder<SoundEvent> sound = SoundEvents.GOAT_HORN_SOUND_VARIANTS.get(0);
        var instComp = stack.get(DataComponents.INSTRUMENT);
        if (instComp != null) {
            // The instrument component takes priority. The stored BoundInstrument key is used only
            // when the component is absent.
            sound = instComp.instrument().value().soundEvent();
        } else {
            // Fallback: read stored instrument key from custom data
            CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
            if (customData != null) {
                String key = customData.copyTag().getString("BoundInstrument").orElse("");
                if (!key.isEmpty() && level instanceof ServerLevel sl) {
                    var reg = sl.registryAccess().lookupOrThrow(Registries.INSTRUMENT);
                    var holder = reg.get(ResourceKey.create(
                        Registries.INSTRUMENT,
                        Identifier.parse(key)));
                    // An unknown key leaves the first goat horn variant as the sound.
                    if (holder.isPresent()) sound = holder.get().value().soundEvent();
                }
            }
        }
        // A null source player makes the sound audible to everyone nearby, including the whistler.
        level.playSound(null, player.blockPosition(), sound.value(),
            SoundSource.PLAYERS, 1.0F, 1.0F);

        // Teleport
        BlockPos target = findSafeSpot(serverLevel, player.blockPosition());
        // Adding 0.5 to x and z centres the horse on the chosen block.
        horse.teleportTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5);
        player.sendOverlayMessage(Component.literal(horse.getName().getString() + " summoned!"));

        // Cooldown based on whistle range: longer range = longer cooldown
        int cooldown = 100;
        if (stack.getItem() instanceof HorseWhistleItem w) {
            // The cooldown is in ticks. For example, range 96 gives 160 ticks, about 8 seconds at
            // 20 ticks per second. Any other range gets 100.
            cooldown = switch (w.getRange()) {
                case 64 -> 120;
                case 96 -> 160;
                case 128 -> 200;
                case 160 -> 260;
                default -> 100;
            };
        }
        player.getCooldowns().addCooldown(stack, cooldown);

        return InteractionResult.SUCCESS;
    }

    /**
     * Returns null when there is no custom data, no UUID key, or a string that is not a valid
     * UUID.
     */
    public static UUID getBoundUUID(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null || data.isEmpty()) return null;
        CompoundTag tag = data.copyTag();
        if (!tag.contains(TAG_HORSE_UUID)) return null;
        try {
            // A missing string becomes empty, which makes fromString throw. The catch turns that
            // into null.
            return UUID.fromString(tag.getString(TAG_HORSE_UUID).orElse(""));
        } catch (Exception e) {
            return null;
        }
    }

    public static void bind(ItemStack stack, UUID uuid) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
            tag.putString(TAG_HORSE_UUID, uuid.toString()));
    }

    public static void unbind(ItemStack stack) {
        // The BoundInstrument entry stays in place and is overwritten only by a later bind whose
        // instrument has a key.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
            tag.remove(TAG_HORSE_UUID));
    }

    /**
     * Scans a 5x5 square at the player's own height, starting at dx=-2, dz=-2 and moving through
     * dz first. It returns the first block with air at its position and above it and a non-air
     * block below. If no block qualifies, it returns the player's own block.
     */
    private static BlockPos findSafeSpot(ServerLevel level, BlockPos center) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos pos = center.offset(dx, 0, dz);
                if (level.getBlockState(pos).isAir() &&
                    level.getBlockState(pos.above()).isAir() &&
                    !level.getBlockState(pos.below()).isAir()) {
                    return pos;
                }
            }
        }
        return center;
    }
}
