// Stand-in for Minecraft's DamageTracker (class_1283).
package net.minecraft;

public class class_1283 {
    private final class_1309 field_5877;
    private class_1297 lastAttacker;

    public class_1283(class_1309 entity) {
        this.field_5877 = entity;
    }

    public void onDamage(class_1282 source) {
        lastAttacker = source.method_5529();
    }

    public class_2561 method_5548() {
        String name = field_5877.method_5477().getString();
        // Plain text here, where Minecraft builds a translated death message.
        return class_2561.method_43470(lastAttacker == null ? name + " died" : name + " was slain by " + lastAttacker.method_5477().getString());
    }
}
