// Stand-in for Minecraft's Inventories (class_1262).
package net.minecraft;

import java.util.List;

public class class_1262 {
    /** Writes the non-empty stacks under "Items", one compound per slot. */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        // Items go into a compound keyed by the slot number as a string, not the list of compounds
        // with a Slot byte that Minecraft writes, and registries is ignored.
        class_2487 items = new class_2487();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                class_2487 item = new class_2487();
                item.method_10582("id", stack.getItem().toString());
                item.method_10569("count", stack.getCount());
                items.method_10566(String.valueOf(slot), item);
            }
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2487 items = nbt.method_10562("Items");
        for (String slot : items.method_10541()) {
            class_2487 item = items.method_10562(slot);
            stacks.set(Integer.parseInt(slot), new class_1799(class_1792.byId(item.method_10558("id")), item.method_10550("count")));
        }
    }

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        return stacks.get(slot).split(amount);
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        if (slot < 0 || slot >= stacks.size()) {
            return class_1799.field_8037;
        }
        return stacks.set(slot, class_1799.field_8037);
    }
}
