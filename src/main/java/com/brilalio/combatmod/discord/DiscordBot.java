/*
 * Posts combat notifications to a Discord webhook when the config enables it and gives a non-empty
 * URL. sendHeartLossNotification chooses the message and embed colour from the remaining hearts,
 * then hands them to sendWebhook. sendWebhook builds a JSON embed and POSTs it on a new thread,
 * only logging the response code or any exception. Config is re-read on each call, so the enabled
 * flag and URL take effect without a restart.
 */
package com.brilalio.combatmod.discord;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.config.CombatModConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.MinecraftServer;

public class DiscordBot {
    private static MinecraftServer minecraftServer = null;

    public static void init() {
        CombatModConfig config = CombatModConfig.get();
        if (config.discord.enabled && !config.discord.webhookUrl.isEmpty()) {
            CombatMod.LOGGER.info("Discord Webhook enabled");
        } else {
            CombatMod.LOGGER.info("Discord Webhook disabled");
        }
    }

    public static void setMinecraftServer(MinecraftServer server) {
        minecraftServer = server;
    }

    public static void shutdown() {
        CombatMod.LOGGER.info("Discord Webhook shutdown");
    }

    public static void sendHeartLossNotification(String playerName, int remainingHearts, String killerName) {
        CombatModConfig config = CombatModConfig.get();
        // This is the same enabled-and-URL check as init; when it fails, nothing is sent.
        if (!config.discord.enabled || config.discord.webhookUrl.isEmpty()) return;

        String message;
        int color;
        
        // Zero or fewer hearts gives the red elimination message. For example, 2 hearts gives the
        // orange "Hearts remaining: 2/3" line; the "/3" is fixed text.
        if (remainingHearts <= 0) {
            message = String.format("\ud83d\udc80 **%s** lost their last heart to **%s**! They are now eliminated!", playerName, killerName);
            color = 0xFF0000; // Red
        } else {
            message = String.format("\u2694\ufe0f **%s** lost a heart to **%s**! Hearts remaining: \u2764\ufe0f %d/3", playerName, killerName, remainingHearts);
            color = 0xFF6B00; // Orange
        }

        sendWebhook(message, color, playerName);
    }

    private static void sendWebhook(String description, int color, String playerName) {
        CombatModConfig config = CombatModConfig.get();
        // A fresh thread per notification keeps the blocking HTTP call off the calling thread.
        new Thread(() -> {
            try {
                URL url = new URL(config.discord.webhookUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);

                // Use mc-heads.net to get player avatar (supports name-based lookup)
                String thumbnailUrl = "https://mc-heads.net/avatar/" + playerName + "/128";

                // The description and thumbnail are escaped because %s puts them inside JSON
                // string literals. Colour is written as a decimal int, for example 0xFF6B00
                // becomes 16739072.
                String json = String.format("{\"embeds\":[{\"description\":\"%s\",\"color\":%d,\"thumbnail\":{\"url\":\"%s\"},\"footer\":{\"text\":\"Combat Mod\"}}]}", 
                    escapeJson(description),
                    color,
                    escapeJson(thumbnailUrl)
                );

                try (OutputStream os = conn.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }

                int responseCode = conn.getResponseCode();
                // Both 200 and 204 count as success; any other code is logged as an error.
                if (responseCode == 200 || responseCode == 204) {
                    CombatMod.LOGGER.info("Discord webhook sent successfully");
                } else {
                    CombatMod.LOGGER.error("Failed to send Discord webhook: " + responseCode);
                }
                conn.disconnect();
            } catch (Exception e) {
                CombatMod.LOGGER.error("Error sending Discord webhook", e);
            }
        }).start();
    }

    private static String escapeJson(String str) {
        if (str == null)
            return "";
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again.
        return str.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }
}
