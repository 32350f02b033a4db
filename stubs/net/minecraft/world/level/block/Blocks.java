// Stand-in for Minecraft's Blocks, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Holds block states here; Minecraft's Blocks holds Block objects.
 */
public final class Blocks {
    public static final BlockState AIR = new BlockState("air", true, false, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState("stone", false, true, FluidState.EMPTY);
    public static final BlockState SNOW = new BlockState("snow", false, false, FluidState.EMPTY);
    public static final BlockState WATER = new BlockState("water", false, false, new FluidState("water", 8.0F / 9.0F));
}
