// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private boolean removed;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    protected void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2561 method_5477() {
        // Gives the Java class name, where Minecraft gives the entity type's name or a custom
        // name.
        return class_2561.method_43470(getClass().getSimpleName());
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean method_31481() {
        return removed;
    }

    public void remove() {
        // No removal reason or cleanup, unlike Minecraft.
        removed = true;
    }

    public void method_24203(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
