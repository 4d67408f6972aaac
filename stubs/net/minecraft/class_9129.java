// Stand-in for Minecraft's RegistryByteBuf (class_9129).
package net.minecraft;

import java.nio.ByteBuffer;

/** A plain byte buffer: written in order, read back in order. */
public class class_9129 {
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int readIndex;

    public void writeInt(int value) {
        bytes.putInt(value);
    }

    public int readInt() {
        int value = bytes.getInt(readIndex);
        readIndex += Integer.BYTES;
        return value;
    }
}
