// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    private final class_1283 damageTracker = new class_1283(this);
    private float health = 20.0f;

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1283 getDamageTracker() {
        return damageTracker;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // No clamp to zero and max health, unlike Minecraft.
        this.health = health;
    }
}
