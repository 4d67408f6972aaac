// Stand-in for Minecraft's Items (class_1802).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8288 = class_1792.byId("minecraft:totem_of_undying");
}
