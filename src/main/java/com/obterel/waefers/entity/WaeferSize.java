/*
 * Three size classes for waefers, each holding speed and health ranges, hover-height limits, a
 * preferred hover band and a width. randomSpeedBps and randomHealth draw from their ranges with a
 * strong bias toward the minimum. hoverHeight returns the middle of the preferred band, and fromId
 * turns an ordinal back into a constant.
 */
package com.obterel.waefers.entity;

import net.minecraft.util.RandomSource;

public enum WaeferSize {
    /**
     * Arguments follow the constructor order: speed min and max, health min and max, hover min and
     * max, preferred hover min and max, width.
     */
    SMALL(7.4F, 9.8F, 15.0F, 20.0F, 1.0F, 20.0F, 2.0F, 8.0F, 1.05F),
    MEDIUM(8.2F, 12.2F, 20.0F, 25.0F, 3.0F, 26.0F, 4.0F, 12.0F, 1.75F),
    LARGE(9.0F, 14.53F, 25.0F, 30.0F, 6.0F, 32.0F, 8.0F, 16.0F, 2.275F);

    private final float minSpeedBps;
    private final float maxSpeedBps;
    private final float minHealth;
    private final float maxHealth;
    private final float minHoverHeight;
    private final float maxHoverHeight;
    private final float preferredMinHoverHeight;
    private final float preferredMaxHoverHeight;
    private final float width;

    WaeferSize(
            float minSpeedBps,
            float maxSpeedBps,
            float minHealth,
            float maxHealth,
            float minHoverHeight,
            float maxHoverHeight,
            float preferredMinHoverHeight,
            float preferredMaxHoverHeight,
            float width) {
        this.minSpeedBps = minSpeedBps;
        this.maxSpeedBps = maxSpeedBps;
        this.minHealth = minHealth;
        this.maxHealth = maxHealth;
        this.minHoverHeight = minHoverHeight;
        this.maxHoverHeight = maxHoverHeight;
        this.preferredMinHoverHeight = preferredMinHoverHeight;
        this.preferredMaxHoverHeight = preferredMaxHoverHeight;
        this.width = width;
    }

    public float randomSpeedBps(RandomSource random) {
        return randomBetween(random, minSpeedBps, maxSpeedBps);
    }

    public float randomHealth(RandomSource random) {
        return randomBetween(random, minHealth, maxHealth);
    }

    public float hoverHeight() {
        // Midpoint of the preferred band, e.g. SMALL gives (2 + 8) × 0.5 = 5.
        return (preferredMinHoverHeight + preferredMaxHoverHeight) * 0.5F;
    }

    public float minHoverHeight() {
        return minHoverHeight;
    }

    public float maxHoverHeight() {
        return maxHoverHeight;
    }

    public float preferredMinHoverHeight() {
        return preferredMinHoverHeight;
    }

    public float preferredMaxHoverHeight() {
        return preferredMaxHoverHeight;
    }

    public float width() {
        return width;
    }

    public static WaeferSize fromId(int id) {
        WaeferSize[] sizes = values();
        // Ids outside 0 to 2, negative ones included, fall back to MEDIUM instead of throwing.
        return id >= 0 && id < sizes.length ? sizes[id] : MEDIUM;
    }

    private static float randomBetween(RandomSource random, float min, float max) {
        // Multiplying three uniform rolls skews toward 0 with a mean of 1/8, e.g. SMALL health
        // averages 15 + 5 × 0.125 ≈ 15.6.
        float biasedRoll = random.nextFloat() * random.nextFloat() * random.nextFloat();
        return min + (max - min) * biasedRoll;
    }
}
