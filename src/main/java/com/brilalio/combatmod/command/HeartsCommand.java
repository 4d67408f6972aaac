package com.brilalio.combatmod.command;

import com.brilalio.combatmod.hearts.FragHeartsManager;
import com.brilalio.combatmod.tracker.CombatTracker;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Commands for managing player fragment hearts
 * Allows administrators to set, add, remove, and display hearts
 */
public class HeartsCommand {
    
    /**
     * Gets or creates a UUID for a player by name
     * For offline players, creates a UUID based on their name
     */
    private static UUID getOrCreatePlayerUuid(String playerName, FragHeartsManager heartsManager, MinecraftServer server) {
        // First try to find an online player
        class_3222 onlinePlayer = server.method_3760().method_14566(playerName);
        // Lookup order is online player, then stored name mapping, then a generated UUID. An
        // online player's own UUID always wins.
        if (onlinePlayer != null) {
            return onlinePlayer.method_5667();
        }
        
        // For offline players, check if we have a UUID mapped
        UUID mappedUuid = heartsManager.getOfflinePlayerUuid(playerName);
        if (mappedUuid != null) {
            return mappedUuid;
        }
        
        // Create a new UUID based on player name hash
        UUID generatedUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
        // The generated UUID is derived only from the name, so the same name always yields the
        // same UUID. Registering it lets later lookups hit the mapping. Every subcommand, show
        // included, comes through here, so any unknown name gets registered on first use.
        heartsManager.registerPlayerName(generatedUuid, playerName);
        return generatedUuid;
    }
    
    /**
     * Registers all hearts commands
     * Format: /hearts <set|add|remove|show> <player> [amount]
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Every subcommand needs permission level 2. Brigadier enforces the amount ranges before
        // execution: set takes 0..3, add and remove take 1..3. StringArgumentType.string() takes
        // one unquoted word or a quoted string, so names with spaces need quotes.
        dispatcher.register(class_2170.method_9247("hearts")
            // Set hearts command - requires permission level 2
            .then(class_2170.method_9247("set")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", StringArgumentType.string())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0, 3))
                        .executes(HeartsCommand::setHearts))))
            // Add hearts command - requires permission level 2
            .then(class_2170.method_9247("add")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", StringArgumentType.string())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 3))
                        .executes(HeartsCommand::addHearts))))
            // Remove hearts command - requires permission level 2
            .then(class_2170.method_9247("remove")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", StringArgumentType.string())
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 3))
                        .executes(HeartsCommand::removeHearts))))
            // Show hearts command - requires permission level 2
            .then(class_2170.method_9247("show")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", StringArgumentType.string())
                    .executes(HeartsCommand::showHearts)))
        );
    }
    
    /**
     * Sets a player's hearts to a specific amount
     */
    private static int setHearts(CommandContext<class_2168> context) {
        String targetPlayerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        
        class_2168 source = context.getSource();
        FragHeartsManager heartsManager = FragHeartsManager.get(source.method_9211());
        
        // Get or create UUID for the player
        UUID targetUuid = getOrCreatePlayerUuid(targetPlayerName, heartsManager, source.method_9211());
        // Looked up by the resolved UUID; null means the target is offline.
        class_3222 targetPlayer = source.method_9211().method_3760().method_14602(targetUuid);
        
        // Set hearts and sync if player is online
        heartsManager.setHearts(targetUuid, amount);
        
        // For offline targets only the stored value changes; syncing and the elimination check are
        // skipped.
        if (targetPlayer != null) {
            heartsManager.syncToPlayer(targetPlayer);
            // Check if player should be eliminated
            CombatTracker.checkAndHandleElimination(targetPlayer, heartsManager);
        }
        
        // Send feedback message to command source
        source.method_9226(() -> class_2561.method_43470("Herzen von " + targetPlayerName + " auf " + amount + " gesetzt")
            .method_27692(class_124.field_1060), true);
        
        // Returns 1 as the Brigadier success count.
        return 1;
    }
    
    /**
     * Adds hearts to a player
     */
    private static int addHearts(CommandContext<class_2168> context) {
        String targetPlayerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        
        class_2168 source = context.getSource();
        FragHeartsManager heartsManager = FragHeartsManager.get(source.method_9211());
        
        // Get or create UUID for the player
        UUID targetUuid = getOrCreatePlayerUuid(targetPlayerName, heartsManager, source.method_9211());
        class_3222 targetPlayer = source.method_9211().method_3760().method_14602(targetUuid);
        
        // Add hearts
        heartsManager.addHearts(targetUuid, amount);
        // Read back from the manager rather than computed as old + amount, so the message shows
        // whatever total it stored.
        int newHearts = heartsManager.getHearts(targetUuid);
        
        // Unlike set and remove, adding runs no elimination check.
        if (targetPlayer != null) {
            heartsManager.syncToPlayer(targetPlayer);
        }
        
        // Send feedback message with new total
        source.method_9226(() -> class_2561.method_43470("Herzen von " + targetPlayerName + " auf " + newHearts + " erhöht")
            .method_27692(class_124.field_1060), true);
        
        return 1;
    }
    
    /**
     * Removes hearts from a player
     */
    private static int removeHearts(CommandContext<class_2168> context) {
        String targetPlayerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        
        class_2168 source = context.getSource();
        FragHeartsManager heartsManager = FragHeartsManager.get(source.method_9211());
        
        // Get or create UUID for the player
        UUID targetUuid = getOrCreatePlayerUuid(targetPlayerName, heartsManager, source.method_9211());
        class_3222 targetPlayer = source.method_9211().method_3760().method_14602(targetUuid);
        
        // Remove hearts
        heartsManager.removeHearts(targetUuid, amount);
        // Read back after removal so the message shows the stored total.
        int newHearts = heartsManager.getHearts(targetUuid);
        
        if (targetPlayer != null) {
            heartsManager.syncToPlayer(targetPlayer);
            // Check if player should be eliminated
            CombatTracker.checkAndHandleElimination(targetPlayer, heartsManager);
        }
        
        // Send feedback message with new total
        source.method_9226(() -> class_2561.method_43470("Herzen von " + targetPlayerName + " auf " + newHearts + " verringert")
            .method_27692(class_124.field_1054), true);
        
        return 1;
    }
    
    /**
     * Shows the current hearts of a player
     */
    private static int showHearts(CommandContext<class_2168> context) {
        String targetPlayerName = StringArgumentType.getString(context, "player");
        
        class_2168 source = context.getSource();
        FragHeartsManager heartsManager = FragHeartsManager.get(source.method_9211());
        
        // Get or create UUID for the player
        UUID targetUuid = getOrCreatePlayerUuid(targetPlayerName, heartsManager, source.method_9211());
        class_3222 targetPlayer = source.method_9211().method_3760().method_14602(targetUuid);
        boolean isOnline = targetPlayer != null;
        
        int hearts = heartsManager.getHearts(targetUuid);
        String status = isOnline ? "online" : "offline";
        // E.g. 2 hearts shows two red and one black heart, and 0 or less shows a skull. repeat
        // needs 3 - hearts to be non-negative, so this relies on stored hearts never exceeding 3.
        String heartDisplay = hearts > 0 ? 
            "❤".repeat(hearts) + "🖤".repeat(3 - hearts) : "💀";
        
        // Send information about player's hearts
        source.method_9226(() -> class_2561.method_43470(targetPlayerName + " (" + status + "): " + heartDisplay + " (" + hearts + "/3 Herzen)")
            .method_27692(hearts > 0 ? class_124.field_1060 : class_124.field_1061), false);
        
        return 1;
    }
}
