// Stand-in for Minecraft's FollowParentGoal, written for this project: a baby follows the nearest adult.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    private Animal parent;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (!animal.isBaby()) {
            return false;
        }
        parent = animal.level().getNearestEntity(animal.getClass(), animal.getBoundingBox().inflate(8.0, 4.0, 8.0), other -> !other.isBaby(), animal);
        return parent != null && animal.distanceToSqr(parent) >= 9.0;
    }

    @Override
    public boolean canContinueToUse() {
        return animal.isBaby() && parent.isAlive() && animal.distanceToSqr(parent) >= 9.0 && animal.distanceToSqr(parent) <= 256.0;
    }

    @Override public void stop() { parent = null; }
    /**
     * Calls moveTo on every tick, while Minecraft's goal recomputes the path only every 10 ticks.
     */
    @Override public void tick() { animal.getNavigation().moveTo(parent, speedModifier); }
}
