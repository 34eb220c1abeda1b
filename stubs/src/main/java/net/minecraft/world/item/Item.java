// Stand-in for Minecraft's Item: default components and the use hooks the host calls.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private DataComponentMap components;

    public Item(Properties properties) { this.components = properties.components.build(); }

    public DataComponentMap components() { return components; }
    public void setComponents(DataComponentMap components) { this.components = components; }
    @Override public Item asItem() { return this; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) { return InteractionResult.PASS; }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private final DataComponentMap.Builder components = DataComponentMap.builder();
        /**
         * Sets no stack size of one here, which Minecraft's durability does.
         */
        public Properties durability(int max) { components.set(DataComponents.MAX_DAMAGE, max).set(DataComponents.DAMAGE, 0); return this; }
        /**
         * Ignores the key here, while Minecraft stores it and will not build an item whose
         * properties lack one.
         */
        public Properties setId(ResourceKey<Item> id) { return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
