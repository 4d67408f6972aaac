// Stand-in for Minecraft's GameRules (class_1928).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    private static final Map<String, class_4314<?>> REGISTERED = new HashMap<>();

    private final Map<String, Boolean> values = new HashMap<>();

    /** Adds a rule to every server's rules; the game rule registry calls this. */
    public static <T> class_4313<T> register(String name, class_5198 category, class_4314<T> type) {
        REGISTERED.put(name, type);
        return new class_4313<>(name);
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return values.getOrDefault(key.name(), REGISTERED.get(key.name()).defaultValue());
    }

    /** The /gamerule command: false when there is no such rule. */
    public boolean set(String name, boolean value) {
        if (!REGISTERED.containsKey(name)) {
            return false;
        }
        values.put(name, value);
        return true;
    }

    public record class_4313<T>(String name) {
    }

    public static class class_4310 {
    }

    public record class_4314<T>(boolean defaultValue) {
    }

    public enum class_5198 {
        field_24099
    }
}
