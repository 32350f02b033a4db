// Stand-in for Minecraft's FluidState, written for this project: a fluid name and its height.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public record FluidState(String fluid, float height) {
    public static final FluidState EMPTY = new FluidState("empty", 0.0F);

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean is(TagKey<FluidState> tag) {
        return tag.values().contains(fluid);
    }

    public float getHeight(Level level, BlockPos pos) {
        return height;
    }
}
