// Stand-in for GeckoLib's AnimationTest, written for this project.
package com.geckolib.animation;

import com.geckolib.animation.object.PlayState;

public record AnimationTest<T>(AnimationController<?> controller, T animatable, boolean isMoving) {
    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
