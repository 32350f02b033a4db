/*
 * Lists the rein tiers, each with a numeric id and a speed multiplier, where NONE (id 0) keeps
 * speed unchanged at 1.0.
 */
package com.obterel.waefers.item;

public enum WaeferReinsTier {
    NONE(0, 1.0F),
    LEATHER(1, 1.1F),
    IRON(2, 1.2F),
    DIAMOND(3, 1.35F);

    private final int id;
    private final float speedMultiplier;

    WaeferReinsTier(int id, float speedMultiplier) {
        this.id = id;
        this.speedMultiplier = speedMultiplier;
    }

    public int id() {
        return id;
    }

    public float speedMultiplier() {
        return speedMultiplier;
    }

    /**
     * Scans all tiers for a matching id; an unknown id such as 7 or -1 falls back to NONE rather
     * than null.
     */
    public static WaeferReinsTier fromId(int id) {
        for (WaeferReinsTier tier : values()) {
            if (tier.id == id) {
                return tier;
            }
        }
        return NONE;
    }
}
