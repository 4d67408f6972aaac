// Stand-in for Minecraft's BlockPos (class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }

    @Override
    public String toString() {
        // Unlabelled, unlike Minecraft's BlockPos.
        return x + " " + y + " " + z;
    }
}
