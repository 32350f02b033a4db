// Stand-in for Minecraft's DamageSource, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity getEntity) {
    public boolean is(TagKey<DamageSource> tag) { return tag.values().contains(type); }
}
