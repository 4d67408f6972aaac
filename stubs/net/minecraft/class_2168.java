// Stand-in for Minecraft's ServerCommandSource (class_2168).
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final int level;

    public class_2168(MinecraftServer server, String name, int level) {
        this.server = server;
        this.name = name;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored, so only this source gets the line.
        Main.print("[feedback -> " + name + "] " + feedback.get().getString());
    }

    public void sendError(String message) {
        Main.print("[error -> " + name + "] " + message);
    }
}
