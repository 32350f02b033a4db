// Stand-in for Minecraft's FluidState, written for this project: a fluid and its height, full under the same fluid.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

public record FluidState(String fluid, float height) {
    public static final FluidState EMPTY = new FluidState("empty", 0.0F);
    public boolean isEmpty() { return this == EMPTY; }
    public boolean is(TagKey<FluidState> tag) { return tag.values().contains(fluid); }
    public float getHeight(Level level, BlockPos pos) { return level.getFluidState(pos.above()).fluid.equals(fluid) ? 1.0F : height; }
}
