// Stand-in for GeckoLib's AnimationController, written for this project: runs its handler, keeps the current and triggered animation.
package com.geckolib.animation;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animation.object.PlayState;
import java.util.HashMap;
import java.util.Map;

public class AnimationController<T extends GeoEntity> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerables = new HashMap<>();
    private RawAnimation currentAnimation, triggeredAnimation;

    /**
     * transitionTicks is ignored here, unlike GeckoLib, which blends between animations over that
     * many ticks.
     */
    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerables.put(animName, animation);
        return this;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentAnimation() { return currentAnimation; }
    public RawAnimation getTriggeredAnimation() { return triggeredAnimation; }
    public void setAnimation(RawAnimation animation) { currentAnimation = animation; }

    public void tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerables.get(animName);
        if (animation != null) {
            triggeredAnimation = animation;
        }
    }

    @SuppressWarnings("unchecked")
    public void process(GeoEntity animatable, boolean moving) {
        if (handler.handle(new AnimationTest<>(this, (T) animatable, moving)) == PlayState.STOP) {
            currentAnimation = null;
        }
    }

    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationTest<A> state);
    }
}
