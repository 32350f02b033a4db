// Stand-in for Minecraft's LookControl, written for this project: turns the head to a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private double wantedX, wantedZ;
    private boolean looking;
    public LookControl(Mob mob) { this.mob = mob; }
    public void setLookAt(Entity entity, float maxYaw, float maxPitch) { setLookAt(entity.getX(), entity.getY(), entity.getZ(), maxYaw, maxPitch); }

    /**
     * y and both turn limits are dropped; the game also pitches the head and turns gradually.
     */
    public void setLookAt(double x, double y, double z, float maxYaw, float maxPitch) {
        wantedX = x;
        wantedZ = z;
        looking = true;
    }

    public void tick() {
        if (looking) {
            looking = false;
            mob.setYHeadRot((float) Math.toDegrees(Math.atan2(wantedZ - mob.getZ(), wantedX - mob.getX())) - 90.0F);
        }
    }
}
