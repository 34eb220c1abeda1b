package net.selnotro.transport.camel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/**
 * Chest contents live in a persistent attachment on the camel, and having that attachment is what
 * marks a camel as carrying a chest.
 */
public class CamelChest {

    public static final int SIZE = 27;

    /**
     * OPTIONAL_CODEC lets empty slots serialize. The initializer supplies the empty list used by
     * getAttachedOrCreate.
     */
    public static final AttachmentType<List<ItemStack>> CHEST =
        AttachmentRegistry.<List<ItemStack>>builder()
                .persistent(ItemStack.OPTIONAL_CODEC.listOf())
                .initializer(ArrayList::new)
                .buildAndRegister(Identifier.fromNamespaceAndPath("mvo_transport", "camel_chest"));

    /** The open chest's container, one per camel, so everyone who opens it shares its slots. */
    private static final Map<Camel, SimpleContainer> OPEN = new WeakHashMap<>();

    public static void init() { /* ensures the static field is loaded at mod init */ }

    public static boolean hasChest(Camel camel) {
        return camel.hasAttached(CHEST);
    }

    public static void attachChest(Camel camel) {
        // 27 is only the initial capacity. The list starts empty and is padded on first open.
        camel.setAttached(CHEST, new ArrayList<>(SIZE));
    }

    public static void openInventory(Camel camel, Player player) {
        // Only server players get a menu, and any other caller does nothing.
        if (!(player instanceof ServerPlayer)) return;

        // Creates the attachment if it is absent. The padding below makes indexes 0 to 26 valid in
        // a copy, since a list read back from a save cannot be changed.
        List<ItemStack> stored = new ArrayList<>(camel.getAttachedOrCreate(CHEST));
        while (stored.size() < SIZE) stored.add(ItemStack.EMPTY);

        // Container that saves on change, until the chest is dropped
        SimpleContainer container = OPEN.computeIfAbsent(camel, c -> new SimpleContainer(SIZE) {
            @Override
            public boolean stillValid(Player player) { return OPEN.get(camel) == this; }

            @Override
            public void setChanged() {
                // Every change rewrites all 27 slots as copies, so the attachment never shares
                // stacks with the open container.
                super.setChanged();
                if (OPEN.get(camel) != this) return;
                // Save all slots back to attachment
                List<ItemStack> updated = new ArrayList<>();
                for (int i = 0; i < SIZE; i++) updated.add(getItem(i).copy());
                camel.setAttached(CHEST, updated);
            }
        });

        // Load items in
        for (int i = 0; i < SIZE; i++) container.setItem(i, stored.get(i).copy());

        player.openMenu(new SimpleMenuProvider(
            (id, inv, p) -> new ChestMenu(
                MenuType.GENERIC_9x3, id, inv, container, 3),
            Component.literal("Camel Chest")));
    }

    public static void dropChest(Camel camel, ServerLevel level) {
        if (!hasChest(camel)) return;
        List<ItemStack> stored = camel.getAttachedOrCreate(CHEST);

        // Chest item that carries the stored contents
        ItemStack chestItem = new ItemStack(Items.CHEST);
        // Store items in the chest item as custom data
        CompoundTag tag = new CompoundTag();
        ListTag itemsTag = new ListTag();
        // Only non-empty slots are written, each tagged with its index. Index 26 fits in a byte.
        for (int i = 0; i < stored.size(); i++) {
            if (!stored.get(i).isEmpty()) {
                CompoundTag slot = new CompoundTag();
                slot.putByte("Slot", (byte) i);
                // If encoding fails, the slot tag keeps only its index.
                ItemStack.OPTIONAL_CODEC.encodeStart(
                        level.registryAccess().createSerializationContext(NbtOps.INSTANCE), stored.get(i))
                    .result().ifPresent(encoded -> slot.merge((CompoundTag) encoded));
                itemsTag.add(slot);
            }
        }
        tag.put("CamelChestItems", itemsTag);
        tag.putBoolean("IsCamelChest", true);
        chestItem.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        camel.spawnAtLocation(level, chestItem);
        // Removed after spawning, so the contents then exist only on the dropped item.
        camel.removeAttached(CHEST);
        OPEN.remove(camel);
    }
}
