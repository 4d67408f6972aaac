package com.brilalio.combatmod.network;

import com.brilalio.combatmod.CombatMod;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Verwaltet Server-Client-Netzwerk-Kommunikation über Payloads.
 */
public class Networking {
    // Hearts Update Channel ID
    public static final class_2960 HEARTS_UPDATE_ID = class_2960.method_60655("combatmod", "hearts_update");

    /**
     * Payload für FragHearts-Updates.
     * Teilt die aktuelle Anzahl an Herzen dem Client mit.
     */
    public record HeartsUpdatePayload(int hearts) implements class_8710 {
        /**
         * Client and server must agree on combatmod:hearts_update, or canSend fails and players
         * get kicked as if the mod were missing.
         */
        public static final class_8710.class_9154<HeartsUpdatePayload> ID =
            new class_8710.class_9154<>(HEARTS_UPDATE_ID);

        /**
         * The codec carries only the hearts int. Adding fields changes the wire format for both
         * sides, because both read through this one codec.
         */
        public static final class_9139<class_9129, HeartsUpdatePayload> CODEC =
            class_9139.method_56434(
                class_9135.field_49675,
                HeartsUpdatePayload::hearts,
                HeartsUpdatePayload::new
            );

        /**
         * Must return ID so the registered codec is found for this payload.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Initialisiert den Server-seitigen Netzwerk-Kommunikationskanal.
     */
    public static void initServer() {
        // Registriere den PayloadTypeRegistry für den S2C-Kanal (Server zu Client)
        PayloadTypeRegistry.playS2C().register(HeartsUpdatePayload.ID, HeartsUpdatePayload.CODEC);

        CombatMod.LOGGER.info("Server networking initialized");
    }

    /**
     * Sendet Hearten-Update an einen spezifischen Spieler.
     */
    public static void sendHeartsUpdate(class_3222 player, int hearts) {
        // The payload type has to be registered in initServer before any send. The count is sent
        // without clamping.
        ServerPlayNetworking.send(
            player,
            new HeartsUpdatePayload(hearts)
        );
    }
}
