// Stand-in for Minecraft's LightningEntity (class_1538).
package net.minecraft;

public class class_1538 extends class_1297 {
    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        // The type argument is ignored here.
        super(world);
    }

    public void method_29498(boolean cosmetic) {
        this.cosmetic = cosmetic;
    }

    @Override
    public String toString() {
        return cosmetic ? "lightning (cosmetic)" : "lightning";
    }
}
