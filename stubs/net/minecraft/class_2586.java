// Stand-in for Minecraft's BlockEntity (class_2586).
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private final class_2680 state;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public void method_5431() {
    }

    /** The block entity's NBT, as the world writes it when the chunk is saved. */
    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(nbt, null);
        return nbt;
    }

    /** Reads the saved NBT back, as the world does when the chunk loads. */
    public void read(class_2487 nbt) {
        method_11014(nbt, null);
    }
}
