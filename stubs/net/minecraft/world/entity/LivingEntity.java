// Stand-in for Minecraft's LivingEntity, written for this project: health, hurt, effects, hands, rider input, travel.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health, speed, yBodyRot, yHeadRot;
    protected boolean jumping;
    public float xxa, yya, zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.SCALE).add(Attributes.STEP_HEIGHT);
    }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attribute attribute) { return attributes.get(attribute).getValue(); }
    @Override public float getScale() { return attributes == null ? 1.0F : (float) getAttributeValue(Attributes.SCALE); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    @Override public boolean isAlive() { return super.isAlive() && health > 0.0F; }
    public boolean isBaby() { return false; }

    /**
     * No armor, invulnerability ticks or knockback here, unlike Minecraft's.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive() || amount <= 0.0F) {
            return false;
        }
        setHealth(health - amount);
        if (health <= 0.0F) {
            playSound(getDeathSound(), 1.0F, 1.0F);
            die(source);
        } else {
            playSound(getHurtSound(source), 1.0F, 1.0F);
        }
        return true;
    }

    /**
     * Empty here; Minecraft's drops loot and marks the entity dead.
     */
    public void die(DamageSource source) {}
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }

    /**
     * Fixed safe distance of 3 with no fall attributes or jump boost; Minecraft reads
     * SAFE_FALL_DISTANCE and FALL_DAMAGE_MULTIPLIER.
     */
    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource damageSource) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        if (damage <= 0 || !(level() instanceof ServerLevel level)) {
            return false;
        }
        playSound(damage > 4 ? SoundEvents.GENERIC_BIG_FALL : SoundEvents.GENERIC_SMALL_FALL, 1.0F, 1.0F);
        hurtServer(level, damageSource, damage);
        return true;
    }

    /**
     * Replaces any instance of the same effect; Minecraft merges with the existing one and may
     * refuse it.
     */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public boolean isJumping() { return jumping; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }
    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    /**
     * Samples points four per block at 0.85 height; Minecraft ray-traces eye to eye through
     * collision shapes.
     */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = new Vec3(getX(), getY(0.85), getZ());
        Vec3 step = new Vec3(other.getX() - from.x, other.getY(0.85) - from.y, other.getZ() - from.z);
        int steps = (int) Math.ceil(step.length() * 4.0);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.add(step.x * i / steps, step.y * i / steps, step.z * i / steps);
            if (level().getBlockState(BlockPos.containing(point.x, point.y, point.z)).blocksMotion()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        effects.values().removeIf(effect -> !effect.tick());
        if (level() instanceof ServerLevel) {
            serverAiStep();
        }
        Vec3 input = new Vec3(xxa, yya, zza);
        if (getControllingPassenger() instanceof Player player && isAlive()) {
            Vec3 riddenInput = getRiddenInput(player, input);
            tickRidden(player, riddenInput);
            speed = getRiddenSpeed(player);
            travel(riddenInput);
        } else {
            travel(input);
        }
    }

    protected void serverAiStep() {}

    /**
     * Ignores the travel vector and block friction, applying only fixed drag and gravity;
     * Minecraft moves by input and ground friction.
     */
    public void travel(Vec3 travelVector) {
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x * 0.91, isNoGravity() ? motion.y * 0.91 : (motion.y - 0.08) * 0.98, motion.z * 0.91);
    }

    protected void tickRidden(Player player, Vec3 travelVector) {}
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) { return travelVector; }
    protected float getRiddenSpeed(Player player) { return speed; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
        attributes.forEach((attribute, instance) -> output.putDouble("attribute." + attribute.name(), instance.getBaseValue()));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        attributes.forEach((attribute, instance) -> instance.setBaseValue(input.getDoubleOr("attribute." + attribute.name(), instance.getBaseValue())));
        setHealth(input.getFloatOr("Health", getMaxHealth()));
    }
}
