// Stand-in for Minecraft's Entity, written for this project: position, motion, riding, save data, plain movement.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private final List<Entity> passengers = new ArrayList<>();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private Entity vehicle;
    private boolean noGravity, shiftKeyDown;
    public double fallDistance;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Starts empty; Minecraft's builder already holds Entity's own synced fields, such as
        // shared flags and air supply, before subclasses add theirs.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    /**
     * Empty here; Minecraft's runs baseTick, updating fire, water and portal state.
     */
    public void tick() {}
    public double getX() { return x; }
    public double getY() { return y; }
    public double getY(double fraction) { return y + (bb.maxY - bb.minY) * fraction; }
    public double getZ() { return z; }
    public int getBlockX() { return blockPosition().getX(); }
    public int getBlockY() { return blockPosition().getY(); }
    public int getBlockZ() { return blockPosition().getZ(); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        setBoundingBox(makeBoundingBox(position()));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    protected void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public AABB getBoundingBox() { return bb; }
    public final void setBoundingBox(AABB bb) { this.bb = bb; }

    protected AABB makeBoundingBox(Vec3 pos) {
        double half = type.getWidth() * getScale() / 2.0;
        return new AABB(pos.x - half, pos.y, pos.z - half, pos.x + half, pos.y + type.getHeight() * getScale(), pos.z + half);
    }

    public float getScale() { return 1.0F; }
    public void refreshDimensions() { setBoundingBox(makeBoundingBox(position())); }

    /**
     * Only keeps y at or above floorBelow for the new x and z; Minecraft collides against block
     * and entity shapes.
     */
    public void move(MoverType type, Vec3 by) {
        double floor = level.floorBelow(x + by.x, y, z + by.z);
        double newY = Math.max(y + by.y, floor);
        if (by.y < 0.0 && newY > floor) {
            fallDistance -= by.y;
        }
        boolean onGround = newY <= floor && by.y <= 0.0;
        setPos(x + by.x, newY, z + by.z);
        if (onGround) {
            if (fallDistance > 0.0) {
                causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            }
            resetFallDistance();
            setDeltaMovement(deltaMovement.x, 0.0, deltaMovement.z);
        }
    }

    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource damageSource) { return false; }
    public void resetFallDistance() { fallDistance = 0.0; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Checks only the fluid at the feet block; Minecraft updates water contact each tick from the
     * bounding box.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(FluidTags.WATER); }
    public boolean isSpectator() { return false; }
    /**
     * Fixed true; Minecraft's is false once the entity is removed.
     */
    public boolean isAlive() { return true; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public Pose getPose() { return Pose.STANDING; }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean hasPassenger(Entity entity) { return passengers.contains(entity); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public LivingEntity getControllingPassenger() { return null; }
    public boolean hasControllingPassenger() { return getControllingPassenger() != null; }

    /**
     * Skips Minecraft's checks, such as whether the vehicle accepts this passenger.
     */
    public boolean startRiding(Entity entity) {
        if (entity == this || vehicle == entity) {
            return false;
        }
        stopRiding();
        if (vehicle != null) {
            return false;
        }
        vehicle = entity;
        entity.addPassenger(this);
        entity.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity oldVehicle = vehicle;
            vehicle = null;
            oldVehicle.removePassenger(this);
        }
    }

    public void ejectPassengers() { getPassengers().forEach(Entity::stopRiding); }
    protected void addPassenger(Entity passenger) { passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }

    public void positionRider(Entity passenger) {
        Vec3 seat = getPassengerRidingPosition(passenger);
        passenger.setPos(seat.x, seat.y, seat.z);
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) { return position().add(0.0, bb.maxY - bb.minY, 0.0); }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
    public DamageSources damageSources() { return level.damageSources(); }

    /**
     * No silence check here, unlike Minecraft.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) {
            level.playSound(this, sound, volume, pitch);
        }
    }

    /**
     * Spawns even an empty stack; Minecraft returns null for empty stacks and sets a pickup delay.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Flat keys without motion or pitch, unlike Minecraft's Pos, Motion and Rotation lists and
     * int-array UUID.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putDouble("x", x);
        output.putDouble("y", y);
        output.putDouble("z", z);
        output.putFloat("yaw", yRot);
        output.putString("UUID", uuid.toString());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        yRot = input.getFloatOr("yaw", 0.0F);
        setPos(input.getDoubleOr("x", 0.0), input.getDoubleOr("y", 0.0), input.getDoubleOr("z", 0.0));
        uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString()));
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}
}
