package com.brilalio.combatmod.network;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.hearts.FragHeartsManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Überprüft beim Beitritt, ob der Client die Combat-Mod installiert hat.
 * Kickt Spieler mit 0 Herzen bereits bei Login mit spezieller Nachricht.
 * Kickt Spieler, die die Mod nicht installiert haben.
 */
public class ModVersionChecker {

    /**
     * Initialisiert die Mod-Versionsprüfung.
     * Registriert den Join-Event-Listener.
     */
    public static void init() {
        // The heart check runs before the mod check, so a zero-heart player sees only the heart
        // message. Both kicks are queued with server.execute rather than run inside the join
        // callback.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;

            // Prüfe ob Spieler 0 Herzen hat
            FragHeartsManager heartsManager = FragHeartsManager.get(server);
            // Players with no stored entry read as 3, so first-time players always pass this
            // check.
            int currentHearts = heartsManager.getHearts(player.method_5667());

            // OP-Level 2+ kann sich immer verbinden
            if (currentHearts <= 0 && !player.method_64475(2)) {
                // Kick Spieler bei Login - vor dem Mod-Check
                server.execute(() -> {
                    // The task runs later, and the connection may be gone by then. It is
                    // re-checked before kicking.
                    if (player.field_13987 != null && player.field_13987.method_48106()) {
                        class_2561 kickMessage = class_2561.method_43470("Du hast alle Herzen verloren\nDanke fürs Mitspielen!")
                            .method_27692(class_124.field_1061); // Dark Red

                        player.field_13987.method_52396(kickMessage);
                        CombatMod.LOGGER.info("Player {} tried to join with 0 hearts - kicked immediately", player.method_5477().getString());
                    }
                });
                // Players exempted by permission level 2+ do not return here. They continue to the
                // mod check below.
                return;
            }

            // Kurze Verzögerung für Client-seitige Initialisierung
            // Dann Channel-Registrierung prüfen (die von ServerPlayNetworking registriert ist)
            server.execute(() -> checkClientHasMod(player));
        });

        CombatMod.LOGGER.info("Mod version checker initialized");
    }

    /**
     * Überprüft dass der Client die Combat-Mod installiert hat.
     * Kickt Spieler ohne Mod mit einer Erklärungsnachricht.
     */
    private static void checkClientHasMod(class_3222 player) {
        // Re-checked because this runs as a queued task and the player may already have
        // disconnected.
        if (player.field_13987 == null || !player.field_13987.method_48106()) {
            return;
        }

        // Prüfe ob der Spieler den Kanal registriert hat
        // Dies wird durch Fabric Networking automatisch überwacht
        boolean hasModInstalled = ServerPlayNetworking
            .canSend(player, Networking.HeartsUpdatePayload.ID);

        // canSend is true only if the client declared it accepts this payload ID. Operators are
        // not exempt from this kick.
        if (!hasModInstalled) {
            // Kick mit freundlicher Nachricht
            player.field_13987.method_52396(
                class_2561.method_43470("§cDieser Server benötigt die Combat Mod!\n§eBitte installiere die Mod und verbinde dich erneut.")
            );

            CombatMod.LOGGER.warn("Player {} tried to join without Combat Mod installed", player.method_5477().getString());
        } else {
            CombatMod.LOGGER.info("Player {} joined with Combat Mod installed", player.method_5477().getString());
        }
    }
}
