// Stand-in for Minecraft's Level: entities in a list, blocks in a map (air elsewhere), sounds recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source) {}

    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    public boolean isClientSide() { return false; }
    public HolderLookup.Provider registryAccess() { return BuiltInRegistries.ACCESS; }
    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * The flags are ignored and true comes back even when the state is unchanged, where Minecraft
     * returns false and sends neighbour updates according to the flags.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state); return true; }

    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public Entity getEntity(int id) { return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null); }

    public List<Entity> getEntities(Entity except, AABB box) {
        return entities.stream().filter(e -> e != except && e.getBoundingBox().intersects(box)).toList();
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> e.getType() == type && e.getBoundingBox().intersects(box)).map(e -> (T) e).filter(filter).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) {
        return entities.stream().filter(e -> cls.isInstance(e) && e.getBoundingBox().intersects(box)).map(cls::cast).toList();
    }

    /**
     * Only records the call: volume, pitch and the excluded player are dropped and nothing is
     * heard, unlike Minecraft.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(pos, sound, source));
    }
}
