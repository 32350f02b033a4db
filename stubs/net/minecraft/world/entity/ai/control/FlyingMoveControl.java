// Stand-in for Minecraft's FlyingMoveControl, written for this project: moves the mob toward the wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    /**
     * Ignores maxTurn and hoversInPlace and steers only horizontally; the game limits turning and
     * also flies toward wantedY.
     */
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) { super(mob); }

    @Override
    public void tick() {
        if (moving) {
            double dx = wantedX - mob.getX();
            double dz = wantedZ - mob.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance > 1.0E-4) {
                double speed = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.FLYING_SPEED));
                mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
                mob.setDeltaMovement(dx / distance * speed, mob.getDeltaMovement().y, dz / distance * speed);
            }
        }
        super.tick();
    }
}
