// Stand-in for Minecraft's KeyBinding (class_304).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String name;
    private final int code;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int code, String category) {
        this.name = name;
        this.code = code;
        ALL.add(this);
    }

    /** A key press on the keyboard: every binding on that code counts it. */
    public static synchronized void press(int code) {
        ALL.stream().filter(binding -> binding.code == code).forEach(binding -> binding.timesPressed++);
    }

    /** True once for each press. */
    public boolean method_1436() {
        synchronized (class_304.class) {
            if (timesPressed == 0) {
                return false;
            }
            timesPressed--;
            return true;
        }
    }

    @Override
    public String toString() {
        return name + " (" + code + ")";
    }
}
