// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_4538 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.parse("dimension"), class_2960.parse("overworld"));

    public final boolean field_9236;
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    protected class_1937(MinecraftServer server, boolean isClient) {
        this.server = server;
        this.field_9236 = isClient;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2248.AIR.method_9564());
    }

    /** Stores the state; the block that was there hears onStateReplaced, and a block-entity block gets its block entity. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state.method_26204() == class_2248.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        Main.print("[block] " + state.method_26204() + " at " + pos);
        old.onStateReplaced(this, pos, state);
        if (state.method_26204() instanceof class_2237 provider && old.method_26204() != provider) {
            blockEntities.put(pos, provider.method_10123(pos, state));
        }
        // Always true, and flags are ignored, where Minecraft returns false when nothing changed.
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // The move flag is ignored here.
        return method_8652(pos, class_2248.AIR.method_9564(), 3);
    }

    public void method_8544(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public boolean method_8649(class_1297 entity) {
        Main.print("[entity] " + entity + " at " + entity.method_23317() + " " + entity.method_23318() + " " + entity.method_23321());
        // Only prints, so the entity is not kept in the world, unlike Minecraft.
        return true;
    }
}
