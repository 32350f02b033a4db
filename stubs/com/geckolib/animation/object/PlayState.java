// Stand-in for GeckoLib's PlayState, written for this project.
package com.geckolib.animation.object;

public enum PlayState { CONTINUE, STOP }
