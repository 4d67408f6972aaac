// Stand-in for Minecraft's PersistentStateManager (class_26).
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path dataDir;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** The state saved as <id>.dat, read through the type's reader, or a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = dataDir.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                // The reader gets null registries, unlike Minecraft, which passes the registry
                // lookup.
                return type.reader().apply((class_2487) in.readObject(), null);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /** Writes every dirty state to <id>.dat. */
    public void save() {
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) {
                return;
            }
            try {
                Files.createDirectories(dataDir);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dataDir.resolve(id + ".dat")))) {
                    out.writeObject(state.method_75(new class_2487(), null));
                }
                state.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
