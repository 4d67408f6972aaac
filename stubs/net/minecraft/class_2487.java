// Stand-in for Minecraft's NbtCompound (class_2487).
package net.minecraft;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Missing keys read as 0, "" or an empty compound; saved to disk by Java serialization. */
public class class_2487 implements Serializable {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void method_25927(String key, UUID value) {
        // Kept as a UUID object, not the four-int array Minecraft writes.
        values.put(key, value);
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public void method_10566(String key, class_2487 value) {
        values.put(key, value);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public Set<String> method_10541() {
        return values.keySet();
    }
}
