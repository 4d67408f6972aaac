/*
 * Checks what starting the mod leaves behind, using the server that TestHost starts once for this
 * class: the config file written to the new game dir, registry entries, game rule defaults, the
 * hearts payload sent on join, the hearts command and the HUD draw. It then checks respawn
 * handling and the shutdown log. Both tests read Main.OUTPUT and compare only the lines added
 * after a recorded size, so earlier output does not interfere. The second test stops the shared
 * server at its end.
 */
package com.brilalio.combatmod;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.block.ModBlocks;
import com.brilalio.combatmod.block.entity.ModBlockEntities;
import com.brilalio.combatmod.client.HeartHudOverlay;
import com.brilalio.combatmod.item.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

class CombatModStartTest {
    @Test
    void startRegistersConfigContentRulesPayloadCommandAndClientParts() throws Exception {
        // The file is the one startup wrote into TestHost's fresh game dir, so the values checked
        // are the defaults: combat 30 s, graves 300 s, graves on and Discord off.
        JsonObject cfg = JsonParser.parseString(Files.readString(TestHost.GAME_DIR.resolve("config/combatmod.json"))).getAsJsonObject();
        assertEquals(30, cfg.getAsJsonObject("combat").get("combatDurationSeconds").getAsInt());
        assertEquals(300, cfg.getAsJsonObject("graves").get("graveDurationSeconds").getAsInt());
        assertTrue(cfg.getAsJsonObject("graves").get("enableGraves").getAsBoolean());
        assertFalse(cfg.getAsJsonObject("discord").get("enabled").getAsBoolean());
        // containsAll ignores order and any other lines. The keybinding line carries key code 72,
        // the same code HeartHudTest presses with "key 72".
        assertTrue(Main.OUTPUT.containsAll(List.of("[register] block combatmod:grave_block",
                "[register] block_entity_type combatmod:grave_block_entity", "[register] item combatmod:grave_block",
                "[keybinding] key.combatmod.toggle_hearts (72)")));
        // The block and its item share the id combatmod:grave_block, so one id is looked up in
        // both registries. assertSame requires the registered objects to be the very fields the
        // mod exposes.
        class_2960 grave = class_2960.method_60655("combatmod", "grave_block");
        assertSame(ModBlocks.GRAVE_BLOCK, class_7923.field_41175.get(grave));
        assertSame(ModItems.GRAVE_BLOCK_ITEM, class_7923.field_41178.get(grave));
        assertSame(ModBlockEntities.GRAVE_BLOCK_ENTITY, class_7923.field_41181.get(class_2960.method_60655("combatmod", "grave_block_entity")));
        // The expected rule defaults are: vanilla death messages off, custom death messages on and
        // join messages on.
        class_1928 rules = TestHost.SERVER.method_3767();
        assertFalse(rules.method_8355(CombatMod.SHOW_VANILLA_DEATH_MESSAGES));
        assertTrue(rules.method_8355(CombatMod.SHOW_CUSTOM_DEATH_MESSAGES));
        assertTrue(rules.method_8355(CombatMod.SHOW_JOIN_MESSAGES));
        // Ann has no stored value, so the join sends 3 hearts and the client HUD then holds 3 as
        // well.
        assertTrue(TestHost.run("join Ann").contains("[payload] combatmod:hearts_update -> Ann: HeartsUpdatePayload[hearts=3]"));
        assertEquals(3, HeartHudOverlay.getFragHearts());
        // Zed never joined, so show reports him as offline with the full 3 of 3.
        assertEquals(List.of("[feedback -> Server] Zed (offline): ❤❤❤ (3/3 Herzen)"), TestHost.run("hearts show Zed"));
        // With 3 hearts the third full heart is drawn at 177,177, the last of the three spots in
        // HeartHudTest.hud.
        assertTrue(TestHost.run("hud").contains("[hud] combatmod:textures/heart/heart_full.png at 177,177 size 9x9 scale 1.1"));
    }

    @Test
    void aliveRespawnClearsActionBarAndStopLogsShutdown() {
        TestHost.run("join Bob");
        class_3222 bob = TestHost.player("Bob");
        // The output size is recorded before the respawns, so only the lines they add are
        // compared.
        int from = Main.OUTPUT.size();
        // The third argument is false here and adds no output. The call with true adds exactly one
        // empty action bar line for Bob.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(bob, bob, false);
        assertEquals(from, Main.OUTPUT.size());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(bob, bob, true);
        assertEquals(List.of("[actionbar -> Bob] "), Main.OUTPUT.subList(from, Main.OUTPUT.size()));
        // System.err is swapped for a buffer while the server stops and is restored in finally, so
        // the shutdown line can be searched even if stop throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            TestHost.SERVER.stop();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Discord Webhook shutdown"), log.toString());
    }
}
