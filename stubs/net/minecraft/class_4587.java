// Stand-in for Minecraft's MatrixStack (class_4587).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    /**
     * Only the scale is kept, not the full matrices that Minecraft's stack holds.
     */
    private float[] scale = {1, 1, 1};

    public void method_22903() {
        stack.push(scale.clone());
    }

    public void method_22905(float x, float y, float z) {
        scale = new float[] {scale[0] * x, scale[1] * y, scale[2] * z};
    }

    public void method_22909() {
        scale = stack.pop();
    }

    public float scaleX() {
        return scale[0];
    }
}
