// Stand-in for Minecraft's MoverType, written for this project.
package net.minecraft.world.entity;

public enum MoverType { SELF }
