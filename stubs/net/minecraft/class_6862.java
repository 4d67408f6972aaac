// Stand-in for Minecraft's TagKey (class_6862).
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class class_6862<T> {
    private final class_2960 id;
    private Set<String> values;

    private class_6862(class_2960 id) {
        this.id = id;
    }

    /**
     * The registry is dropped, so every tag reads item tag files, while Minecraft's tag key keeps
     * its registry.
     */
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(id);
    }

    /** Reads data/<ns>/tags/item/<path>.json from the classpath on first use; no file means an empty tag. */
    public synchronized boolean contains(String entryId) {
        if (values == null) {
            values = new HashSet<>();
            String file = "data/" + id.namespace() + "/tags/item/" + id.path() + ".json";
            try (InputStream in = class_6862.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad tag file " + file, e);
            }
        }
        return values.contains(entryId);
    }
}
