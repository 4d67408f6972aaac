// Stand-in for Fabric API's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

/** Each ALLOW event goes on only while every listener answers true. */
public final class ServerLivingEntityEvents {
    /**
     * Only the two ALLOW events exist here; Fabric's class also offers AFTER_DEATH.
     */
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, source, amount) -> listeners.stream().allMatch(listener -> listener.allowDeath(entity, source, amount)));
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> listeners.stream().allMatch(listener -> listener.allowDamage(entity, source, amount)));

    public interface AllowDeath {
        boolean allowDeath(class_1309 entity, class_1282 damageSource, float damageAmount);
    }

    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }
}
