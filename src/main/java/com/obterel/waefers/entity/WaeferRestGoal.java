/*
 * AI goal that now and then makes an unridden Waefer stand still for a random stretch. It sets the
 * resting flag while active and clears it when the goal ends.
 */
package com.obterel.waefers.entity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

public class WaeferRestGoal extends Goal {
    private static final int MIN_REST_TICKS = 2400;
    private static final int MAX_REST_TICKS = 4800;
    private static final int REST_CHANCE = 7200;

    private final WaeferEntity waefer;
    private int remainingTicks;

    public WaeferRestGoal(WaeferEntity waefer) {
        this.waefer = waefer;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Gives about a 1 in 7200 chance each time the goal is checked, and never starts while
        // ridden.
        return !waefer.isVehicle() && waefer.getRandom().nextInt(REST_CHANCE) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return remainingTicks > 0 && !waefer.isVehicle();
    }

    @Override
    public void start() {
        // The rest lasts 2400 to 4800 ticks inclusive, because the +1 makes the upper bound
        // reachable.
        remainingTicks = MIN_REST_TICKS + waefer.getRandom().nextInt(MAX_REST_TICKS - MIN_REST_TICKS + 1);
        waefer.getNavigation().stop();
        waefer.setResting(true);
    }

    @Override
    public void stop() {
        waefer.setResting(false);
    }

    @Override
    public void tick() {
        // Navigation is stopped every tick, not only at start, so movement cannot resume mid-rest.
        waefer.getNavigation().stop();
        remainingTicks--;
    }
}
