// Stand-in for Minecraft's PacketCodecs (class_9135).
package net.minecraft;

public class class_9135 {
    public static final class_9139<class_9129, Integer> field_49675 = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, Integer value) {
            buf.writeInt(value);
        }

        @Override
        public Integer decode(class_9129 buf) {
            return buf.readInt();
        }
    };
}
