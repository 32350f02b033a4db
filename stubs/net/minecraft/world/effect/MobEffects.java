// Stand-in for Minecraft's MobEffects, written for this project.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect SLOW_FALLING = new MobEffect("slow_falling");
}
