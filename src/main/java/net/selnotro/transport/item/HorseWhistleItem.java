/*
 * An item that binds to one tamed horse and later calls it back from a fixed block range. Binding,
 * summoning and reading the bound horse are all handed to HorseWhistleLogic, and this class only
 * chooses when each runs. Binding needs a sneaking player and a tamed horse. Summoning happens on
 * a plain use. The tooltip reads the stored binding to show one of two texts.
 */
package net.selnotro.transport.item;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.selnotro.transport.horse.HorseWhistleLogic;

public class HorseWhistleItem extends Item {
    /**
     * Set once per item instance at construction. It is passed to the summon logic on every use
     * and shown in the tooltip, so items built with different ranges share this class.
     */
    private final int range;

    public HorseWhistleItem(int range, Properties properties) {
        super(properties);
        this.range = range;
    }

    public int getRange() {
        return range;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) {
        // Each early PASS gives up the interaction, so the entity's own right-click behaviour runs
        // for any non-horse, an untamed horse, or a player who is not sneaking.
        if (!(entity instanceof AbstractHorse horse)) return InteractionResult.PASS;
        if (!horse.isTamed()) return InteractionResult.PASS;
        if (!player.isShiftKeyDown()) return InteractionResult.PASS;

        // The client only reports success without changing anything, and the binding is written
        // solely by the server-side call.
        if (player.level().isClientSide()) return InteractionResult.SUCCESS;
        return HorseWhistleLogic.handleBind(stack, player, horse);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Both sides call the summon logic with this item's range, and whatever result it returns
        // is passed straight back.
        return HorseWhistleLogic.handleSummon(stack, player, range);
    }

    @Override
    public void appendHoverText(ItemStack itemStack, TooltipContext tooltipContext, TooltipDisplay tooltipDisplay, Consumer<Component> list, TooltipFlag tooltipFlag) {
        UUID boundHorse = HorseWhistleLogic.getBoundUUID(itemStack);
        // A null bound id means the stack has never been bound, so the binding hint is shown along
        // with the range.
        if (boundHorse == null) {
            list.accept(Component.literal("§7Not bound. Shift+right-click a horse to bind."));
            list.accept(Component.literal("§7Range: " + range + " blocks"));
        } else {
            list.accept(Component.literal("§7Call your horse from " + range + " blocks"));
        }
    }

}
