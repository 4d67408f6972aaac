/*
 * Checks the client heart HUD. Joining and a server start must push the stored heart count to it,
 * the draw lines must follow the count, the hide option and the game mode, and key 72 must toggle
 * it. Ann joins once in join() with 2 stored hearts. The tests then change the HUD value and her
 * game mode, and each test sets the HUD value it needs before checking.
 */
package com.brilalio.combatmod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import com.brilalio.combatmod.hearts.FragHeartsManager;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeartHudTest {
    /**
     * This is the name-based UUID of "OfflinePlayer:" plus the name, the form the hearts manager
     * gives offline names, so the value stored before the join is the one Ann receives.
     */
    static final UUID ANN = UUID.nameUUIDFromBytes("OfflinePlayer:Ann".getBytes(StandardCharsets.UTF_8));
    static List<String> joined;
    static int hudAfterJoin;

    @BeforeAll
    static void join() {
        // Hearts are stored before the join so the join sync sends 2 instead of the default 3.
        FragHeartsManager.get(TestHost.SERVER).setHearts(ANN, 2);
        joined = TestHost.run("join Ann");
        hudAfterJoin = HeartHudOverlay.getFragHearts();
    }

    /**
     * Builds the expected draw lines: all three empty hearts first, then full hearts over the
     * first spots. For 2 hearts that is three empty lines, then full hearts at 171,169 and
     * 182,169.
     */
    static List<String> hud(int hearts) {
        List<String> lines = new ArrayList<>();
        String[] spots = {"171,169", "182,169", "177,177"};
        for (String spot : spots) {
            lines.add("[hud] combatmod:textures/heart/heart_empty.png at " + spot + " size 9x9 scale 1.1");
        }
        for (int i = 0; i < hearts; i++) {
            lines.add("[hud] combatmod:textures/heart/heart_full.png at " + spots[i] + " size 9x9 scale 1.1");
        }
        return lines;
    }

    @Test
    void joinAndServerStartSyncHeartsToHud() {
        assertTrue(joined.contains("[payload] combatmod:hearts_update -> Ann: HeartsUpdatePayload[hearts=2]"));
        assertEquals(2, hudAfterJoin);
        // The HUD is set to 3 so that it differs from the stored 1. Reading 1 afterwards proves
        // the server-start hook resent the value, and the single tick lets the queued send run.
        HeartHudOverlay.setFragHearts(3);
        FragHeartsManager.get(TestHost.SERVER).setHearts(ANN, 1);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(TestHost.SERVER);
        TestHost.ticks(1);
        assertEquals(1, HeartHudOverlay.getFragHearts());
    }

    @Test
    void hudDrawsEmptyThenFilledHeartsUnlessHiddenOrCreativeOrSpectator() {
        // The loop runs from zero to three, covering no full hearts through all hearts full.
        for (int hearts = 0; hearts <= 3; hearts++) {
            HeartHudOverlay.setFragHearts(hearts);
            assertEquals(hud(hearts), TestHost.run("hud"));
        }
        class_310 client = class_310.method_1551();
        // The HUD stays empty while field_1842 is true. It is reset at once so the later draws are
        // not blocked.
        client.field_1690.field_1842 = true;
        assertEquals(List.of(), TestHost.run("hud"));
        client.field_1690.field_1842 = false;
        TestHost.player("Ann").method_7336(class_1934.field_9220);
        assertEquals(List.of(), TestHost.run("hud"));
        TestHost.player("Ann").method_7336(class_1934.field_9219);
        assertEquals(List.of(), TestHost.run("hud"));
        // After switching to field_9215 the overlay draws again, using the 3 left over from the
        // loop.
        TestHost.player("Ann").method_7336(class_1934.field_9215);
        assertEquals(hud(3), TestHost.run("hud"));
    }

    @Test
    void keyHTogglesHudWithActionBarMessage() {
        HeartHudOverlay.setFragHearts(1);
        // The first press hides the hearts and the second shows them again, and the HUD value 1 is
        // kept through both presses.
        assertTrue(TestHost.run("key 72").contains("[actionbar -> Ann] Hearts are now hidden"));
        assertEquals(List.of(), TestHost.run("hud"));
        assertTrue(TestHost.run("key 72").contains("[actionbar -> Ann] Hearts are now shown"));
        assertEquals(hud(1), TestHost.run("hud"));
    }
}
