// Stand-in for Minecraft's TemptGoal, written for this project: follows a player holding one of the items.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final Ingredient items;
    private Player player;

    /**
     * canScare is ignored; the game also backs off when the player moves quickly.
     */
    public TemptGoal(Mob mob, double speedModifier, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        player = mob.level().getNearestEntity(Player.class, mob.getBoundingBox().inflate(mob.getAttributeValue(Attributes.TEMPT_RANGE)),
                candidate -> items.test(candidate.getMainHandItem()) || items.test(candidate.getOffhandItem()), mob);
        return player != null;
    }

    @Override
    public void stop() {
        // No calm-down here, so it can restart next tick; the game waits 100 ticks.
        player = null;
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(player, 30.0F, 30.0F);
        if (mob.distanceToSqr(player) < 6.25) {
            mob.getNavigation().stop();
        } else {
            mob.getNavigation().moveTo(player, speedModifier);
        }
    }
}
