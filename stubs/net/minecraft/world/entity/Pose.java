// Stand-in for Minecraft's Pose, written for this project.
package net.minecraft.world.entity;

public enum Pose { STANDING, SITTING }
