// Stand-in for Minecraft's Window (class_1041).
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 400;
    }

    public int method_4502() {
        return 240;
    }
}
