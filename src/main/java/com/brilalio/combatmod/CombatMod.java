/*
 * Serves as the mod's common entry point: the three boolean game rules are registered by static
 * field initializers when the class loads, before onInitialize runs. onInitialize then loads
 * CombatModConfig and calls each subsystem's setup once, in a fixed order. Other classes read the
 * rules through these public constants and log through the shared LOGGER under the MOD_ID name.
 */
package com.brilalio.combatmod;

import com.brilalio.combatmod.block.ModBlocks;
import com.brilalio.combatmod.config.CombatModConfig;
import com.brilalio.combatmod.discord.DiscordBot;
import com.brilalio.combatmod.event.EventHandlers;
import com.brilalio.combatmod.event.PlayerDeathHandler;
import com.brilalio.combatmod.hearts.FragHeartsManager;
import com.brilalio.combatmod.item.ModItems;
import com.brilalio.combatmod.network.ModVersionChecker;
import com.brilalio.combatmod.network.Networking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CombatMod implements ModInitializer {
    public static final String MOD_ID = "combatmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Defaults to false, while the custom death message and join message rules below default to
     * true; all three are registered in the same class_5198.field_24099 category.
     */
    public static final class_1928.class_4313<class_1928.class_4310> SHOW_VANILLA_DEATH_MESSAGES = GameRuleRegistry.register(
            "showVanillaDeathMessages",
            class_1928.class_5198.field_24099,
            GameRuleFactory.createBooleanRule(false)
    );
    public static final class_1928.class_4313<class_1928.class_4310> SHOW_CUSTOM_DEATH_MESSAGES = GameRuleRegistry.register(
            "showCustomDeathMessages",
            class_1928.class_5198.field_24099,
            GameRuleFactory.createBooleanRule(true)
    );
    public static final class_1928.class_4313<class_1928.class_4310> SHOW_JOIN_MESSAGES = GameRuleRegistry.register(
            "showJoinMessages",
            class_1928.class_5198.field_24099,
            GameRuleFactory.createBooleanRule(true)
    );

    @Override
    public void onInitialize() {
        LOGGER.info("Combat Mod initializing...");
        // Config is loaded before any registration or handler setup, so every call after this line
        // runs with it already loaded.
        CombatModConfig.load();

        ModBlocks.register();
        ModItems.register();

        FragHeartsManager.init();
        Networking.initServer();
        ModVersionChecker.init();

        EventHandlers.register();
        PlayerDeathHandler.register();
        DiscordBot.init();

        LOGGER.info("Combat Mod successfully initialized!");
    }
}
