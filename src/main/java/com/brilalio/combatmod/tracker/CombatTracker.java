/*
 * Tracks which players are in combat, with an end time and the last attacker, shows a per-second
 * countdown, and charges one heart when a player dies or logs out while combat is still active.
 * enterCombat refreshes the entry, cancels the player's protection in AntiPvpTracker and starts a
 * timer thread that runs until the entry expires or is removed. onPlayerDeath and onPlayerLogout
 * read combat state before clearing it, remove a heart through FragHeartsManager and, when the
 * SHOW_CUSTOM_DEATH_MESSAGES game rule is on and the attacker is online, end the attacker's combat
 * and grant them protection. Zero or fewer hearts leads to elimination.
 */
package com.brilalio.combatmod.tracker;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.config.CombatModConfig;
import com.brilalio.combatmod.discord.DiscordBot;
import com.brilalio.combatmod.hearts.FragHeartsManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class CombatTracker {
    
    /**
     * Mutable holder shared between the map and the timer threads; combatEndTime is wall-clock
     * milliseconds and lastAttacker is whatever UUID enterCombat was given.
     */
    public static class CombatData {
        public long combatEndTime;
        public UUID lastAttacker;
        
        public CombatData(long combatEndTime, UUID lastAttacker) {
            this.combatEndTime = combatEndTime;
            this.lastAttacker = lastAttacker;
        }
    }
    
    private static final Map<UUID, CombatData> combatPlayers = new ConcurrentHashMap<>();

    public static void enterCombat(class_3222 player, UUID attackerId) {
        CombatModConfig config = CombatModConfig.get();
        long endTime = System.currentTimeMillis() + config.combat.combatDurationSeconds * 1000L;
        // Each hit replaces the entry, so the end time moves to now plus the configured duration
        // and the attacker becomes the latest one.
        combatPlayers.put(player.method_5667(), new CombatData(endTime, attackerId));
        
        // Entering combat ends any protection at once; its countdown thread stops at its next
        // check.
        AntiPvpTracker.removeProtection(player.method_5667());
        // Every call starts a further thread; because each one reads the current entry rather than
        // a fixed end time, all of them count down to the latest end time until it is reached or
        // the entry is removed.
        startCombatTimer(player);
    }
    
    private static void startCombatTimer(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        new Thread(() -> {
            UUID playerId = player.method_5667();
            while (combatPlayers.containsKey(playerId)) {
                CombatData data = combatPlayers.get(playerId);
                if (data == null) break;
                
                long remaining = data.combatEndTime - System.currentTimeMillis();
                // Removal runs on the server thread, so it happens even when the player is
                // offline, while the empty text is only sent to an online player.
                if (remaining <= 0) {
                    server.execute(() -> {
                        combatPlayers.remove(playerId);
                        class_3222 p = server.method_3760().method_14602(playerId);
                        if (p != null) {
                            p.method_7353(class_2561.method_43473(), true);
                        }
                    });
                    break;
                }
                
                // Truncating division: 4500 ms left shows as 4.
                int secondsLeft = (int) (remaining / 1000);
                server.execute(() -> {
                    class_3222 p = server.method_3760().method_14602(playerId);
                    if (p != null) {
                        class_2561 actionBarText = class_2561.method_43470("- ")
                                .method_27692(class_124.field_1065)
                                .method_10852(class_2561.method_43470(String.valueOf(secondsLeft)).method_27692(class_124.field_1061))
                                .method_10852(class_2561.method_43470(" -").method_27692(class_124.field_1065));
                        
                        p.method_7353(actionBarText, true);
                    }
                });
                
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }).start();
    }

    public static boolean isInCombat(UUID playerId) {
        CombatData data = combatPlayers.get(playerId);
        if (data == null) return false;
        
        // Strictly greater, so at exactly the end time the player still counts as in combat; an
        // expired entry is removed here as well.
        if (System.currentTimeMillis() > data.combatEndTime) {
            combatPlayers.remove(playerId);
            return false;
        }
        return true;
    }
    
    /**
     * Returns null when no entry exists, including one that isInCombat just removed as expired.
     */
    public static UUID getLastAttacker(UUID playerId) {
        CombatData data = combatPlayers.get(playerId);
        return data != null ? data.lastAttacker : null;
    }

    public static void onPlayerDeath(class_3222 player) {
        CombatMod.LOGGER.info("onPlayerDeath called for {}", player.method_5477().getString());
        UUID playerId = player.method_5667();
        // isInCombat runs first and removes an expired entry, after which getLastAttacker returns
        // null; deaths outside combat cost no heart.
        boolean wasInCombat = isInCombat(playerId);
        UUID attackerId = getLastAttacker(playerId);
        MinecraftServer server = player.method_5682();
        
        if (server == null) {
            CombatMod.LOGGER.warn("Server is null in onPlayerDeath!");
            return;
        }
        
        FragHeartsManager manager = FragHeartsManager.get(server);
        
        if (wasInCombat) {
            // Exactly one heart per death in combat; newHearts is read back after the change for
            // the checks and notification below.
            manager.removeHearts(playerId, 1);
            int newHearts = manager.getHearts(playerId);
            
            // Spawn lightning bolt effect
            spawnLightning(player);
            
            // Show heart loss messages if enabled
            boolean showCustomMessages = server.method_3767().method_8355(CombatMod.SHOW_CUSTOM_DEATH_MESSAGES);
            
            if (showCustomMessages) {
                // With no known or no online attacker, the heart is still lost but no broadcast,
                // notification or protection follows.
                if (attackerId != null) {
                    class_3222 attacker = server.method_3760().method_14602(attackerId);
                    if (attacker != null) {
                        class_2561 message = class_2561.method_43470(player.method_5477().getString() + " hat ein Herz an " + attacker.method_5477().getString() + " verloren")
                                .method_27692(class_124.field_1061);
                        server.method_3760().method_43514(message, false);
                        
                        // Discord notification with attacker
                        DiscordBot.sendHeartLossNotification(player.method_5477().getString(), newHearts, attacker.method_5477().getString());
                        
                        // The attacker's combat entry is removed before granting protection, so
                        // the protection countdown, which is skipped while isInCombat is true, can
                        // show at once.
                        combatPlayers.remove(attackerId);
                        attacker.method_7353(class_2561.method_43473(), true);
                        
                        // Grant attacker PvP protection for successful kill
                        AntiPvpTracker.grantProtection(attacker);
                    }
                }
            }
            
            // Check for elimination
            if (newHearts <= 0) {
                // Spawn three lightning bolts for elimination
                spawnThreeLightningBolts(player);
                handlePlayerElimination(player, server);
            } else {
                // Above zero hearts the player keeps playing and only receives the updated count.
                manager.syncToPlayer(player);
            }
        }
        
        // Cleared whether or not the player was in combat, so a death always ends any combat
        // state.
        combatPlayers.remove(playerId);
        // Clear action bar
        if (!player.method_31481()) {
            player.method_7353(class_2561.method_43473(), true);
        }
    }
    
    private static void spawnLightning(class_3222 player) {
        class_1538 lightning = new class_1538(class_1299.field_6112, player.method_37908());
        lightning.method_24203(player.method_23317(), player.method_23318(), player.method_23321());
        lightning.method_29498(true); // Purely cosmetic, no damage/fire
        player.method_37908().method_8649(lightning);
    }
    
    private static void spawnThreeLightningBolts(class_3222 player) {
        // Each bolt draws its own random offsets, so the three usually land at different spots
        // around the player.
        for (int i = 0; i < 3; i++) {
            class_1538 lightning = new class_1538(class_1299.field_6112, player.method_37908());
            // Spawn around the player in a small radius
            double xOffset = (Math.random() - 0.5) * 3.0; // -1.5 to 1.5 blocks
            double zOffset = (Math.random() - 0.5) * 3.0;
            lightning.method_24203(
                player.method_23317() + xOffset, 
                player.method_23318(), 
                player.method_23321() + zOffset
            );
            lightning.method_29498(false); // Real lightning with normal damage
            player.method_37908().method_8649(lightning);
        }
    }
    
    public static void onPlayerLogout(class_3222 player) {
        UUID playerId = player.method_5667();
        // Logging out costs nothing unless combat is still active; isInCombat also drops an
        // expired entry here.
        if (isInCombat(playerId)) {
            MinecraftServer server = player.method_5682();
            if (server == null) return;
            
            UUID attackerId = getLastAttacker(playerId);
            FragHeartsManager manager = FragHeartsManager.get(server);
            // The heart is taken regardless of the game rule or whether the attacker is online.
            manager.removeHearts(playerId, 1);
            int newHearts = manager.getHearts(playerId);
            
            boolean showCustomMessages = server.method_3767().method_8355(CombatMod.SHOW_CUSTOM_DEATH_MESSAGES);
            
            if (showCustomMessages && attackerId != null) {
                class_3222 attacker = server.method_3760().method_14602(attackerId);
                if (attacker != null) {
                    class_2561 message = class_2561.method_43470(player.method_5477().getString() + " hat ein Herz an " + attacker.method_5477().getString() + " verloren (Combat-Logout)")
                            .method_27692(class_124.field_1061);
                    server.method_3760().method_43514(message, false);
                    
                    // Discord notification with attacker for combat logout
                    DiscordBot.sendHeartLossNotification(player.method_5477().getString(), newHearts, attacker.method_5477().getString());
                    
                    combatPlayers.remove(attackerId);
                    attacker.method_7353(class_2561.method_43473(), true);
                    AntiPvpTracker.grantProtection(attacker);
                }
            }

            // One bolt always marks a combat logout, independent of the game rule.
            spawnLightning(player);
            
            // Here the three bolts and the elimination broadcast both depend on the game rule, and
            // handlePlayerElimination is not called, so no game mode change or disconnect happens
            // from this path.
            if (newHearts <= 0 && showCustomMessages) {
                spawnThreeLightningBolts(player);
                class_2561 eliminationMessage = class_2561.method_43470(player.method_5477().getString() + " hat alle Herzen verloren und ist damit ausgeschieden")
                        .method_27695(class_124.field_1079, class_124.field_1067);
                server.method_3760().method_43514(eliminationMessage, false);
            }
            
            // Inside the combat branch only; outside it the entry is already gone or never
            // existed.
            combatPlayers.remove(playerId);
        }
    }

    /**
     * Shared by onPlayerDeath and checkAndHandleElimination; only the broadcast depends on the
     * game rule, while the spectator switch or the disconnect always happens.
     */
    private static void handlePlayerElimination(class_3222 player, MinecraftServer server) {
        // Check if custom messages are enabled
        boolean showCustomMessages = server.method_3767().method_8355(CombatMod.SHOW_CUSTOM_DEATH_MESSAGES);
        
        // Broadcast elimination to all players (controlled by gamerule)
        if (showCustomMessages) {
            class_2561 eliminationMessage = class_2561.method_43470(player.method_5477().getString() + " hat alle Herzen verloren und ist damit ausgeschieden")
                    .method_27695(class_124.field_1079, class_124.field_1067);
            server.method_3760().method_43514(eliminationMessage, false);
        }
        
        // Handle the player based on their permission level
        if (player.method_64475(2)) {
            // Permission level 2 or higher - switch to spectator
            player.method_7336(class_1934.field_9219);
        } else {
            // Normal player - disconnect
            class_2561 kickMessage = class_2561.method_43470("Du hast alle Herzen verloren\nDanke fürs Mitspielen!")
                    .method_27692(class_124.field_1061);
            player.field_13987.method_52396(kickMessage);
        }
    }
    
    /**
     * For callers that change hearts elsewhere: at zero or fewer it spawns the three bolts and
     * eliminates as after a death, and does nothing when the server is null.
     */
    public static void checkAndHandleElimination(class_3222 player, FragHeartsManager manager) {
        if (manager.getHearts(player.method_5667()) <= 0) {
            MinecraftServer server = player.method_5682();
            if (server != null) {
                // Spawn three lightning bolts when the player has no hearts left
                spawnThreeLightningBolts(player);
                handlePlayerElimination(player, server);
            }
        }
    }
}
