// Stand-in for Minecraft's LevelAccessor, written for this project.
package net.minecraft.world.level;

public interface LevelAccessor {}
