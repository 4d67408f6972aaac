package com.brilalio.combatmod.mixin;

import com.brilalio.combatmod.CombatMod;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mixin für PlayerManager, um Steuerung der Beitritts-Nachrichten zu ermöglichen.
 * Diese Mixin behandelt die Umschaltung des Join-Broadcasts basierend auf der Spielregel.
 */
@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {

    /**
     * Shadow of the real broadcast method, used to send the message when it is allowed.
     */
    @Shadow
    public abstract void method_43514(class_2561 message, boolean overlay);

    /**
     * Modifiziert die Beitritts-Nachricht.
     * Umleitet den broadcast-Aufruf, um zu prüfen, ob Beitrittsnachrichten angezeigt werden sollen.
     */
    @Redirect(method = "onPlayerConnect",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/PlayerManager;broadcast(Lnet/minecraft/text/Text;Z)V"))
    private void redirectJoinBroadcast(class_3324 instance, class_2561 message, boolean overlay,
                                       class_2535 connection, class_3222 player, class_8792 clientData) {
        // Stands in for the broadcast call inside onPlayerConnect. The trailing parameters receive
        // that method's arguments. When the rule is off, the join message is dropped entirely.
        // Without a server, it is always sent.
        var server = player.method_5682();
        if (server != null) {
            var gamerules = server.method_3767();
            // The rule is read on every join, so changing it takes effect for the next player
            // without a restart.
            if (gamerules.method_8355(CombatMod.SHOW_JOIN_MESSAGES)) {
                // Sende die Join-Nachricht
                method_43514(message, overlay);
            }
        } else {
            // Wenn Server nicht verfügbar, fallback zum Original (safety)
            method_43514(message, overlay);
        }
    }
}
