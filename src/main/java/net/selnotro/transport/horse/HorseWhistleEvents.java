/*
 * Registers two Fabric listeners that route Horse Whistle use into HorseWhistleLogic. Shift-using
 * an item on a tamed horse goes to binding, and using the item while not sneaking goes to
 * summoning. Both listeners accept any InstrumentItem as well as a HorseWhistleItem. On the client
 * they return SUCCESS without calling the logic, so binding and summoning run only on the server.
 */
package net.selnotro.transport.horse;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.InstrumentItem;
import net.selnotro.transport.item.HorseWhistleItem;

/**
 * Registers Fabric event listeners for the Horse Whistle:
 * - UseEntityCallback for shift+right-click bind
 * - UseItemCallback for right-click summon
 */
public class HorseWhistleEvents {

    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Returning PASS leaves the interaction to other listeners and the normal handling.
            if (!(entity instanceof AbstractHorse horse))
                return InteractionResult.PASS;
            if (!player.isShiftKeyDown()) return InteractionResult.PASS;

            var held = player.getItemInHand(hand);
            if (!(held.getItem() instanceof InstrumentItem) &&
                !(held.getItem() instanceof HorseWhistleItem))
                return InteractionResult.PASS;
            // This client check comes before the tamed check.
            if (world.isClientSide()) return InteractionResult.SUCCESS;
            // Untamed horses fall through to their normal interaction.
            if (!horse.isTamed()) return InteractionResult.PASS;

            return HorseWhistleLogic.handleBind(held, player, horse);
        });

        UseItemCallback.EVENT.register((player, world, hand) -> {
            var held = player.getItemInHand(hand);
            // The sneak check comes first, so a shift-use always keeps the item's normal behaviour
            // and never summons.
            if (player.isShiftKeyDown()) return InteractionResult.PASS;
            // An unbound instrument passes here, so it keeps its normal use.
            if (HorseWhistleLogic.getBoundUUID(held) == null) return InteractionResult.PASS;
            if (!(held.getItem() instanceof InstrumentItem) &&
                !(held.getItem() instanceof HorseWhistleItem))
                return InteractionResult.PASS;

            var item = held.getItem();
            // A plain instrument gets a fixed 32-block range, while a whistle supplies its own.
            int range = (item instanceof HorseWhistleItem w) ? w.getRange() : 32;

            if (world.isClientSide()) return InteractionResult.SUCCESS;
            return HorseWhistleLogic.handleSummon(held, player, range);
        });
    }
}
