// Stand-in for Minecraft's GoalSelector, written for this project: runs goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    /**
     * Re-evaluates and ticks all goals on every call; the game re-evaluates only every other tick
     * and ticks most running goals on alternate ticks.
     */
    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                stop(wrapped);
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (!wrapped.running && wrapped.goal.getFlags().stream().allMatch(flag -> canReplace(locks.get(flag), wrapped))
                    && wrapped.goal.canUse()) {
                wrapped.goal.getFlags().forEach(flag -> {
                    WrappedGoal holder = locks.get(flag);
                    if (holder != null) {
                        stop(holder);
                    }
                    locks.put(flag, wrapped);
                });
                wrapped.running = true;
                wrapped.goal.start();
            }
        }
        goals.stream().filter(wrapped -> wrapped.running).forEach(wrapped -> wrapped.goal.tick());
    }

    private static boolean canReplace(WrappedGoal holder, WrappedGoal candidate) {
        return holder == null || holder.goal.isInterruptable() && candidate.priority < holder.priority;
    }

    private void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.goal.stop();
        locks.values().removeIf(holder -> holder == wrapped);
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
