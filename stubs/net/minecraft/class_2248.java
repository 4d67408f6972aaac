// Stand-in for Minecraft's Block (class_2248).
package net.minecraft;

public class class_2248 extends class_4970 {
    /** Air: what an empty position holds. */
    public static final class_2248 AIR = new class_2248(class_2251.method_9637());

    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_2251 settings) {
        super(settings);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // No break particles or other side effects here, unlike Minecraft.
        return state;
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    @Override
    public String toString() {
        return settings.key() == null ? "minecraft:air" : settings.key().id().toString();
    }
}
