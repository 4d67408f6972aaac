package com.brilalio.combatmod.event;

import com.brilalio.combatmod.command.HeartsCommand;
import com.brilalio.combatmod.discord.DiscordBot;
import com.brilalio.combatmod.grave.GraveManager;
import com.brilalio.combatmod.hearts.FragHeartsManager;
import com.brilalio.combatmod.tracker.AntiPvpTracker;
import com.brilalio.combatmod.tracker.CombatTracker;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Registers miscellaneous event handlers.
 */
public class EventHandlers {

    /**
     * Registers listeners only. Call it once, because each call adds another set of handlers.
     */
    public static void register() {
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            HeartsCommand.register(dispatcher);
        });

        // Sync hearts when player joins
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            FragHeartsManager manager = FragHeartsManager.get(server);
            manager.syncToPlayer(player);
        });

        // Fabric passes alive=false when the copy follows a death. A copy made when leaving the
        // End passes true and is not counted as a death.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // Notify the combat tracker when the player was copied after dying
            if (!alive) {
                CombatTracker.onPlayerDeath(oldPlayer);
                // The new player takes over a game mode set on the old one, such as spectator on elimination
                newPlayer.method_7336(oldPlayer.field_13974.method_14257());
            }
        });
    
        // Only copies from a living player, such as returning from the End, clear the message.
        // Respawns after death leave it as is.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            if (alive) {
                // Clear the action bar message
                newPlayer.method_7353(class_2561.method_43473(), true);
            }
        });
    
        // Handle player logout
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // The combat tracker gets the player object, while the anti-PvP tracker is keyed by
            // the player's UUID.
            class_3222 player = handler.method_32311();
            CombatTracker.onPlayerLogout(player);
            AntiPvpTracker.onPlayerDisconnect(player.method_5667());
        });

        // A player hit by another player: refused while the victim has PvP protection, otherwise
        // both enter combat with each other as last attacker. Other damage passes untouched.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_3222 victim && source.method_5529() instanceof class_3222 attacker && attacker != victim) {
                if (AntiPvpTracker.hasProtection(victim.method_5667())) {
                    return false;
                }
                CombatTracker.enterCombat(victim, attacker.method_5667());
                CombatTracker.enterCombat(attacker, victim.method_5667());
            }
            return true;
        });

        // Sync all players when server starts
        ServerLifecycleEvents.SERVER_STARTED.register((server) -> {
            // Runs once after startup. Players who join later are synced by the JOIN handler
            // instead.
            FragHeartsManager manager = FragHeartsManager.get(server);
            manager.syncToAllPlayers(server);
            DiscordBot.setMinecraftServer(server);
        });

        // Tick grave expiration (check once per second to reduce overhead)
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            // Called every tick. GraveManager itself only does work on every 20th call.
            GraveManager.tickGraves(server);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register((server) -> {
            DiscordBot.shutdown();
        });
    }
}
