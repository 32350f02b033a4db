/*
 * AI goal that steers a waefer standing in water or rain to the nearest dry, open surface block
 * within 10 columns in each direction. canUse runs the search once and keeps its result. tick
 * pushes the waefer upward while in water, repaths every 21 ticks and stops navigating within 2
 * blocks of the spot. The goal keeps running while the waefer is in water or it rains anywhere in
 * the level, and stop clears the stored spot so the next canUse searches again.
 */
package com.obterel.waefers.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Gets a soaked waefer out of the water (or out of the rain) by moving it
 * toward the nearest dry, open ground block.
 */
public class WaeferSeekShelterGoal extends Goal {
    private static final int SEARCH_RADIUS = 10;

    private final WaeferEntity waefer;
    private BlockPos shelter;
    private int recalculateDelay;

    public WaeferSeekShelterGoal(WaeferEntity waefer) {
        this.waefer = waefer;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (waefer.isPassenger() || waefer.hasControllingPassenger()) {
            return false;
        }
        // Rain is tested at the waefer's own block, so a covered spot during rain does not start a
        // search.
        if (!waefer.isInWater() && !waefer.level().isRainingAt(waefer.blockPosition())) {
            return false;
        }
        shelter = findDryPosition();
        return shelter != null;
    }

    @Override
    public boolean canContinueToUse() {
        return shelter != null
                && !waefer.isPassenger()
                && (waefer.isInWater() || waefer.level().isRaining());
    }

    @Override
    public void start() {
        recalculateDelay = 0;
    }

    @Override
    public void stop() {
        shelter = null;
        waefer.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (shelter == null) {
            return;
        }
        if (waefer.isInWater()) {
            // Each tick in water adds 0.12 upward velocity to help the waefer surface.
            waefer.setDeltaMovement(waefer.getDeltaMovement().add(0.0D, 0.12D, 0.0D));
        }
        // 4.0 is 2 squared: within two blocks the waefer halts but the goal keeps running, holding
        // it at the shelter.
        if (waefer.distanceToSqr(shelter.getX() + 0.5D, shelter.getY(), shelter.getZ() + 0.5D) < 4.0D) {
            waefer.getNavigation().stop();
            return;
        }
        // Post-decrement compares before dropping, so after the first order the counter reads 20
        // down to 0 and orders go out every 21 ticks.
        if (recalculateDelay-- <= 0) {
            recalculateDelay = 20;
            waefer.getNavigation().moveTo(shelter.getX() + 0.5D, shelter.getY(), shelter.getZ() + 0.5D, 1.2D);
        }
    }

    private BlockPos findDryPosition() {
        // In rain a candidate must also be out of the rain, while in clear weather, reached only
        // from water, any dry spot qualifies.
        boolean shelterFromRain = waefer.level().isRaining();
        BlockPos origin = waefer.blockPosition();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                // dx² + dz² below 4 excludes the waefer's own column and its eight neighbours,
                // e.g. (1, 1) gives 2 and is skipped, while (2, 0) gives 4 and is kept.
                if (dx * dx + dz * dz < 4) {
                    continue;  // skip columns right next to the waefer
                }
                // The heightmap returns the first position above the highest motion-blocking
                // non-leaf block, replacing the origin's y with that column's surface.
                BlockPos surface = waefer.level().getHeightmapPos(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        origin.offset(dx, 0, dz));
                // A candidate holds no fluid, does not sit on water and has two air blocks of
                // headroom.
                if (waefer.level().getFluidState(surface).isEmpty()
                        && !waefer.level().getFluidState(surface.below()).is(FluidTags.WATER)
                        && waefer.level().getBlockState(surface).isAir()
                        && waefer.level().getBlockState(surface.above()).isAir()
                        && (!shelterFromRain || !waefer.level().isRainingAt(surface))) {
                    // Distance includes height, so a nearby column much higher or lower than the
                    // waefer can lose to a farther, level one.
                    double distance = surface.distToCenterSqr(origin.getX(), origin.getY(), origin.getZ());
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = surface.immutable();
                    }
                }
            }
        }
        return best;
    }
}
