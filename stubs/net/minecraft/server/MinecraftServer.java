// Stand-in for Minecraft's MinecraftServer (the integrated server of a single-player game).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324(this);
    private final class_1928 gameRules = new class_1928();
    private final class_3218 overworld;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(Path worldDir) {
        this.overworld = new class_3218(this, worldDir.resolve("data"));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /** There is one world here, the overworld. */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return overworld;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    /** Runs the task on the server thread's next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One tick: the tasks queued before it, END_SERVER_TICK, then the local client's tick. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        class_310.method_1551().tick();
    }

    /** SERVER_STOPPING, then the dirty saved states are written. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        overworld.method_17983().save();
    }
}
