/*
 * AI goal that walks a tamed waefer toward its owner. canUse starts it only when nobody controls
 * the waefer and the owner is a non-spectator between startDistance and 32 blocks away, and it
 * caches that owner for the run. tick then faces the owner and repaths every 10 ticks until the
 * waefer is within stopDistance, the owner dies or leaves the 32-block range. All distances are
 * compared squared.
 */
package com.obterel.waefers.entity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class WaeferFollowOwnerGoal extends Goal {
    private static final double MAX_FOLLOW_DISTANCE = 32.0D;

    private final WaeferEntity waefer;
    private final double speedModifier;
    private final double startDistanceSqr;
    private final double stopDistanceSqr;
    private LivingEntity owner;
    private int recalculateDelay;

    public WaeferFollowOwnerGoal(WaeferEntity waefer, double speedModifier, float startDistance, float stopDistance) {
        this.waefer = waefer;
        this.speedModifier = speedModifier;
        // Squaring once here lets every check use distanceToSqr without a square root, e.g. a
        // startDistance of 10 becomes 100.
        this.startDistanceSqr = startDistance * startDistance;
        this.stopDistanceSqr = stopDistance * stopDistance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!waefer.isTame() || waefer.isPassenger() || waefer.hasControllingPassenger()) {
            return false;
        }
        LivingEntity candidate = waefer.getOwner();
        if (candidate == null || candidate.isSpectator()) {
            return false;
        }
        double distanceSqr = waefer.distanceToSqr(candidate);
        // Outside this band the goal does not start: a closer owner needs no move, and beyond 32
        // blocks (1024 squared) it never begins.
        if (distanceSqr < startDistanceSqr || distanceSqr > MAX_FOLLOW_DISTANCE * MAX_FOLLOW_DISTANCE) {
            return false;
        }
        owner = candidate;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (owner == null || !owner.isAlive() || waefer.hasControllingPassenger()) {
            return false;
        }
        double distanceSqr = waefer.distanceToSqr(owner);
        return distanceSqr > stopDistanceSqr && distanceSqr <= MAX_FOLLOW_DISTANCE * MAX_FOLLOW_DISTANCE;
    }

    @Override
    public void start() {
        recalculateDelay = 0;
    }

    @Override
    public void stop() {
        // Clearing the cached owner keeps tick inert until canUse picks the owner up again.
        owner = null;
        waefer.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (owner == null) {
            return;
        }
        waefer.getLookControl().setLookAt(owner, 10.0F, 40.0F);
        recalculateDelay--;
        if (recalculateDelay <= 0) {
            recalculateDelay = 10;
            // moveTo on the entity paths to where the owner is now, so the 10-tick delay bounds
            // how stale the path can get.
            waefer.getNavigation().moveTo(owner, speedModifier);
        }
    }
}
