// Stand-in for Minecraft's RegistryFriendlyByteBuf, written for this project: a growable byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    /**
     * Reads and writes share one position here; Netty's ByteBuf keeps separate reader and writer
     * indexes.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(16);
    public RegistryFriendlyByteBuf() {}
    public RegistryFriendlyByteBuf(byte[] bytes) { buffer = ByteBuffer.wrap(bytes); }
    public byte[] toByteArray() { return Arrays.copyOf(buffer.array(), buffer.position()); }

    private ByteBuffer room(int bytes) {
        if (buffer.remaining() < bytes) {
            buffer = ByteBuffer.wrap(Arrays.copyOf(buffer.array(), buffer.capacity() * 2 + bytes)).position(buffer.position());
        }
        return buffer;
    }

    public void writeBoolean(boolean value) { room(1).put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return buffer.get() != 0; }
    public void writeFloat(float value) { room(4).putFloat(value); }
    public float readFloat() { return buffer.getFloat(); }
}
