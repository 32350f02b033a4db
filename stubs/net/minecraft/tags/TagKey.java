// Stand-in for Minecraft's TagKey, written for this project: a tag id and the names it holds.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<String> values) {
}
