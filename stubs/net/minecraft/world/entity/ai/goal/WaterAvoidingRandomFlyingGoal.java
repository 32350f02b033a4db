// Stand-in for Minecraft's WaterAvoidingRandomFlyingGoal, written for this project: now and then flies to a dry spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

public class WaterAvoidingRandomFlyingGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;

    public WaterAvoidingRandomFlyingGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Omits the game's check that stops wandering once the mob has gone 100 ticks without
        // action.
        if (mob.isVehicle() || mob.getRandom().nextInt(120) != 0) {
            return false;
        }
        double x = mob.getX() + mob.getRandom().nextInt(21) - 10;
        double z = mob.getZ() + mob.getRandom().nextInt(21) - 10;
        double y = mob.getY() + mob.getRandom().nextInt(15) - 7;
        if (!mob.level().getFluidState(BlockPos.containing(x, y, z)).isEmpty()) {
            return false;
        }
        return mob.getNavigation().moveTo(x, y, z, speedModifier);
    }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone() && !mob.isVehicle(); }
}
