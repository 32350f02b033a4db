// Stand-in for Minecraft's EntityDataSerializers, written for this project.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Serializer<Boolean> BOOLEAN = new Serializer<>(Boolean.class);
    public static final Serializer<Integer> INT = new Serializer<>(Integer.class);
    public static final Serializer<Float> FLOAT = new Serializer<>(Float.class);
    public record Serializer<T>(Class<T> type) {}
}
