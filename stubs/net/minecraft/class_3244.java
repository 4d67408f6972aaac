// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244).
package net.minecraft;

import net.minecraft.server.Main;

public class class_3244 {
    public class_3222 field_14140;
    private boolean open = true;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
        player.field_13987 = this;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public boolean method_48106() {
        return open;
    }

    /** Prints the kick and closes the connection; the player leaves on the next server tick. */
    public void method_52396(class_2561 reason) {
        Main.print("[kick] " + field_14140.method_7334().getName() + ": " + reason.getString().replace("\n", " / "));
        open = false;
        field_14140.method_5682().execute(() -> field_14140.method_5682().method_3760().remove(this));
    }
}
