package com.brilalio.combatmod.mixin;

import com.brilalio.combatmod.CombatMod;

import net.minecraft.class_1283;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin für die Damagetracker-Klasse, um die Todesnachricht nach Bedarf anzupassen.
 * Diese Mixin behandelt die Umschaltung der Vanilla-Todesnachricht je nach Spielregel.
 */
@Mixin(class_1283.class)
public class DamageTrackerMixin {

    /**
     * Shadow of the target class's field holding the tracked entity. The name has to match the
     * target field exactly.
     */
    @Shadow
    @Final
    private class_1309 field_5877;

    /**
     * Ersetzt die Todesnachricht eines Spielers durch einen leeren Text, wenn die Spielregel
     * SHOW_VANILLA_DEATH_MESSAGES 'false' ist.
     */
    @Inject(method = "getDeathMessage", at = @At("RETURN"), cancellable = true)
    private void modifyDeathMessage(CallbackInfoReturnable<class_2561> cir) {
        // Only player deaths are affected. Other entities keep their message, and with no server
        // the player's message is also unchanged.
        if (field_5877 instanceof class_3222 player) {
            var server = player.method_5682();
            if (server != null) {
                var gamerules = server.method_3767();
                if (!gamerules.method_8355(CombatMod.SHOW_VANILLA_DEATH_MESSAGES)) {
                    // Runs at RETURN, so the vanilla message is built first and then swapped for
                    // empty text, never null.
                    cir.setReturnValue(class_2561.method_43473());
                }
            }
        }
    }
}
