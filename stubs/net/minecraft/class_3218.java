// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path dataDir) {
        super(server, false);
        this.persistentStateManager = new class_26(dataDir);
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}
