// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.minecraft.server.Main;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private int nextSyncId;
    public class_1703 currentScreenHandler;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Only prints to the console instead of sending to a client.
        Main.print((overlay ? "[actionbar -> " : "[chat -> ") + profile.getName() + "] " + message.getString());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** The main hand holds the first hotbar slot. */
    public class_1799 method_6047() {
        return inventory.field_7547.get(0);
    }

    public class_1799 method_6079() {
        return inventory.field_7544.get(0);
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** Opens the factory's screen and prints its title and non-empty slots. */
    public OptionalInt method_17355(class_3908 factory) {
        currentScreenHandler = factory.createMenu(++nextSyncId, inventory, this);
        StringBuilder line = new StringBuilder("[screen -> " + profile.getName() + "] " + factory.method_5476().getString());
        if (currentScreenHandler instanceof class_1707 container) {
            for (int slot = 0; slot < container.getInventory().method_5439(); slot++) {
                class_1799 stack = container.getInventory().method_5438(slot);
                if (!stack.method_7960()) {
                    line.append(" | ").append(slot).append(": ").append(stack);
                }
            }
        }
        Main.print(line.toString());
        // The id is returned even when createMenu gives null, where Minecraft returns an empty
        // OptionalInt.
        return OptionalInt.of(nextSyncId);
    }
}
