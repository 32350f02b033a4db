// Stand-in for GeckoLib's animation state, written for this project: what a controller's handler
// is given each frame.
package com.geckolib.animation;

import com.geckolib.animation.object.PlayState;

public record AnimationTest<T>(AnimationController<?> controller, T animatable, boolean isMoving) {
    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
