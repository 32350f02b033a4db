// Stand-in for Minecraft's Holder, written for this project: wraps one registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();
}
