// Stand-in for Minecraft's Holder, written for this project.
package net.minecraft.core;

public interface Holder<T> {
    T value();
}
