// Stand-in for Minecraft's ByteBufCodecs, written for this project.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(RegistryFriendlyByteBuf buffer) { return buffer.readBoolean(); }
        public void encode(RegistryFriendlyByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Float> FLOAT = new StreamCodec<>() {
        public Float decode(RegistryFriendlyByteBuf buffer) { return buffer.readFloat(); }
        public void encode(RegistryFriendlyByteBuf buffer, Float value) { buffer.writeFloat(value); }
    };
}
