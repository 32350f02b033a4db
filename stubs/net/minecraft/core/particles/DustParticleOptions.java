// Stand-in for Minecraft's DustParticleOptions, written for this project.
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {}
