/*
 * Runs the hearts command from the console and as players, checking feedback, errors, sync
 * payloads to online targets, offline names and elimination at zero. Most checks compare whole
 * output lines in order, so the wording and order of the German messages matter. The maximum is 3
 * hearts in every case shown.
 */
package com.brilalio.combatmod.command;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import com.brilalio.combatmod.hearts.FragHeartsManager;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class HeartsCommandTest {
    /**
     * This is the prefix of feedback lines sent to the console sender.
     */
    private static final String F = "[feedback -> Server] ";

    @Test
    void setAddRemoveShowOnlineWithSync() {
        TestHost.run("join Ann");
        // Each change to an online player sends the new count as a payload before its feedback
        // line, and show sends none. Adding 3 to 2 gives 3 rather than 5, so the result stops at
        // 3. Removing 1 then gives 2.
        assertEquals(List.of("[payload] combatmod:hearts_update -> Ann: HeartsUpdatePayload[hearts=2]", F + "Herzen von Ann auf 2 gesetzt",
                "[payload] combatmod:hearts_update -> Ann: HeartsUpdatePayload[hearts=3]", F + "Herzen von Ann auf 3 erhöht",
                "[payload] combatmod:hearts_update -> Ann: HeartsUpdatePayload[hearts=2]", F + "Herzen von Ann auf 2 verringert",
                F + "Ann (online): ❤❤🖤 (2/3 Herzen)"),
                TestHost.run("hearts set Ann 2", "hearts add Ann 3", "hearts remove Ann 1", "hearts show Ann"));
    }

    @Test
    void outOfRangeAndLowLevelCallerRefused() {
        TestHost.run("join Bob", "join Cy op", "hearts set Bob 2");
        // A console set above 3 fails argument parsing with the range error. For Bob, who is not
        // op, parsing stops right after "hearts". Cy, who is op, may run show.
        assertEquals(List.of("[error -> Server] Integer must not be more than 3, found 4 at position 15: ...s set Bob <--[HERE]",
                "[error -> Bob] Incorrect argument for command at position 7: hearts <--[HERE]",
                "[feedback -> Cy] Bob (online): ❤❤🖤 (2/3 Herzen)"),
                TestHost.run("hearts set Bob 4", "as Bob hearts set Bob 3", "as Cy hearts show Bob"));
    }

    @Test
    void offlineNameGetsStableUuidAndKeepsValue() {
        // Olli never joined, so no payloads appear. The display shows one filled and two empty
        // hearts for 1, and a skull for 0.
        assertEquals(List.of(F + "Herzen von Olli auf 1 gesetzt", F + "Olli (offline): ❤🖤🖤 (1/3 Herzen)",
                F + "Herzen von Olli auf 0 verringert", F + "Olli (offline): 💀 (0/3 Herzen)"),
                TestHost.run("hearts set Olli 1", "hearts show Olli", "hearts remove Olli 1", "hearts show Olli"));
        FragHeartsManager m = FragHeartsManager.get(TestHost.SERVER);
        UUID id = UUID.nameUUIDFromBytes("OfflinePlayer:Olli".getBytes(StandardCharsets.UTF_8));
        // The offline id comes from the name alone, so every call gives the same UUID and the
        // stored 0 is found under it.
        assertEquals(id, m.getOfflinePlayerUuid("Olli"));
        assertEquals(0, m.getHearts(id));
    }

    @Test
    void setOrRemoveToZeroEliminatesOnlineTarget() {
        TestHost.run("join Dan", "join Eve op");
        // Dan is not op and is kicked at 0. Eve is op and is switched to field_9219 instead;
        // removing 3 from her default 3 brings her to 0.
        List<String> out = TestHost.run("hearts set Dan 0", "hearts remove Eve 3");
        assertTrue(out.contains("[kick] Dan: Du hast alle Herzen verloren / Danke fürs Mitspielen!"), out::toString);
        assertTrue(out.contains("[gamemode] Eve: field_9219"), out::toString);
        assertNull(TestHost.player("Dan"));
    }
}
