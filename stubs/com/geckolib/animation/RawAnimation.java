// Stand-in for GeckoLib's RawAnimation, written for this project.
package com.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();
    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animName) {
        stages.add(new Stage(animName, true));
        return this;
    }

    public RawAnimation thenPlay(String animName) {
        stages.add(new Stage(animName, false));
        return this;
    }

    public List<Stage> getStages() { return stages; }
    public record Stage(String animationName, boolean loop) {}
}
