// Stand-in for Minecraft's ItemStack: an item, a count and the components set on this stack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.fabricmc.fabric.api.item.v1.EnchantmentEvents;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(ItemStack::save, ItemStack::parse);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int n) { count -= n; }
    public ItemStack split(int n) { ItemStack part = copyWithCount(Math.min(n, getCount())); shrink(part.count); return part; }

    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.patch.putAll(patch);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return patch.containsKey(type) ? (T) patch.get(type) : isEmpty() ? null : item.components().get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    @SuppressWarnings("unchecked") public <T> T set(DataComponentType<T> type, T value) { return (T) patch.put(type, value); }
    public void remove(DataComponentType<?> type) { patch.put(type, null); }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, damage); }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> map = new HashMap<>(getOrDefault(DataComponents.ENCHANTMENTS, Map.of()));
        // Replaces any level already on the stack, unlike Minecraft, which keeps the higher of the
        // two.
        map.put(enchantment, level);
        set(DataComponents.ENCHANTMENTS, map);
    }
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) { return getOrDefault(DataComponents.ENCHANTMENTS, Map.of()).getOrDefault(enchantment, 0); }

    public boolean canBeEnchantedWith(Holder<Enchantment> enchantment, EnchantingContext context) {
        TriState allowed = EnchantmentEvents.ALLOW_ENCHANTING.invoker().allowEnchanting(enchantment, this, context);
        return allowed == TriState.DEFAULT ? enchantment.value().isSupportedItem(this) : allowed == TriState.TRUE;
    }

    /**
     * Lists only the item's own hover text here, while Minecraft also adds the name and lines for
     * components.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    /**
     * Writes only the id, count, custom data, damage and banner patterns here, while Minecraft's
     * codec writes every changed component.
     */
    private static Tag save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        if (stack.isEmpty()) return tag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        tag.putInt("count", stack.count);
        CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
        if (custom != null) tag.put("custom_data", custom.copyTag());
        if (stack.patch.get(DataComponents.DAMAGE) instanceof Integer damage) tag.putInt("damage", damage);
        if (stack.patch.get(DataComponents.BANNER_PATTERNS) instanceof net.minecraft.world.level.block.entity.BannerPatternLayers p) tag.putString("patterns", String.join(",", p.layers()));
        return tag;
    }

    private static ItemStack parse(Tag tag) {
        CompoundTag c = (CompoundTag) tag;
        if (!c.contains("id")) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(c.getString("id").get())), c.getInt("count").orElse(1));
        if (c.get("custom_data") instanceof CompoundTag custom) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(custom));
        c.getInt("damage").ifPresent(stack::setDamageValue);
        c.getString("patterns").ifPresent(p -> stack.set(DataComponents.BANNER_PATTERNS, new net.minecraft.world.level.block.entity.BannerPatternLayers(p.isEmpty() ? List.of() : List.of(p.split(",")))));
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
