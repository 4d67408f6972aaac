// Stand-in for Fabric API's GameRuleRegistry.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;
import net.minecraft.server.Main;

public final class GameRuleRegistry {
    public static <T> class_1928.class_4313<T> register(String name, class_1928.class_5198 category, class_1928.class_4314<T> type) {
        // Prints a line; Fabric's does not.
        Main.print("[register] game rule " + name);
        return class_1928.register(name, category, type);
    }
}
