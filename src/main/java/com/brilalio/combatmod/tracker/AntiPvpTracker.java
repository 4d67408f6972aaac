/*
 * Keeps, per player UUID, the time in milliseconds at which a temporary PvP protection ends,
 * announces its start and end to all players, and refreshes a seconds countdown once per second.
 * grantProtection writes the end time and starts one background thread per grant; that thread
 * reads the shared map each second and hands all player-facing work to the server thread.
 * hasProtection, removeProtection and onPlayerDisconnect change the same map, and the thread stops
 * at its next check once the entry is gone or belongs to a newer grant.
 */
package com.brilalio.combatmod.tracker;

import com.brilalio.combatmod.config.CombatModConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class AntiPvpTracker {
    /**
     * Concurrent because timer threads read it while the server thread adds and removes entries.
     */
    private static final Map<UUID, Long> protectionEndTimes = new ConcurrentHashMap<>();

    public static void grantProtection(class_3222 player) {
        CombatModConfig config = CombatModConfig.get();
        // For a 30 second setting granted at time T this stores T + 30000; the 1000L keeps the
        // product in long arithmetic.
        long endTime = System.currentTimeMillis() + config.combat.antiPvpProtectionDurationSeconds * 1000L;
        // Overwrites any earlier grant, which makes the older timer thread see a different end
        // time and quit.
        protectionEndTimes.put(player.method_5667(), endTime);
        
        MinecraftServer server = player.method_5682();
        if (server != null) {
            class_2561 message = class_2561.method_43470(player.method_5477().getString() + " hat " + config.combat.antiPvpProtectionDurationSeconds + " Sekunden PvP-Schutz erhalten!")
                    .method_27692(class_124.field_1060);
            server.method_3760().method_43514(message, false);
        }
        
        startProtectionTimer(player, endTime);
    }

    /**
     * Ticks once per second while the player's entry is the one of this grant, so removing or
     * replacing the entry elsewhere stops it at the next check. All game-side work is handed to the
     * server thread through execute.
     */
    private static void startProtectionTimer(class_3222 player, long grantEndTime) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        new Thread(() -> {
            UUID playerId = player.method_5667();
            while (protectionEndTimes.containsKey(playerId)) {
                Long endTime = protectionEndTimes.get(playerId);
                // Long is unboxed here, so end times are compared by value.
                if (endTime == null || endTime != grantEndTime) break;
                
                long remaining = endTime - System.currentTimeMillis();
                if (remaining <= 0) {
                    server.execute(() -> {
                        protectionEndTimes.remove(playerId);
                        class_3222 p = server.method_3760().method_14602(playerId);
                        if (p != null) {
                            p.method_7353(class_2561.method_43473(), true);
                            // Broadcast when protection ends
                            class_2561 message = class_2561.method_43470(p.method_5477().getString() + " hat keinen PvP-Schutz mehr!")
                                    .method_27692(class_124.field_1054);
                            server.method_3760().method_43514(message, false);
                        }
                    });
                    break;
                }

                // Integer division truncates, so 2999 ms left shows as 2 and the last second shows
                // 0.
                int secondsLeft = (int) (remaining / 1000);
                server.execute(() -> {
                    class_3222 p = server.method_3760().method_14602(playerId);
                    if (p != null && !CombatTracker.isInCombat(playerId)) {
                        class_2561 actionBarText = class_2561.method_43470("§a⚔ Schutz: ")
                                .method_10852(class_2561.method_43470(String.valueOf(secondsLeft)).method_27692(class_124.field_1060))
                                .method_10852(class_2561.method_43470("s §a⚔"));
                        
                        p.method_7353(actionBarText, true);
                    }
                });

                try {
                    // The end is therefore noticed up to about one second after it passes.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }).start();
    }

    public static boolean hasProtection(UUID playerId) {
        Long endTime = protectionEndTimes.get(playerId);
        if (endTime == null) return false;
        
        // An expired entry removed here ends the timer thread at its next check without the end
        // broadcast.
        if (System.currentTimeMillis() > endTime) {
            protectionEndTimes.remove(playerId);
            return false;
        }
        return true;
    }

    public static void removeProtection(UUID playerId) {
        // The timer thread stops at its next check, and no end broadcast is sent.
        protectionEndTimes.remove(playerId);
    }
    
    public static void onPlayerDisconnect(UUID playerId) {
        protectionEndTimes.remove(playerId);
    }
}
