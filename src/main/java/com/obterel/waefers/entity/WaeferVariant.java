/*
 * Lists the Waefer colour variants with the suffix each adds to its texture name, and picks or
 * decodes one by ordinal.
 */
package com.obterel.waefers.entity;

import net.minecraft.util.RandomSource;

public enum WaeferVariant {
    CLASSIC(""),
    RUSTY_CHOCOLATE("_rusty_chocolate"),
    BLUE_GRAY("_blue_gray"),
    DUSTY_ORANGE("_dusty_orange"),
    ALBINO("_albino");

    private final String textureSuffix;

    WaeferVariant(String textureSuffix) {
        this.textureSuffix = textureSuffix;
    }

    public String textureSuffix() {
        return textureSuffix;
    }

    public static WaeferVariant random(RandomSource random) {
        if (random.nextInt(100) == 0) {
            return ALBINO;
        }
        // One roll in 100 gives ALBINO. Otherwise one of the ordinals below ALBINO is chosen
        // evenly, so ALBINO must stay last to be excluded here.
        return values()[random.nextInt(ALBINO.ordinal())];
    }

    public static WaeferVariant fromId(int id) {
        WaeferVariant[] variants = values();
        return id >= 0 && id < variants.length ? variants[id] : CLASSIC;
    }
}
