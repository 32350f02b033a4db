/*
 * AI goal that keeps a tamed waefer wandering within 64 blocks of a fixed center while its owner
 * is over 32 blocks away or getOwner returns null. The center lives on the waefer through
 * getOwnerRoamCenter and setOwnerRoamCenter. start pins it to the current block if unset, and it
 * is cleared whenever the owner is found within 32 blocks, so a later departure picks a fresh
 * center. Each tick drives the waefer back if it drifts past 62 blocks, otherwise it picks a
 * random point within 54 blocks every 100 to 180 ticks.
 */
package com.obterel.waefers.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Lets a tamed waefer wander around a fixed center while its owner is far away.
 */
public class WaeferRoamGoal extends Goal {
    private static final double OWNER_DISTANCE = 32.0D;
    private static final double ROAM_RADIUS = 64.0D;
    private static final double TARGET_RADIUS = 54.0D;

    private final WaeferEntity waefer;
    private final double speed;
    private int recalculateDelay;

    public WaeferRoamGoal(WaeferEntity waefer, double speed) {
        this.waefer = waefer;
        this.speed = speed;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!waefer.isTame() || waefer.isPassenger() || waefer.hasControllingPassenger()) {
            return false;
        }
        LivingEntity owner = waefer.getOwner();
        if (owner == null) {
            // With no owner found, the goal only resumes a center that already exists; it cannot
            // create one in this case.
            return waefer.getOwnerRoamCenter() != null;
        }
        if (owner.isSpectator()) {
            return false;
        }
        if (waefer.distanceToSqr(owner) <= OWNER_DISTANCE * OWNER_DISTANCE) {
            waefer.setOwnerRoamCenter(null);
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (waefer.isPassenger() || waefer.hasControllingPassenger() || waefer.getOwnerRoamCenter() == null) {
            return false;
        }
        LivingEntity owner = waefer.getOwner();
        // && binds tighter than ||, so the goal continues when the owner is missing, or when the
        // owner is a non-spectator still beyond 32 blocks.
        return owner == null || !owner.isSpectator() && waefer.distanceToSqr(owner) > OWNER_DISTANCE * OWNER_DISTANCE;
    }

    @Override
    public void start() {
        if (waefer.getOwnerRoamCenter() == null) {
            waefer.setOwnerRoamCenter(waefer.blockPosition());
        }
        recalculateDelay = 0;
    }

    @Override
    public void stop() {
        waefer.getNavigation().stop();
        LivingEntity owner = waefer.getOwner();
        // The center is kept if the goal stopped for another reason, such as mounting, so roaming
        // can resume around the same spot.
        if (owner != null && waefer.distanceToSqr(owner) <= OWNER_DISTANCE * OWNER_DISTANCE) {
            waefer.setOwnerRoamCenter(null);
        }
    }

    @Override
    public void tick() {
        BlockPos center = waefer.getOwnerRoamCenter();
        if (center == null) {
            return;
        }
        waefer.getLookControl().setLookAt(center.getX() + 0.5D, center.getY(), center.getZ() + 0.5D, 10.0F, 40.0F);

        double dx = waefer.getX() - (center.getX() + 0.5D);
        double dz = waefer.getZ() - (center.getZ() + 0.5D);
        // A two-block margin inside ROAM_RADIUS: past 62 blocks from the center the waefer heads
        // straight back instead of picking targets.
        double boundary = ROAM_RADIUS - 2.0D;
        if (dx * dx + dz * dz > boundary * boundary) {
            // Setting the delay here means that, once back inside, the next random target comes
            // about 20 ticks later.
            recalculateDelay = 20;
            waefer.getNavigation().moveTo(center.getX() + 0.5D, center.getY(), center.getZ() + 0.5D, speed);
            return;
        }

        recalculateDelay--;
        if (recalculateDelay <= 0) {
            // nextInt(81) yields 0 to 80, so targets change every 100 to 180 ticks.
            recalculateDelay = 100 + waefer.getRandom().nextInt(81);
            double angle = waefer.getRandom().nextDouble() * Math.PI * 2.0D;
            // The square root spreads targets evenly over the disc's area instead of bunching them
            // at the center, e.g. a roll of 0.25 gives 27 blocks, not 13.5.
            double distance = Math.sqrt(waefer.getRandom().nextDouble()) * TARGET_RADIUS;
            double targetX = center.getX() + 0.5D + Math.cos(angle) * distance;
            double targetZ = center.getZ() + 0.5D + Math.sin(angle) * distance;
            waefer.getNavigation().moveTo(targetX, center.getY(), targetZ, speed);
        }
    }
}
