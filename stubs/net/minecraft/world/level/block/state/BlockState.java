// Stand-in for Minecraft's BlockState, written for this project: air, a full cube, and the fluid it holds.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public record BlockState(String name, boolean isAir, boolean fullBlock, FluidState fluid) {
    public boolean isAir() { return isAir; }
    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) { return fullBlock; }
    public boolean blocksMotion() { return fullBlock; }
}
