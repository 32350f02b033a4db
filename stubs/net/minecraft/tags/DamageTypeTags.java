// Stand-in for Minecraft's DamageTypeTags, written for this project.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;

public final class DamageTypeTags {
    public static final TagKey<DamageSource> IS_FALL = new TagKey<>(Identifier.withDefaultNamespace("is_fall"), Set.of("fall"));
}
