package net.selnotro.transport.horse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Saddlebag attachment: an 18-slot (2-row) chest storage that can be
 * mounted on a horse. Stored as a persistent
 * Fabric attachment on the AbstractHorse entity.
 */
public class HorseSaddlebag {

    // Must match the slot count of the 2-row chest menu (9 x 2)
    private static final int SIZE = 18;

    /** Persistent attachment storing saddlebag contents as a list of ItemStacks. */
    public static final AttachmentType<List<ItemStack>> SADDLEBAG =
        AttachmentRegistry.<List<ItemStack>>builder()
            .persistent(ItemStack.OPTIONAL_CODEC.listOf())
            .initializer(ArrayList::new)
            .buildAndRegister(Identifier.fromNamespaceAndPath("mvo_transport", "saddlebag"));

    /** The open saddlebag's container, one per horse, so everyone who opens it shares its slots. */
    private static final Map<AbstractHorse, SimpleContainer> OPEN = new WeakHashMap<>();

    public static void init() { /* ensures the static field is loaded at mod init */ }

    public static boolean hasSaddlebag(AbstractHorse horse) {
        return horse.hasAttached(SADDLEBAG);
    }

    public static void attachSaddlebag(AbstractHorse horse) {
        // The size argument only sets capacity, so the list starts empty. openInventory pads it to
        // SIZE before anything reads slots by index.
        horse.setAttached(SADDLEBAG, new ArrayList<>(SIZE));
    }

    /**
     * Opens the saddlebag inventory screen for the given player.
     */
    public static void openInventory(AbstractHorse horse, Player player) {
        // Runs only on the server side. A client-side call does nothing.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // The initializer creates an empty list when none is attached. So opening the bag also
        // makes hasSaddlebag true for that horse.
        List<ItemStack> stored = new ArrayList<>(horse.getAttachedOrCreate(SADDLEBAG));

        // Ensure the list is the right size
        while (stored.size() < SIZE) {
            // Pads a copy, since a list read back from a save cannot be changed. A list longer than
            // SIZE shows only its first 18 entries. The rest are dropped once setChanged writes back
            // an 18-entry list.
            stored.add(ItemStack.EMPTY);
        }

        // Use a SimpleContainer filled from the attachment list, syncing changes back until the bag
        // is detached
        SimpleContainer container = OPEN.computeIfAbsent(horse, h -> new SimpleContainer(SIZE) {
            @Override
            public boolean stillValid(Player player) { return OPEN.get(horse) == this; }

            @Override
            public void setChanged() {
                super.setChanged();
                if (OPEN.get(horse) != this) return;
                // Sync items back to the attachment
                List<ItemStack> updated = new ArrayList<>();
                for (int i = 0; i < SIZE; i++) {
                    // Each change replaces the whole attachment with copies, so the container and
                    // the attachment never share mutable stacks.
                    updated.add(getItem(i).copy());
                }
                horse.setAttached(SADDLEBAG, updated);
            }
        });
        for (int i = 0; i < SIZE; i++) {
            // Copies keep menu edits out of the attachment until setChanged writes them back.
            container.setItem(i, stored.get(i).copy());
        }

        // Open the menu
        serverPlayer.openMenu(new SimpleMenuProvider((id, inv, p) ->
            // Use a generic chest menu (9 columns x 2 rows = 18 slots)
            new ChestMenu(
                MenuType.GENERIC_9x2,
                id, inv, container, 2
            ),
            Component.literal("Saddlebag")
        ));
        // Changes are synced via SimpleContainer.setChanged() override above
    }

    /**
     * Removes the saddlebag from the horse and returns a chest item.
     * The stored contents are discarded.
     */
    public static ItemStack detachSaddlebag(AbstractHorse horse) {
        // Returns EMPTY rather than a chest when no bag is attached, so calling this twice yields
        // only one chest.
        if (!hasSaddlebag(horse)) return ItemStack.EMPTY;
        horse.removeAttached(SADDLEBAG);
        OPEN.remove(horse);
        return new ItemStack(Items.CHEST);
    }
}
