// Stand-in for Minecraft's TagKey, written for this project.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<String> values) {}
