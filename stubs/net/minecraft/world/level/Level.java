// Stand-in for Minecraft's Level, written for this project: a flat world that keeps sounds and events played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<Byte> entityEvents = new ArrayList<>();
    private final boolean clientSide;
    private final int groundY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private boolean raining;

    protected Level(boolean clientSide, int groundY) {
        this.clientSide = clientSide;
        this.groundY = groundY;
    }

    public boolean isClientSide() { return clientSide; }
    public MinecraftServer getServer() { return null; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        columnTops.merge(column(pos.getX(), pos.getZ()), pos.getY(), Math::max);
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, pos.getY() < groundY ? Blocks.STONE : Blocks.AIR); }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).fluid(); }

    /**
     * Any non-air block stops the walk down, so a block that neither blocks motion nor holds fluid
     * (such as SNOW here) counts, unlike Minecraft's motion-blocking heightmap, which skips such
     * blocks.
     */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int y = Math.max(groundY - 1, columnTops.getOrDefault(column(pos.getX(), pos.getZ()), groundY - 1));
        while (getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) {
            y--;
        }
        return new BlockPos(pos.getX(), y + 1, pos.getZ());
    }

    public double floorBelow(double x, double y, double z) {
        BlockPos pos = BlockPos.containing(x, y, z);
        while (!getBlockState(pos).blocksMotion()) {
            pos = pos.below();
        }
        return pos.getY() + 1;
    }

    private static long column(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }
    public boolean isRaining() { return raining; }
    public void setRaining(boolean raining) { this.raining = raining; }

    /**
     * Biome and sky access are not checked, so cold biomes count as rain too, unlike Minecraft,
     * which also needs open sky and rain precipitation at the spot.
     */
    public boolean isRainingAt(BlockPos pos) {
        return raining && pos.getY() >= getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).getY();
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public List<Entity> getEntities() { return List.copyOf(entities); }
    public Entity getEntity(UUID uuid) { return entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }

    public <T extends Entity> T getNearestEntity(Class<T> type, AABB area, Predicate<? super T> filter, Entity from) {
        return getEntitiesOfClass(type, area, filter).stream().min(Comparator.comparingDouble(from::distanceToSqr)).orElse(null);
    }

    /**
     * Only records the event byte; Minecraft sends it to clients tracking the entity.
     */
    public void broadcastEntityEvent(Entity entity, byte event) { entityEvents.add(event); }
    /**
     * Only records the sound; volume, pitch and source are ignored and no player hears anything.
     */
    public void playSound(Entity source, SoundEvent sound, float volume, float pitch) { playedSounds.add(sound); }

    public void tick() {
        for (Entity entity : getEntities()) {
            if (!entity.isPassenger() && entities.contains(entity)) {
                entity.tick();
                entity.getPassengers().forEach(entity::positionRider);
            }
        }
        for (Entity entity : getEntities()) {
            if (!entity.isAlive()) {
                entity.ejectPassengers();
                entity.stopRiding();
                entities.remove(entity);
            }
        }
    }
}
