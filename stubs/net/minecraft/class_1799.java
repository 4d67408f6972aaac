// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return !method_7960() && tag.contains(item.toString());
    }

    public class_1792 getItem() {
        // The empty stack gives null here, where Minecraft gives air for any empty stack.
        return item;
    }

    public int getCount() {
        return count;
    }

    /** Takes up to amount items off this stack into a new one. */
    public class_1799 split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new class_1799(item, taken);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
