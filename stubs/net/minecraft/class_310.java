// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** The local client of a single-player game, in the same JVM as the server. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public class_636 field_1761;
    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: queued tasks, then END_CLIENT_TICK. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) {
            tasks.poll().run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
