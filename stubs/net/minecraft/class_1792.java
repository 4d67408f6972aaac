// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

public class class_1792 {
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
    }

    /** The item for an id such as minecraft:diamond; an unknown id is made and registered on demand. */
    public static class_1792 byId(String id) {
        class_2960 itemId = class_2960.parse(id);
        class_1792 item = class_7923.field_41178.get(itemId);
        if (item == null) {
            class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, itemId);
            item = class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1793().method_63686(key)));
        }
        return item;
    }

    @Override
    public String toString() {
        return key == null ? "?" : key.id().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
