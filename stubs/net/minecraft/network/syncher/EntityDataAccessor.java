// Stand-in for Minecraft's EntityDataAccessor, written for this project.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializers.Serializer<T> serializer) {}
