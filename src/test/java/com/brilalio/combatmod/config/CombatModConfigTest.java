/*
 * Checks how the config loader handles a missing, partial, empty or broken combatmod.json in a
 * temp game dir. Before each call, load clears the cached INSTANCE through reflection so that
 * CombatModConfig.load reads the file again instead of returning the earlier object.
 */
package com.brilalio.combatmod.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatModConfigTest {
    /**
     * The field is static so one dir is shared by all tests, and load points the game dir at it.
     */
    @TempDir
    static Path dir;

    private static CombatModConfig load(String content) throws Exception {
        FabricLoader.getInstance().setGameDir(dir);
        Path file = Files.createDirectories(dir.resolve("config")).resolve("combatmod.json");
        // null stands for no file: the file is deleted so the loader finds it missing.
        if (content == null) {
            Files.deleteIfExists(file);
        } else {
            Files.writeString(file, content);
        }
        Field f = CombatModConfig.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        f.set(null, null);
        return CombatModConfig.load();
    }

    /**
     * Both the loaded object and the file on disk must equal a new default config. They are
     * compared as parsed JSON, so spacing and key order in the file do not matter.
     */
    private static void assertDefaultsWritten(CombatModConfig c) throws Exception {
        Gson gson = new Gson();
        assertEquals(JsonParser.parseString(gson.toJson(new CombatModConfig())), JsonParser.parseString(gson.toJson(c)));
        assertEquals(JsonParser.parseString(gson.toJson(c)), JsonParser.parseString(Files.readString(dir.resolve("config/combatmod.json"))));
    }

    @Test
    void missingFileWritesDefaults() throws Exception {
        assertDefaultsWritten(load(null));
    }

    @Test
    void partialFileKeepsDefaultsForMissingKeys() throws Exception {
        // Only two keys are given; every other field keeps its default, such as 300 for anti-PvP
        // protection and an empty webhook URL.
        CombatModConfig c = load("{\"combat\":{\"combatDurationSeconds\":7},\"discord\":{\"enabled\":true}}");
        assertEquals(7, c.combat.combatDurationSeconds);
        assertEquals(300, c.combat.antiPvpProtectionDurationSeconds);
        assertTrue(c.discord.enabled);
        assertEquals("", c.discord.webhookUrl);
        assertEquals(300, c.graves.graveDurationSeconds);
    }

    @Test
    void emptyOrBrokenFileGivesDefaultsWrittenBack() throws Exception {
        // Both an empty file and bad JSON end up as defaults on disk. The .broken copy is read
        // after the loop, so it holds the last bad content, "{broken".
        for (String content : new String[] {"", "{broken"}) {
            assertDefaultsWritten(load(content));
        }
        assertEquals("{broken", Files.readString(dir.resolve("config/combatmod.json.broken")));
    }
}
