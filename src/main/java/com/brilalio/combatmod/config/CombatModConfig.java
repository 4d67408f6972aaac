package com.brilalio.combatmod.config;

import com.brilalio.combatmod.CombatMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration for the Combat mod
 * Use JSON files to persist settings
 */
public class CombatModConfig {
    
    /**
     * Filled lazily by load(). Once set, get() and load() both return this cached object.
     */
    private static CombatModConfig INSTANCE;
    
    // Combat settings
    public CombatSettings combat = new CombatSettings();
    
    public static class CombatSettings {
        /**
         * Both durations are in seconds; 300 is five minutes.
         */
        public int combatDurationSeconds = 30;
        public int antiPvpProtectionDurationSeconds = 300;
    }
    
    // Heart settings
    public HeartSettings hearts = new HeartSettings();
    
    public static class HeartSettings {
        public int maxHearts = 3;
        public int defaultHearts = 3;
    }
    
    // HUD settings for heart rendering
    public HudSettings hud = new HudSettings();
    
    public static class HudSettings {
        public int heartOffsetX = 0;
        public int heartOffsetY = 0;
        public float heartScale = 1.1f;
    }
    
    // Death and grave settings
    public GraveSettings graves = new GraveSettings();
    
    public static class GraveSettings {
        public boolean enableGraves = true;
        public int graveDurationSeconds = 300;
    }
    
    // Death messages
    public DeathMessageSettings deathMessages = new DeathMessageSettings();
    
    public static class DeathMessageSettings {
        public boolean showVanillaDeathMessages = false;
        public boolean showCustomHeartLossMessages = true;
    }
    
    // Discord settings
    public DiscordSettings discord = new DiscordSettings();
    
    public static class DiscordSettings {
        public boolean enabled = false;
        public String webhookUrl = "";
    }
    
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, inside the Fabric config directory.
     */
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "combatmod.json");
    
    /**
     * Load configuration from file
     */
    public static CombatModConfig load() {
        // Only the first call reads the file, so later edits on disk are not picked up.
        if (INSTANCE != null) {
            return INSTANCE;
        }
        
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Keys missing from the file keep the field initializer defaults, since Gson
                // builds the object through the no-arg constructor.
                INSTANCE = GSON.fromJson(reader, CombatModConfig.class);
                // An empty file yields null; fall back to defaults then
                if (INSTANCE != null) {
                    CombatMod.LOGGER.info("Config loaded from " + CONFIG_FILE);
                    return INSTANCE;
                }
            } catch (Exception e) {
                CombatMod.LOGGER.error("Error loading config, using defaults", e);
                // The unreadable file is kept beside the new one, so the user's settings are not lost.
                CONFIG_FILE.renameTo(new File(CONFIG_FILE.getPath() + ".broken"));
            }
        }
        
        // Create default config
        INSTANCE = new CombatModConfig();
        // A missing, empty or unreadable file ends here, and the defaults are written in its place.
        INSTANCE.save();
        return INSTANCE;
    }
    
    /**
     * Save configuration to file
     */
    public void save() {
        // Write failures are logged, not thrown, so the in-memory config stays in use.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
            CombatMod.LOGGER.info("Config saved to " + CONFIG_FILE);
        } catch (Exception e) {
            CombatMod.LOGGER.error("Error saving config", e);
        }
    }
    
    /**
     * Get current configuration instance
     */
    public static CombatModConfig get() {
        if (INSTANCE == null) {
            return load();
        }
        return INSTANCE;
    }
}
