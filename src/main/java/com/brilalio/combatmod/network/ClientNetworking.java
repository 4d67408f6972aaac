/*
 * Registers a client receiver for the hearts-update payload and passes each received heart count
 * to the HUD overlay.
 */
package com.brilalio.combatmod.network;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.client.HeartHudOverlay;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-seitige Netzwerk-Handler für Payload-Empfang.
 */
@Environment(EnvType.CLIENT)
public class ClientNetworking {

    /**
     * Initialisiert den Client-seitigen Netzwerk-Listener.
     */
    public static void initClient() {
        ClientPlayNetworking.registerGlobalReceiver(
            Networking.HeartsUpdatePayload.ID,
            (payload, context) -> {
                // Führe im Haupthread aus, um thread-safe zu bleiben
                context.client().execute(() -> {
                    // This runs inside client.execute, which queues the update as a task on the
                    // client thread.
                    HeartHudOverlay.setFragHearts(payload.hearts());
                });
            }
        );

        CombatMod.LOGGER.info("Client networking initialized");
    }
}
