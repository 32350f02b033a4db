// Stand-in for Minecraft's SoundEvents, written for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent GENERIC_SMALL_FALL = vanilla("entity.generic.small_fall");
    public static final SoundEvent GENERIC_BIG_FALL = vanilla("entity.generic.big_fall");
    /**
     * value() builds a new, equal SoundEvent on each call, unlike Minecraft's registered holder,
     * which returns one shared instance.
     */
    public static final Holder<SoundEvent> ARMOR_EQUIP_GENERIC = () -> vanilla("item.armor.equip_generic");
    private static SoundEvent vanilla(String name) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name)); }
}
