// Stand-in for Minecraft's Attributes, written for this project.
package net.minecraft.world.entity.ai.attributes;

/**
 * No value ranges here, so nothing is clamped as in the game.
 */
public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7);
    public static final Attribute FLYING_SPEED = new Attribute("flying_speed", 0.4);
    public static final Attribute STEP_HEIGHT = new Attribute("step_height", 0.6);
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range", 32.0);
    public static final Attribute TEMPT_RANGE = new Attribute("tempt_range", 10.0);
    public static final Attribute SCALE = new Attribute("scale", 1.0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage", 2.0);
}
