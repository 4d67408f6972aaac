// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.server.Main;

public class class_2378<T> {
    private final String name;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(String name) {
        this.name = name;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        return method_10230(registry, key.id(), value);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A repeated id silently overwrites the entry, where Minecraft's registry rejects
        // duplicates.
        registry.entries.put(id, value);
        Main.print("[register] " + registry.name + " " + id);
        return value;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }
}
