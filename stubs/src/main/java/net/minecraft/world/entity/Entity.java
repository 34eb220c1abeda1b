// Stand-in for Minecraft's Entity: position, motion, riding, Fabric attachments, save and load (persistent attachments too); no physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }
    private static int nextId = 1;

    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xOld, zOld;
    private float yRot;
    private boolean shiftKeyDown;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private RemovalReason removalReason;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public Component getName() { return type.getDescription(); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    /**
     * Only x and z are recorded here; Minecraft also keeps the old y and rotations.
     */
    public void setOldPosAndRot() { xOld = getX(); zOld = getZ(); }
    public float getBbHeight() { return type.getHeight(); }
    public AABB getBoundingBox() { double w = type.getWidth() / 2; return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w); }
    public double distanceTo(Entity other) { return position.distanceTo(other.position); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    /**
     * Does nothing here, while Minecraft's runs the base entity update.
     */
    public void tick() {}

    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false, true); }
    public boolean startRiding(Entity vehicle, boolean force, boolean sendEventAndTriggers) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        if (!force && vehicle.passengers.size() >= vehicle.getMaxPassengers()) return false;
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    protected int getMaxPassengers() { return 1; }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }
    /**
     * Returns the first passenger of any entity here, while Minecraft's Entity returns null and
     * only some vehicles and mobs override it.
     */
    public Entity getControllingPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    /**
     * Always on the neutral channel and at the block position here; Minecraft uses the entity's
     * own sound source and exact coordinates.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, blockPosition(), sound, SoundSource.NEUTRAL, volume, pitch); }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        // No pickup delay is set here, unlike Minecraft.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        passengers.forEach(p -> p.vehicle = null);
        passengers.clear();
        stopRiding();
        level.removeEntity(this);
    }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }

    public boolean hasAttached(AttachmentType<?> type) { return attachments.containsKey(type); }
    @SuppressWarnings("unchecked") public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }
    @SuppressWarnings("unchecked") public <A> A setAttached(AttachmentType<A> type, A value) { return (A) (value == null ? attachments.remove(type) : attachments.put(type, value)); }
    public <A> A removeAttached(AttachmentType<A> type) { return setAttached(type, null); }
    @SuppressWarnings("unchecked") public <A> A getAttachedOrCreate(AttachmentType<A> type) { return (A) attachments.computeIfAbsent(type, t -> type.initializer().get()); }

    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}

    @SuppressWarnings("unchecked")
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", type.toString());
        // Written as a string here, where Minecraft stores the UUID as an int array; motion,
        // rotation and passengers are not saved at all.
        tag.putString("UUID", uuid.toString());
        tag.put("Pos", List.of(getX(), getY(), getZ()));
        addAdditionalSaveData(new ValueOutput(tag));
        CompoundTag attached = new CompoundTag();
        attachments.forEach((t, v) -> { if (t.persistenceCodec() != null) attached.put(t.identifier().toString(), ((Codec<Object>) t.persistenceCodec()).encode(v)); });
        if (!attached.isEmpty()) tag.put("fabric:attachments", attached);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = UUID.fromString(tag.getString("UUID").orElseThrow());
        @SuppressWarnings("unchecked") List<Double> pos = (List<Double>) tag.get("Pos");
        setPos(pos.get(0), pos.get(1), pos.get(2));
        readAdditionalSaveData(new ValueInput(tag));
        if (tag.get("fabric:attachments") instanceof CompoundTag attached) attached.entries().forEach((id, value) -> {
            AttachmentType<?> t = AttachmentRegistry.TYPES.get(Identifier.parse(id));
            if (t != null && t.persistenceCodec() != null) attachments.put(t, t.persistenceCodec().decode((Tag) value));
        });
    }

    @Override public String toString() { return getClass().getSimpleName() + "#" + id; }
}
