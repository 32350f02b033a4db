/*
 * Defines a flying, tameable mob whose rider steers it, with a custom rotated hitbox and its own
 * hover physics. Synced entity data carries size, speed, equipment, resting and charge state to
 * clients, and the size setters also update scale, attributes and health. Without a rider,
 * customServerAiStep ends each step by calling maintainHoverHeight, a spring-damper that holds the
 * mob a chosen height above the ground. With a harness and a player aboard, getRiddenInput,
 * tickRidden and travel replace vanilla movement, and tick calls tickRam, which turns fast
 * sprinting into ram hits. GeckoLib controllers pick looping animations from the same synced
 * flags.
 */
package com.obterel.waefers.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.animation.object.PlayState;
import com.geckolib.util.GeckoLibUtil;
import com.obterel.Waefers;
import com.obterel.waefers.item.WaeferReinsTier;
import com.obterel.waefers.item.WaefersItems;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WaeferEntity extends TamableAnimal implements GeoEntity {

    /**
     * Charge and ram thresholds are horizontal speeds in blocks per tick, compared against
     * getDeltaMovement().horizontalDistance() in tickRam.
     */
    private static final double CHARGE_SPEED = 0.05;
    private static final double RAM_SPEED = 0.05;
    private static final int TAME_CHANCE_DENOMINATOR = 3;
    /**
     * Gains for the vertical spring in maintainHoverHeight: spring strength scales the height
     * error, damping scales current vertical speed, and the results are capped per tick.
     */
    private static final double HOVER_SPRING_STRENGTH = 0.015;
    private static final double HOVER_DAMPING = 0.12;
    private static final double HOVER_MAX_ACCELERATION = 0.025;
    private static final double HOVER_MAX_SPEED = 0.24;
    private static final double FOLLOW_HOVER_CLEARANCE = 0.5;
    private static final double FOLLOW_HOVER_DISTANCE = 32.0;
    /**
     * Hitbox and model sizes are in model units, where 16 units make one block at scale 1.
     * BASE_MODEL_WIDTH is the width that corresponds to a scale of 1.
     */
    private static final float BASE_MODEL_WIDTH = 11.0F / 16.0F;
    private static final float BABY_WIDTH = 0.56F;
    private static final float HITBOX_WIDTH_UNITS = 8.2F;
    private static final float HITBOX_LENGTH_UNITS = 25.0F;
    /**
     * Rider vertical tuning, in blocks per tick or per tick squared. The descent delay is how many
     * ticks the mob holds altitude after climbing before it starts to sink.
     */
    private static final double RIDER_ASCENT_ACCELERATION = 0.025;
    private static final double RIDER_ASCENT_SPEED = 0.15;
    private static final double RIDER_DESCENT_ACCELERATION = 0.008;
    private static final double RIDER_MAX_DESCENT_SPEED = 0.22;
    private static final int RIDER_DESCENT_DELAY_TICKS = 40;
    private static final double RIDING_ACCELERATION = 0.015;
    private static final double RIDING_DECELERATION = 0.045;
    private static final double RIDING_SPRINT_MULTIPLIER = 1.3;
    private static final float MODEL_HEIGHT_UNITS = 18.0F;
    private static final float MODEL_BOTTOM_Y_UNITS = 5.3F;
    private static final double MODEL_CENTER_X_UNITS = 0.0;
    private static final double MODEL_CENTER_Z_UNITS = 3.7;
    private static final double RAM_KNOCKBACK = 1.20;
    private static final int RAM_COOLDOWN_TICKS = 20;
    private static final boolean RAM_HOSTILES_ONLY = false;
    private static final boolean DEBUG_SPEED = false;
    /**
     * Looping animation definitions chosen each frame by the "movement" controller. The two wake
     * animations play once, only when triggered on the "wake" controller.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle_hover");
    private static final RawAnimation MOVE_ANIM = RawAnimation.begin().thenLoop("move");
    private static final RawAnimation SPRINT_RAM_ANIM = RawAnimation.begin().thenLoop("sprint_ram");
    private static final RawAnimation REST_ANIM = RawAnimation.begin().thenLoop("rest");
    private static final RawAnimation RIDE_ANIM = RawAnimation.begin().thenLoop("ride");
    private static final RawAnimation BABY_IDLE_ANIM = RawAnimation.begin().thenLoop("baby_idle_hover");
    private static final RawAnimation BABY_MOVE_ANIM = RawAnimation.begin().thenLoop("baby_move");
    private static final RawAnimation BABY_REST_ANIM = RawAnimation.begin().thenLoop("baby_rest");
    private static final RawAnimation WAKE_ANIM = RawAnimation.begin().thenPlay("wake");
    private static final RawAnimation BABY_WAKE_ANIM = RawAnimation.begin().thenPlay("baby_wake");

    /**
     * These synced values are defined in defineSynchedData and mirrored to clients, so the
     * renderer and animation predicates can read size, equipment and charge state.
     */
    private static final EntityDataAccessor<Boolean> HAS_HARNESS =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> CHARGING =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Boolean> RAMMING =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Integer> SIZE =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.INT);

    private static final EntityDataAccessor<Float> SPEED_BPS =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Integer> REINS_TIER =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.INT);

    private static final EntityDataAccessor<Boolean> RESTING =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(WaeferEntity.class, EntityDataSerializers.INT);

    /**
     * One GeckoLib instance cache per entity, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Server-side tick counter that blocks new ram hits while above zero. It is set to
     * RAM_COOLDOWN_TICKS after a hit lands.
     */
    private int ramCooldown;
    /**
     * Unsynced copies of the rolled speed and max health. They are saved to NBT and averaged when
     * breeding, and ram damage reads speedBps directly.
     */
    private float speedBps;
    private float maxHealth;
    /**
     * Extra hover height added after being hit. It decays by 0.004 per tick, so a single 0.35 bump
     * lasts about 88 ticks.
     */
    private double hitHoverOffset;
    /**
     * A negative value means no preferred height has been rolled yet, which forces a roll on the
     * first unridden, unfollowing hover step.
     */
    private double preferredHoverHeight = -1.0;
    private int hoverTargetTicks;

    /**
     * Rider flight state. ridingVerticalSpeed is written straight into the y motion by travel, and
     * all of these fields are reset in removePassenger so each mount starts fresh.
     */
    private double ridingVerticalSpeed;
    private int ridingDescentDelayTicks;
    private boolean ridingFlightInitialized;
    private boolean wasJumping;

    /**
     * Rider input last supplied through setRiderControls. tickRam reads it to decide whether a ram
     * may fire and in which direction.
     */
    private boolean riderSprinting;
    private boolean dismountApproved;
    private float riderForwardInput;
    private float riderSidewaysInput;
    private WaeferFleeGoal fleeGoal;
    /**
     * Optional roam anchor. It is saved only when non-null, so a mob loaded without it gets null.
     */
    private BlockPos ownerRoamCenter;

    /**
     * The flying move control and disabled gravity let the mob hold position in the air. Size,
     * stats and colour variant are rolled randomly here, and readAdditionalSaveData overwrites
     * them for loaded entities.
     */
    public WaeferEntity(EntityType<? extends WaeferEntity> type, Level level) {
        super(type, level);
        this.moveControl = new FlyingMoveControl(this, 4, true);
        this.setNoGravity(true);
        this.setSizeVariant(WaeferSize.values()[this.random.nextInt(WaeferSize.values().length)]);
        this.entityData.set(VARIANT, WaeferVariant.random(this.random).ordinal());
    }

    /**
     * Only defaults: setSizeVariant overwrites the movement, flying and max health bases with the
     * rolled size values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 25.0)
                .add(Attributes.MOVEMENT_SPEED, 0.50)
                .add(Attributes.FLYING_SPEED, 0.50)
                .add(Attributes.STEP_HEIGHT, 4.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.TEMPT_RANGE, 10.0);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new FlyingPathNavigation(this, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HAS_HARNESS, false);
        builder.define(CHARGING, false);
        builder.define(RAMMING, false);
        builder.define(SIZE, WaeferSize.MEDIUM.ordinal());
        builder.define(SPEED_BPS, 9.0F);
        builder.define(REINS_TIER, WaeferReinsTier.NONE.id());
        builder.define(RESTING, false);
        builder.define(VARIANT, WaeferVariant.CLASSIC.ordinal());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("has_harness", this.hasHarness());
        output.putInt("size", this.getSizeVariant().ordinal());
        output.putInt("reins_tier", this.getReinsTier().id());
        output.putFloat("speed_bps", this.speedBps);
        output.putFloat("max_health", this.maxHealth);
        output.putInt("variant", this.getVariant().ordinal());
        if (this.ownerRoamCenter != null) {
            output.putBoolean("has_owner_roam_center", true);
            output.putInt("owner_roam_x", this.ownerRoamCenter.getX());
            output.putInt("owner_roam_y", this.ownerRoamCenter.getY());
            output.putInt("owner_roam_z", this.ownerRoamCenter.getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setHasHarness(input.getBooleanOr("has_harness", false));
        WaeferSize size = WaeferSize.fromId(input.getIntOr("size", WaeferSize.MEDIUM.ordinal()));
        float savedSpeed = input.getFloatOr("speed_bps", size.randomSpeedBps(this.random));
        float savedHealth = input.getFloatOr("max_health", size.randomHealth(this.random));
        this.setSizeVariant(size, savedSpeed, savedHealth, false);
        this.setReinsTier(WaeferReinsTier.fromId(input.getIntOr("reins_tier", WaeferReinsTier.NONE.id())));
        this.entityData.set(VARIANT, WaeferVariant.fromId(input.getIntOr("variant", WaeferVariant.CLASSIC.ordinal())).ordinal());
        this.ownerRoamCenter = input.getBooleanOr("has_owner_roam_center", false)
                ? new BlockPos(
                        input.getIntOr("owner_roam_x", this.getBlockX()),
                        input.getIntOr("owner_roam_y", this.getBlockY()),
                        input.getIntOr("owner_roam_z", this.getBlockZ())
                )
                : null;
    }

    BlockPos getOwnerRoamCenter() {
        return this.ownerRoamCenter;
    }

    void setOwnerRoamCenter(BlockPos center) {
        this.ownerRoamCenter = center;
    }

    public boolean hasHarness() {
        return this.entityData.get(HAS_HARNESS);
    }

    public void setHasHarness(boolean value) {
        this.entityData.set(HAS_HARNESS, value);
    }

    public boolean hasReins() {
        return this.getReinsTier() != WaeferReinsTier.NONE;
    }

    public WaeferReinsTier getReinsTier() {
        return WaeferReinsTier.fromId(this.entityData.get(REINS_TIER));
    }

    public void setReinsTier(WaeferReinsTier tier) {
        this.entityData.set(REINS_TIER, tier.id());
    }

    public boolean isCharging() {
        return this.entityData.get(CHARGING);
    }

    private void setCharging(boolean value) {
        this.entityData.set(CHARGING, value);
    }

    public boolean isRamming() {
        return this.entityData.get(RAMMING);
    }

    private void setRamming(boolean value) {
        this.entityData.set(RAMMING, value);
    }

    public WaeferSize getSizeVariant() {
        return WaeferSize.fromId(this.entityData.get(SIZE));
    }

    public WaeferVariant getVariant() {
        return WaeferVariant.fromId(this.entityData.get(VARIANT));
    }

    public float getSpeedBps() {
        return this.entityData.get(SPEED_BPS);
    }

    /**
     * Multiplies the rolled speed by the reins tier multiplier, then by 1.3 when sprinting or 0.65
     * otherwise. For example, 9.0 with a multiplier of 1.0 gives 11.7 sprinting and 5.85 walking.
     */
    public float getRideSpeedBps(boolean sprinting) {
        double sprintMultiplier = sprinting ? RIDING_SPRINT_MULTIPLIER : 0.65;
        return (float) (this.getSpeedBps() * this.getReinsTier().speedMultiplier() * sprintMultiplier);
    }

    public void setRiderSprinting(boolean sprinting) {
        this.riderSprinting = sprinting;
    }

    public void approveDismount() {
        this.dismountApproved = true;
    }

    /**
     * Read-and-clear: each approveDismount call yields at most one true result.
     */
    public boolean consumeDismountApproval() {
        boolean approved = this.dismountApproved;
        this.dismountApproved = false;
        return approved;
    }

    /**
     * Inputs are clamped to [-1, 1] so that tickRam's direction and speed terms stay bounded
     * whatever values are passed in.
     */
    public void setRiderControls(boolean sprinting, float forward, float sideways) {
        this.riderSprinting = sprinting;
        this.riderForwardInput = Mth.clamp(forward, -1.0F, 1.0F);
        this.riderSidewaysInput = Mth.clamp(sideways, -1.0F, 1.0F);
    }

    public float getHoverHeight() {
        return this.getSizeVariant().hoverHeight();
    }

    public boolean isResting() {
        return this.entityData.get(RESTING);
    }

    /**
     * The wake animation fires only on a true-to-false change and only on the server, because
     * triggerAnim sends it to clients. Setting false while already awake plays nothing.
     */
    public void setResting(boolean value) {
        boolean wasResting = this.isResting();
        this.entityData.set(RESTING, value);
        if (wasResting && !value && !this.level().isClientSide()) {
            this.triggerAnim("wake", this.isBaby() ? "baby_wake" : "wake");
        }
    }

    private void setSizeVariant(WaeferSize size) {
        this.setSizeVariant(size, size.randomSpeedBps(this.random), size.randomHealth(this.random), true);
    }

    /**
     * The max health base must be set before setHealth, which caps health to the current maximum.
     * heal=true fills health to the new maximum, while heal=false keeps current health but never
     * above it. Speed is divided by 20 before becoming the attribute base, so 9.0 gives 0.45 for
     * both movement and flying.
     */
    private void setSizeVariant(WaeferSize size, float speedBps, float maxHealth, boolean heal) {
        this.entityData.set(SIZE, size.ordinal());
        this.entityData.set(SPEED_BPS, speedBps);
        this.speedBps = speedBps;
        this.maxHealth = maxHealth;
        double effectiveSpeed = speedBps / 20.0;
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(effectiveSpeed);
        this.getAttribute(Attributes.FLYING_SPEED).setBaseValue(effectiveSpeed);
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        this.updatePhysicalScale();
        this.setHealth(heal ? maxHealth : Math.min(this.getHealth(), maxHealth));
        this.refreshWaeferDimensions();
    }

    /**
     * The scale attribute is the target width divided by 11/16. A baby's 0.56 therefore gives
     * about 0.815, and it changes again once ageBoundaryReached fires.
     */
    private void updatePhysicalScale() {
        float targetWidth = this.isBaby() ? BABY_WIDTH : this.getSizeVariant().width();
        this.getAttribute(Attributes.SCALE).setBaseValue(targetWidth / BASE_MODEL_WIDTH);
    }

    /**
     * The bounding box is set explicitly after refreshDimensions, because the box comes from the
     * custom rotated makeBoundingBox rather than from standard dimensions.
     */
    private void refreshWaeferDimensions() {
        this.refreshDimensions();
        this.setBoundingBox(this.makeBoundingBox(this.position()));
    }

    @Override
    protected AABB makeBoundingBox(Vec3 position) {
        double scale = this.getScale() / 16.0;
        float yaw = this.getYRot() * Mth.DEG_TO_RAD;
        float modelYaw = (180.0F - this.getYRot()) * Mth.DEG_TO_RAD;
        Vec3 centerOffset = new Vec3(MODEL_CENTER_X_UNITS, 0.0, MODEL_CENTER_Z_UNITS).scale(scale).yRot(modelYaw);
        double halfWidth = HITBOX_WIDTH_UNITS * scale * 0.5;
        double halfLength = HITBOX_LENGTH_UNITS * scale * 0.5;
        double halfX = halfWidth * Math.abs(Math.cos(yaw)) + halfLength * Math.abs(Math.sin(yaw));
        double halfZ = halfWidth * Math.abs(Math.sin(yaw)) + halfLength * Math.abs(Math.cos(yaw));
        return new AABB(
                position.x + centerOffset.x - halfX,
                position.y + MODEL_BOTTOM_Y_UNITS * scale,
                position.z + centerOffset.z - halfZ,
                position.x + centerOffset.x + halfX,
                position.y + (MODEL_BOTTOM_Y_UNITS + MODEL_HEIGHT_UNITS) * scale,
                position.z + centerOffset.z + halfZ
        );
    }

    @Override
    protected void ageBoundaryReached() {
        super.ageBoundaryReached();
        this.updatePhysicalScale();
        this.refreshWaeferDimensions();
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(WaefersItems.GUST_BERRY);
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason spawnReason) {
        if (!super.checkSpawnRules(level, spawnReason)) {
            return false;
        }
        if (spawnReason == EntitySpawnReason.NATURAL && level instanceof ServerLevelAccessor serverLevel) {
            BlockPos pos = this.blockPosition();
            long regionX = pos.getX() >> 6;
            long regionZ = pos.getZ() >> 6;
            long regionSeed = serverLevel.getLevel().getSeed() + regionX * 341873128712L + regionZ * 132897987541L;
            return (regionSeed & 7L) == 0L;
        }
        return true;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        if (this.isResting()) {
            return this.isBaby() ? WaefersSounds.BABY_IDLE_2 : WaefersSounds.REST_PURR;
        }
        if (this.isBaby()) {
            return this.random.nextBoolean() ? WaefersSounds.BABY_IDLE_1 : WaefersSounds.BABY_IDLE_2;
        }
        return switch (this.random.nextInt(4)) {
            case 0 -> WaefersSounds.IDLE_1;
            case 1 -> WaefersSounds.IDLE_2;
            case 2 -> WaefersSounds.IDLE_3;
            default -> WaefersSounds.IDLE_4;
        };
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return WaefersSounds.HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WaefersSounds.DEATH;
    }

    @Override
    protected void registerGoals() {
        this.fleeGoal = new WaeferFleeGoal(this);
        this.goalSelector.addGoal(0, this.fleeGoal);
        this.goalSelector.addGoal(1, new BreedGoal(this, 1.0));
        this.goalSelector.addGoal(2, new WaeferFollowOwnerGoal(this, 1.0, 6.0F, 3.0F));
        this.goalSelector.addGoal(3, new TemptGoal(
                this,
                1.1,
                Ingredient.of(
                        WaefersItems.GUST_BERRY,
                        WaefersItems.HARNESS,
                        WaefersItems.LEATHER_REINS,
                        WaefersItems.IRON_REINS,
                        WaefersItems.DIAMOND_REINS
                ),
                false
        ));
        this.goalSelector.addGoal(4, new WaeferSeekShelterGoal(this));
        this.goalSelector.addGoal(5, new FollowParentGoal(this, 1.1));
        this.goalSelector.addGoal(6, new WaeferRestGoal(this));
        this.goalSelector.addGoal(7, new WaeferRoamGoal(this, 1.0));
        this.goalSelector.addGoal(8, new WaterAvoidingRandomFlyingGoal(this, 1.0));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.GOLDEN_DANDELION)) {
            return super.mobInteract(player, hand);
        }
        if (stack.is(Items.WHEAT) && this.getHealth() < this.getMaxHealth()) {
            if (!this.level().isClientSide()) {
                // Event 7 is the same one sent on a successful tame, so clients show the same
                // feedback.
                this.heal(2.0F);
                stack.consume(1, player);
                this.level().broadcastEntityEvent(this, (byte) 7);
            }
            return InteractionResult.SUCCESS;
        }
        if (!this.isTame()) {
            if (this.isFood(stack)) {
                if (!this.level().isClientSide()) {
                    stack.consume(1, player);
                    // nextInt(3)==0 succeeds for one outcome in three, so on average three berries
                    // are needed.
                    if (this.random.nextInt(TAME_CHANCE_DENOMINATOR) == 0) {
                        this.tame(player);
                        this.navigation.stop();
                        this.setTarget(null);
                        this.level().broadcastEntityEvent(this, (byte) 7);
                    } else {
                        // Event 6 is the one sent on a failed tame attempt.
                        this.level().broadcastEntityEvent(this, (byte) 6);
                    }
                }
                return InteractionResult.SUCCESS;
            }
            return super.mobInteract(player, hand);
        }
        if (this.isOwnedBy(player)) {
            WaeferReinsTier offeredTier = WaefersItems.getReinsTier(stack);
            boolean offeringEquipment = stack.is(WaefersItems.HARNESS) || offeredTier != WaeferReinsTier.NONE;
            // Sneaking with an item that is not equipment and not empty falls past this block. It
            // then reaches the food check and finally the vanilla handler, since the mount branch
            // requires not sneaking.
            if (player.isSecondaryUseActive()) {
                if (this.isBaby()) {
                    return InteractionResult.SUCCESS;
                }
                if (stack.isEmpty()) {
                    if (!this.level().isClientSide()) {
                        // Removal works outward: reins come off first, and the harness only comes
                        // off once no reins remain. Each removal returns the item to the player's
                        // inventory.
                        if (this.hasReins()) {
                            WaeferReinsTier oldTier = this.getReinsTier();
                            this.setReinsTier(WaeferReinsTier.NONE);
                            player.getInventory().placeItemBackInInventory(new ItemStack(WaefersItems.getReinsItem(oldTier)));
                            this.playSound(SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F);
                        } else if (this.hasHarness()) {
                            this.setHasHarness(false);
                            player.getInventory().placeItemBackInInventory(new ItemStack(WaefersItems.HARNESS));
                            this.playSound(SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F);
                        }
                    }
                    return InteractionResult.SUCCESS;
                }
                if (stack.is(WaefersItems.HARNESS)) {
                    if (!this.hasHarness() && !this.level().isClientSide()) {
                        this.setHasHarness(true);
                        stack.consume(1, player);
                        this.playSound(SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F);
                    }
                    return InteractionResult.SUCCESS;
                }
                // Reins need a harness and can only move to a higher tier ordinal. Equal or lower
                // tiers are accepted silently with no change. Any replaced reins are handed back.
                if (offeredTier != WaeferReinsTier.NONE) {
                    if (!this.hasHarness()) {
                        if (!this.level().isClientSide()) {
                            player.sendOverlayMessage(Component.translatable("message.waefers.needs_harness"));
                        }
                    } else if (offeredTier.ordinal() > this.getReinsTier().ordinal() && !this.level().isClientSide()) {
                        WaeferReinsTier oldTier = this.getReinsTier();
                        this.setReinsTier(offeredTier);
                        stack.consume(1, player);
                        if (oldTier != WaeferReinsTier.NONE) {
                            player.getInventory().placeItemBackInInventory(new ItemStack(WaefersItems.getReinsItem(oldTier)));
                        }
                        this.playSound(SoundEvents.ARMOR_EQUIP_GENERIC.value(), 1.0F, 1.0F);
                    }
                    return InteractionResult.SUCCESS;
                }
            }
            // Equipment offered without sneaking does nothing, so holding reins or a harness never
            // mounts or feeds the mob.
            if (offeringEquipment) {
                return InteractionResult.SUCCESS;
            }
            if (this.isFood(stack) && this.getHealth() < this.getMaxHealth()) {
                if (!this.level().isClientSide()) {
                    this.heal(2.5F);
                    stack.consume(1, player);
                    this.level().broadcastEntityEvent(this, (byte) 7);
                }
                return InteractionResult.SUCCESS;
            }
            // Only adults can be ridden, and only with a harness. The mount happens server-side.
            if (!this.isFood(stack) && !this.isBaby() && !player.isSecondaryUseActive()) {
                if (this.hasHarness()) {
                    if (!this.level().isClientSide()) {
                        player.startRiding(this);
                    }
                } else if (!this.level().isClientSide()) {
                    player.sendOverlayMessage(Component.translatable("message.waefers.needs_harness"));
                }
                return InteractionResult.SUCCESS;
            }
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        WaeferEntity child = new WaeferEntity(WaefersEntityTypes.WAEFER, level);
        if (otherParent instanceof WaeferEntity waeferParent) {
            int minSize = Math.min(this.getSizeVariant().ordinal(), waeferParent.getSizeVariant().ordinal());
            int maxSize = Math.max(this.getSizeVariant().ordinal(), waeferParent.getSizeVariant().ordinal());
            WaeferSize childSize = WaeferSize.fromId(minSize + this.random.nextInt(maxSize - minSize + 1));
            float childSpeed = (this.getSpeedBps() + waeferParent.getSpeedBps() + childSize.randomSpeedBps(this.random)) / 3.0F;
            float childHealth = (this.maxHealth + waeferParent.maxHealth + childSize.randomHealth(this.random)) / 3.0F;
            child.setSizeVariant(childSize, childSpeed, childHealth, true);
        }
        return child;
    }

    @Override
    public LivingEntity getControllingPassenger() {
        // Without a harness, a player passenger does not count as the controller, so vanilla
        // riding control and the custom travel branch stay off.
        return this.hasHarness() && this.getFirstPassenger() instanceof Player player ? player : super.getControllingPassenger();
    }

    @Override
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        double scale = this.getAttributeValue(Attributes.SCALE);
        float modelYaw = (180.0F - this.getYRot()) * Mth.DEG_TO_RAD;
        Vec3 modelAnchor = new Vec3(MODEL_CENTER_X_UNITS, 0.0, MODEL_CENTER_Z_UNITS - 8.0).scale(scale / 16.0).yRot(modelYaw);
        return this.position().add(modelAnchor.x, 17.85 * scale / 16.0 + 0.05, modelAnchor.z);
    }

    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        float sideways = player.xxa * 0.5F;
        float forward = player.zza;
        if (forward <= 0.0F) {
            forward *= 0.25F;
        }
        if (player.isJumping()) {
            this.ridingVerticalSpeed = Math.min(RIDER_ASCENT_SPEED, this.ridingVerticalSpeed + RIDER_ASCENT_ACCELERATION);
            this.ridingDescentDelayTicks = RIDER_DESCENT_DELAY_TICKS;
        } else if (this.ridingVerticalSpeed > 0.0) {
            this.ridingVerticalSpeed = Math.max(0.0, this.ridingVerticalSpeed - 0.05);
            if (this.ridingVerticalSpeed == 0.0 && this.wasJumping) {
                this.ridingDescentDelayTicks = RIDER_DESCENT_DELAY_TICKS;
            }
        } else if (this.ridingDescentDelayTicks > 0) {
            this.ridingDescentDelayTicks--;
        } else {
            this.ridingVerticalSpeed = Math.max(-RIDER_MAX_DESCENT_SPEED, this.ridingVerticalSpeed - RIDER_DESCENT_ACCELERATION);
        }
        this.wasJumping = player.isJumping();
        return new Vec3(sideways, 0.0, forward);
    }

    @Override
    public void travel(Vec3 travelVector) {
        if (this.getControllingPassenger() instanceof Player) {
            double inputX = travelVector.x;
            double inputZ = travelVector.z;
            double inputLength = Math.sqrt(inputX * inputX + inputZ * inputZ);
            Vec3 targetMotion = Vec3.ZERO;
            if (inputLength > 0.0) {
                inputX /= Math.max(1.0, inputLength);
                inputZ /= Math.max(1.0, inputLength);
                float yaw = this.getYRot() * Mth.DEG_TO_RAD;
                double forwardX = -Mth.sin(yaw);
                double forwardZ = Mth.cos(yaw);
                double rightX = Mth.cos(yaw);
                double rightZ = Mth.sin(yaw);
                double speed = this.getRideSpeedBps(this.riderSprinting) / 20.0;
                targetMotion = new Vec3((forwardX * inputZ + rightX * inputX) * speed, 0.0, (forwardZ * inputZ + rightZ * inputX) * speed);
            }
            Vec3 motion = this.getDeltaMovement();
            double acceleration = inputLength > 0.0 ? RIDING_ACCELERATION : RIDING_DECELERATION;
            double velocityX = approach(motion.x, targetMotion.x, acceleration);
            double velocityZ = approach(motion.z, targetMotion.z, acceleration);
            this.setDeltaMovement(velocityX, this.ridingVerticalSpeed, velocityZ);
            this.move(MoverType.SELF, this.getDeltaMovement());
            return;
        }
        super.travel(travelVector);
    }

    /**
     * Moves current toward target by at most maxChange and never overshoots: approach(0.0, 0.585,
     * 0.015) gives 0.015.
     */
    private static double approach(double current, double target, double maxChange) {
        return current + Mth.clamp(target - current, -maxChange, maxChange);
    }

    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        super.tickRidden(player, travelVector);
        player.resetFallDistance();
        this.setRot(player.getYRot(), 0.0F);
        this.setBoundingBox(this.makeBoundingBox(this.position()));
        this.setYBodyRot(this.getYRot());
        this.setYHeadRot(this.getYRot());
        if (!this.ridingFlightInitialized) {
            this.ridingVerticalSpeed = 0.0;
            this.ridingDescentDelayTicks = RIDER_DESCENT_DELAY_TICKS;
            this.ridingFlightInitialized = true;
        }
    }

    @Override
    protected float getRiddenSpeed(Player player) {
        float speed = (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED);
        return speed * this.getReinsTier().speedMultiplier();
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        this.dismountApproved = false;
        this.setRiderControls(false, 0.0F, 0.0F);
        this.ridingVerticalSpeed = 0.0;
        this.ridingDescentDelayTicks = 0;
        this.ridingFlightInitialized = false;
        this.wasJumping = false;
        Vec3 motion = this.getDeltaMovement();
        this.setDeltaMovement(motion.x, 0.0, motion.z);
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        // Runs after the goals so the hover adjustment is applied on top of the vertical motion
        // the goals set.
        super.customServerAiStep(level);
        this.maintainHoverHeight();
    }

    /**
     * Target height is chosen in order: near owner, tempted, resting, then a preferred height
     * rerolled every 100 to 300 ticks and kept within the size's band. Ground sampled 3 and 6
     * blocks ahead lowers the cap before a drop. The spring then works on the error: with ground
     * 64, target 2 and Y 65, the error is 1, giving an acceleration of 0.015.
     */
    private void maintainHoverHeight() {
        if (this.getControllingPassenger() != null) {
            return;
        }
        // Resting uses the solid-ground search so the mob settles on full blocks. Other states use
        // the heightmap surface, which ignores leaves.
        int groundY = this.isResting() ? this.getSolidGroundHeightAt(this.getX(), this.getZ()) : this.getGroundHeightAt(this.getX(), this.getZ());
        WaeferSize size = this.getSizeVariant();
        LivingEntity owner = this.isTame() ? this.getOwner() : null;
        // The owner counts only within 32 blocks and when not riding something. The 0.5 clearance
        // then replaces the normal band and skips the band clamp below.
        boolean followingOwner = owner != null && !owner.isPassenger() && this.distanceToSqr(owner) <= FOLLOW_HOVER_DISTANCE * FOLLOW_HOVER_DISTANCE;
        boolean resting = this.isResting();
        double targetHeight;
        if (followingOwner) {
            targetHeight = FOLLOW_HOVER_CLEARANCE;
        } else if (this.isBeingTemptedByPlayer()) {
            targetHeight = FOLLOW_HOVER_CLEARANCE;
        } else if (resting) {
            targetHeight = 0.05;
        } else {
            if (this.hoverTargetTicks-- <= 0 || this.preferredHoverHeight < 0.0) {
                this.preferredHoverHeight = size.preferredMinHoverHeight() + this.random.nextDouble() * (size.preferredMaxHoverHeight() - size.preferredMinHoverHeight());
                this.hoverTargetTicks = 100 + this.random.nextInt(201);
            }
            targetHeight = this.preferredHoverHeight;
            double currentHeight = this.getY() - groundY;
            if (currentHeight < size.minHoverHeight()) {
                targetHeight = size.minHoverHeight();
            } else if (currentHeight > size.maxHoverHeight()) {
                targetHeight = size.maxHoverHeight();
            }
            Vec3 horizontalMotion = this.getDeltaMovement();
            double horizontalSpeed = horizontalMotion.horizontalDistance();
            if (horizontalSpeed > 0.02) {
                double directionX = horizontalMotion.x / horizontalSpeed;
                double directionZ = horizontalMotion.z / horizontalSpeed;
                int aheadGroundY = Math.min(
                        this.getGroundHeightAt(this.getX() + directionX * 3.0, this.getZ() + directionZ * 3.0),
                        this.getGroundHeightAt(this.getX() + directionX * 6.0, this.getZ() + directionZ * 6.0)
                );
                // Ground ahead that is lower than here lowers the allowed height, so the mob
                // starts descending before it flies over the drop.
                targetHeight = Math.min(targetHeight, aheadGroundY + size.maxHoverHeight() - groundY);
            }
            targetHeight = Mth.clamp(targetHeight, size.minHoverHeight(), size.maxHoverHeight());
        }
        if (this.hitHoverOffset > 0.0) {
            targetHeight += this.hitHoverOffset;
            this.hitHoverOffset = Math.max(0.0, this.hitHoverOffset - 0.004);
        }
        // Clears leftover riding speed so a later mount does not inherit it.
        this.ridingVerticalSpeed = 0.0;
        double targetY = groundY + targetHeight;
        double difference = targetY - this.getY();
        Vec3 motion = this.getDeltaMovement();
        double acceleration = Mth.clamp(difference * HOVER_SPRING_STRENGTH - motion.y * HOVER_DAMPING, -HOVER_MAX_ACCELERATION, HOVER_MAX_ACCELERATION);
        double verticalSpeed = Mth.clamp(motion.y + acceleration, -HOVER_MAX_SPEED, HOVER_MAX_SPEED);
        // The final speed is trimmed so one step never crosses the band edges. For example, 0.1
        // below max with a speed of 0.24 is cut to 0.1. Movement past an edge in the outward
        // direction is stopped outright.
        if (!followingOwner && !resting) {
            double minY = groundY + size.minHoverHeight();
            double maxY = groundY + size.maxHoverHeight();
            if (this.getY() >= maxY && verticalSpeed > 0.0) {
                verticalSpeed = 0.0;
            } else if (this.getY() < maxY && this.getY() + verticalSpeed > maxY) {
                verticalSpeed = maxY - this.getY();
            }
            if (this.getY() <= minY && verticalSpeed < 0.0) {
                verticalSpeed = 0.0;
            } else if (this.getY() > minY && this.getY() + verticalSpeed < minY) {
                verticalSpeed = minY - this.getY();
            }
        }
        this.setDeltaMovement(motion.x, verticalSpeed, motion.z);
    }

    private int getGroundHeightAt(double x, double z) {
        // Returns the y of the first free block above the highest motion-blocking, non-leaf block
        // in the column at this entity's block y.
        return this.level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.containing(x, this.getBlockY(), z)).getY();
    }

    private int getSolidGroundHeightAt(double x, double z) {
        // Scans down up to 32 blocks from the heightmap's top block for the first full-collision
        // block and returns the y just above it. It falls back to the heightmap height when no
        // such block is found.
        int groundY = this.getGroundHeightAt(x, z);
        for (int y = groundY - 1; y >= groundY - 32; y--) {
            BlockPos pos = BlockPos.containing(x, y, z);
            BlockState state = this.level().getBlockState(pos);
            if (state.isCollisionShapeFullBlock(this.level(), pos)) {
                return y + 1;
            }
        }
        return groundY;
    }

    private boolean isBeingTemptedByPlayer() {
        // Only untamed mobs can be tempted. That requires a visible player within the tempt range
        // holding a gust berry in either hand.
        if (this.isTame()) {
            return false;
        }
        double range = this.getAttributeValue(Attributes.TEMPT_RANGE);
        for (Player player : this.level().getEntitiesOfClass(
                Player.class,
                this.getBoundingBox().inflate(range),
                candidate -> candidate.getMainHandItem().is(WaefersItems.GUST_BERRY)
                        || candidate.getOffhandItem().is(WaefersItems.GUST_BERRY)
        )) {
            if (this.hasLineOfSight(player)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Fall damage and damage from any WaeferEntity are refused outright. A successful hit
        // wakes a resting mob. An unridden mob also gains 0.35 of hover offset, capped at 0.8, so
        // three hits reach the cap, and it flees any entity source.
        if (source.is(DamageTypeTags.IS_FALL)) {
            return false;
        }
        if (source.getEntity() instanceof WaeferEntity) {
            return false;
        }
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt) {
            if (this.isResting()) {
                this.setResting(false);
            }
            if (this.getControllingPassenger() == null) {
                this.hitHoverOffset = Math.min(this.hitHoverOffset + 0.35, 0.8);
                if (source.getEntity() != null && this.fleeGoal != null) {
                    this.fleeGoal.fleeFrom(source.getEntity());
                }
            }
        }
        return hurt;
    }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        // The mob descends to 0.05 above ground while resting, so fall sounds are muted then.
        if (this.isResting() && (sound == SoundEvents.GENERIC_SMALL_FALL || sound == SoundEvents.GENERIC_BIG_FALL)) {
            return;
        }
        super.playSound(sound, volume, pitch);
    }

    @Override
    public void tick() {
        // The box is rebuilt every tick because the custom rotated box depends on yaw, which can
        // change outside tickRidden. Water lift runs before the rebuild, so the rebuilt box
        // follows any new position.
        super.tick();
        this.preventWaterSubmersion();
        this.setBoundingBox(this.makeBoundingBox(this.position()));
        if (this.level() instanceof ServerLevel) {
            this.tickRam();
        }
    }

    private void tickRam() {
        // Without a controlling player the charge and ram flags and stored inputs are cleared.
        // With one, both flags track sprinting above 0.05 blocks per tick. A hit needs sprint,
        // forward input and no cooldown.
        if (this.ramCooldown > 0) {
            this.ramCooldown--;
        }
        LivingEntity rider = this.getControllingPassenger();
        if (!(rider instanceof Player player)) {
            this.setRiderControls(false, 0.0F, 0.0F);
            this.setCharging(false);
            this.setRamming(false);
            return;
        }
        double speed = this.getDeltaMovement().horizontalDistance();
        boolean charging = this.riderSprinting && speed >= CHARGE_SPEED;
        boolean ramming = charging && speed >= RAM_SPEED;
        this.setCharging(charging);
        this.setRamming(ramming);
        if (!(this.level() instanceof ServerLevel level) || !this.riderSprinting || this.ramCooldown > 0 || this.riderForwardInput <= 0.0F) {
            return;
        }
        float yaw = this.getYRot() * Mth.DEG_TO_RAD;
        double forwardX = -Mth.sin(yaw);
        double forwardZ = Mth.cos(yaw);
        double rightX = Mth.cos(yaw);
        double rightZ = Mth.sin(yaw);
        // The ram direction comes from rider input rather than the actual motion, so a sideways
        // strafe angles the sweep.
        Vec3 direction = new Vec3(
                forwardX * this.riderForwardInput + rightX * this.riderSidewaysInput,
                0.0,
                forwardZ * this.riderForwardInput + rightZ * this.riderSidewaysInput
        ).normalize();
        // The larger of the actual speed, converted from blocks per tick, and the sprint ride
        // speed scaled by forward input. Below 1.0 no hit is attempted.
        double speedBps = Math.max(speed * 20.0, this.getRideSpeedBps(true) * this.riderForwardInput);
        if (speedBps < 1.0) {
            return;
        }
        // Sweeps slightly beyond the hitbox and extends it forward by at least 0.5 blocks, or a
        // quarter of the size width if that is larger.
        AABB collisionArea = this.getBoundingBox()
                .inflate(0.45, 0.3, 0.45)
                .expandTowards(direction.scale(Math.max(0.5, this.getSizeVariant().width() * 0.25)));
        // Only the first target that is actually damaged starts the 20-tick cooldown. Refused hits
        // let the loop try the next target.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, collisionArea, this::canRam)) {
            if (this.applyRamHit(level, target, direction)) {
                this.ramCooldown = RAM_COOLDOWN_TICKS;
                return;
            }
        }
    }

    private boolean applyRamHit(ServerLevel level, LivingEntity target, Vec3 direction) {
        if (!this.canRam(target)) {
            return false;
        }
        // Damage is speed × tier multiplier × 1.3 / 2, clamped to 1 to 10. For example, 9.0 with a
        // multiplier of 1.0 gives 5.85, and the 10 cap needs speed × multiplier of about 15.4.
        float damage = (float) Mth.clamp(this.speedBps * this.getReinsTier().speedMultiplier() * RIDING_SPRINT_MULTIPLIER / 2.0, 1.0, 10.0);
        if (!target.hurtServer(level, this.damageSources().mobAttack(this), damage)) {
            return false;
        }
        this.playSound(WaefersSounds.RAM, 1.0F, 0.9F + this.random.nextFloat() * 0.2F);
        level.sendParticles(new DustParticleOptions(0x5A432E, 3.0F), target.getX(), target.getY(0.5), target.getZ(), 28, 0.38, 0.28, 0.38, 0.08);
        target.push(direction.x * RAM_KNOCKBACK, 0.15, direction.z * RAM_KNOCKBACK);
        // The advancement needs damage clamped at exactly 10 and a server player in control.
        if (damage >= 10.0F && this.getControllingPassenger() instanceof ServerPlayer serverPlayer) {
            this.awardAdvancement(serverPlayer, "fast_and_furriest", "ram");
        }
        return true;
    }

    private void awardAdvancement(ServerPlayer player, String advancementPath, String criterion) {
        // If the advancement id is not loaded, the lookup returns null and nothing is awarded.
        AdvancementHolder advancement = player.level().getServer().getAdvancements().get(Waefers.id(advancementPath));
        if (advancement != null) {
            player.getAdvancements().award(advancement, criterion);
        }
    }

    private boolean canRam(LivingEntity target) {
        // Excludes itself, dead entities, its rider and passengers, its owner, other waefers and
        // any tamed pet.
        if (target == this || !target.isAlive() || target == this.getControllingPassenger() || this.hasPassenger(target) || target == this.getOwner() || target instanceof WaeferEntity) {
            return false;
        }
        if (target instanceof TamableAnimal pet && pet.isTame()) {
            return false;
        }
        return true;
    }

    /**
     * Checks every block cell overlapping the box for water. It lifts the mob so its bottom sits
     * on the highest water surface found and removes downward motion. For example, a surface at
     * 62.9 under a bottom at 62.3 lifts it by 0.6.
     */
    private void preventWaterSubmersion() {
        AABB box = this.getBoundingBox();
        int minX = Mth.floor(box.minX);
        int maxX = Mth.floor(box.maxX);
        int minY = Mth.floor(box.minY);
        int maxY = Mth.floor(box.maxY);
        int minZ = Mth.floor(box.minZ);
        int maxZ = Mth.floor(box.maxZ);
        double lift = 0.0;
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos waterPos = new BlockPos(x, y, z);
                    FluidState fluid = this.level().getFluidState(waterPos);
                    if (!fluid.is(FluidTags.WATER)) {
                        continue;
                    }
                    double waterSurface = y + fluid.getHeight(this.level(), waterPos);
                    if (box.minY < waterSurface && box.maxY > y) {
                        lift = Math.max(lift, waterSurface - box.minY);
                    }
                }
            }
        }
        if (lift > 0.0) {
            this.setPos(this.getX(), this.getY() + lift, this.getZ());
            Vec3 motion = this.getDeltaMovement();
            this.setDeltaMovement(motion.x, Math.max(0.0, motion.y), motion.z);
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (this.level() instanceof ServerLevel serverLevel) {
            // nextInt(2) is 0 or 1, so 2 or 3 white wool drop. Fitted harness and reins drop too,
            // and only a player killer gets the advancement.
            this.spawnAtLocation(serverLevel, new ItemStack(Items.WOOL.white(), 2 + this.random.nextInt(2)));
            if (source.getEntity() instanceof ServerPlayer player) {
                awardAdvancement(player, "cuteness_aggression", "kill_waefer");
            }
            if (this.hasHarness()) {
                this.spawnAtLocation(serverLevel, new ItemStack(WaefersItems.HARNESS));
            }
            if (this.hasReins()) {
                this.spawnAtLocation(serverLevel, new ItemStack(WaefersItems.getReinsItem(this.getReinsTier())));
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority: babies use only their own rest, move and idle set. Adults check resting, then
        // a ridden charge, then riding, then move or idle. The 16-tick transition blends between
        // them.
        controllers.add(new AnimationController<>("movement", 16, state -> {
            if (this.isBaby()) {
                return state.setAndContinue(this.isResting() ? BABY_REST_ANIM : state.isMoving() ? BABY_MOVE_ANIM : BABY_IDLE_ANIM);
            }
            if (this.isResting()) {
                return state.setAndContinue(REST_ANIM);
            }
            if (this.isVehicle() && (this.isCharging() || this.isRamming())) {
                return state.setAndContinue(SPRINT_RAM_ANIM);
            }
            if (this.isVehicle()) {
                return state.setAndContinue(RIDE_ANIM);
            }
            return state.isMoving() ? state.setAndContinue(MOVE_ANIM) : state.setAndContinue(IDLE_ANIM);
        }));
        // Returns STOP by default, so this controller plays only when setResting triggers "wake"
        // or "baby_wake".
        controllers.add(new AnimationController<WaeferEntity>("wake", 0, state -> PlayState.STOP)
                .triggerableAnim("wake", WAKE_ANIM)
                .triggerableAnim("baby_wake", BABY_WAKE_ANIM));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }
}
