// Stand-in for GeckoLib's AnimatableManager, written for this project.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animation.AnimationController;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();
    public AnimatableManager(GeoEntity animatable) { animatable.registerControllers(new ControllerRegistrar(this)); }
    public Map<String, AnimationController<?>> getAnimationControllers() { return controllers; }

    /**
     * A null controller name triggers nothing here, whereas GeckoLib then searches every
     * controller for the animation.
     */
    public void tryTriggerAnimation(String controllerName, String animName) {
        AnimationController<?> controller = controllers.get(controllerName);
        if (controller != null) {
            controller.tryTriggerAnimation(animName);
        }
    }

    public record ControllerRegistrar(AnimatableManager manager) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            List.of(added).forEach(controller -> manager.controllers.put(controller.getName(), controller));
            return this;
        }
    }
}
