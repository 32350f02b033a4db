/*
 * AI goal that moves a waefer five blocks horizontally away from a threat. A caller invokes
 * fleeFrom to store a destination, and canUse then succeeds on the next goal check unless the
 * waefer is itself riding something. While running, tick re-issues a navigation order every 10
 * ticks for at most 100 ticks. The goal ends on arrival, timeout or mounting, and stop clears the
 * destination so it stays idle until fleeFrom is called again.
 */
package com.obterel.waefers.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Moves the waefer a short horizontal distance away from a threat.
 */
public class WaeferFleeGoal extends Goal {
    private static final double FLEE_DISTANCE = 5.0D;
    private static final double FLEE_SPEED = 1.3D;

    private final WaeferEntity waefer;
    private BlockPos destination;
    private int recalculateDelay;
    private int remainingTicks;

    public WaeferFleeGoal(WaeferEntity waefer) {
        this.waefer = waefer;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public void fleeFrom(Entity threat) {
        double dx = waefer.getX() - threat.getX();
        double dz = waefer.getZ() - threat.getZ();
        double horizontalDistance = Math.sqrt((dx * dx) + (dz * dz));

        // A threat almost exactly on top of the waefer gives no usable direction, so a random unit
        // heading is used instead.
        if (horizontalDistance < 0.0001D) {
            double angle = waefer.getRandom().nextDouble() * Math.PI * 2.0D;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
        } else {
            // Normalises to a unit vector: an offset of (3, 4) has length 5 and becomes (0.6,
            // 0.8), so the destination lands 3 and 4 blocks further out.
            dx /= horizontalDistance;
            dz /= horizontalDistance;
        }

        destination = BlockPos.containing(
                waefer.getX() + dx * FLEE_DISTANCE,
                waefer.getY(),
                waefer.getZ() + dz * FLEE_DISTANCE);
        // Resetting the delay makes an already running goal repath toward the new destination on
        // its next tick.
        recalculateDelay = 0;
    }

    @Override
    public boolean canUse() {
        return destination != null && !waefer.isPassenger();
    }

    @Override
    public boolean canContinueToUse() {
        return destination != null
                && remainingTicks > 0
                && !waefer.isPassenger()
                && waefer.distanceToSqr(destination.getX() + 0.5D, destination.getY(), destination.getZ() + 0.5D) > 2.25D;
    }

    @Override
    public void start() {
        recalculateDelay = 0;
        remainingTicks = 100;
    }

    @Override
    public void stop() {
        destination = null;
        waefer.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (destination == null) {
            return;
        }

        remainingTicks--;
        recalculateDelay--;
        if (recalculateDelay <= 0) {
            recalculateDelay = 10;
            waefer.getNavigation().moveTo(
                    destination.getX() + 0.5D,
                    destination.getY(),
                    destination.getZ() + 0.5D,
                    FLEE_SPEED);
        }
    }
}
