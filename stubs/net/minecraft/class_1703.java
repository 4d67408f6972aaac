// Stand-in for Minecraft's ScreenHandler (class_1703).
package net.minecraft;

public abstract class class_1703 {
    public final int syncId;
    /** The stack the player holds on the cursor. */
    public class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.syncId = syncId;
    }

    public abstract void method_7593(int slot, int button, class_1713 action, class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);
}
