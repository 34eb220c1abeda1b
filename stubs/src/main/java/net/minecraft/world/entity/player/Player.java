// Stand-in for Minecraft's Player: hands, sneaking, sprinting, creative, cooldowns, the open menu and the last overlay message.
package net.minecraft.world.entity.player;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean sprinting;
    private int menuId;
    public AbstractContainerMenu containerMenu;
    public Component menuTitle, overlayMessage;

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Read from the instabuild flag here, not from the game mode as in Minecraft.
     */
    public boolean isCreative() { return abilities.instabuild; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void sendOverlayMessage(Component message) { overlayMessage = message; }

    public java.util.OptionalInt openMenu(MenuProvider provider) {
        // Ids count up without limit here, while Minecraft's server player wraps them after 100.
        containerMenu = provider.createMenu(++menuId, inventory, this);
        menuTitle = provider.getDisplayName();
        return java.util.OptionalInt.of(menuId);
    }

    /**
     * Skips the target entity's own interact step, which Minecraft tries before the held item, and
     * fires the Fabric use-entity event itself.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, new EntityHitResult(entity));
        if (result != InteractionResult.PASS || !(entity instanceof LivingEntity living)) return result;
        ItemStack stack = getItemInHand(hand);
        return stack.getItem().interactLivingEntity(stack, this, living, hand);
    }

    public InteractionResult useItem(InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(this, level(), hand);
        ItemStack stack = getItemInHand(hand);
        if (result != InteractionResult.PASS || cooldowns.isOnCooldown(stack)) return result;
        return stack.getItem().use(level(), this, hand);
    }

    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) { return getItemInHand(hand).getItem().useOn(new UseOnContext(this, hand, pos)); }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
