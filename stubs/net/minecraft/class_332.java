// Stand-in for Minecraft's DrawContext (class_332).
package net.minecraft;

import java.util.function.Function;
import net.minecraft.server.Main;

/** Records each draw as a printed line; there is no renderer here. */
public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(Function<class_2960, class_1921> layer, class_2960 texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        layer.apply(texture);
        Main.print("[hud] " + texture + " at " + x + "," + y + " size " + width + "x" + height + " scale " + matrices.scaleX());
    }
}
