/*
 * Drives PvP through the console commands hit, kill and leave. It checks combat tagging, anti-PvP
 * protection, heart loss with lightning and broadcasts, combat logout and elimination. All tests
 * share one server and static trackers, so each test uses player names with its own suffix. The
 * helpers look up a player's UUID and stored hearts, and search output lines.
 */
package com.brilalio.combatmod.tracker;

import static com.brilalio.combatmod.TestHost.player;
import static com.brilalio.combatmod.TestHost.run;
import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import com.brilalio.combatmod.hearts.FragHeartsManager;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1934;
import org.junit.jupiter.api.Test;

class CombatTest {
    private static UUID id(String name) {
        return player(name).method_5667();
    }

    private static int hearts(UUID id) {
        return FragHeartsManager.get(TestHost.SERVER).getHearts(id);
    }

    /**
     * Each line must appear somewhere in out, regardless of order or extra lines.
     */
    private static void has(List<String> out, String... lines) {
        for (String line : lines) {
            assertTrue(out.contains(line), line + " missing in " + out);
        }
    }

    private static long count(List<String> out, String prefix) {
        return out.stream().filter(l -> l.startsWith(prefix)).count();
    }

    private static boolean any(List<String> out, String part) {
        return out.stream().anyMatch(l -> l.contains(part));
    }

    @Test
    void hitStartsCombatWithCountdownAndProtectionBlocksDamage() throws Exception {
        List<String> out = run("join A12", "join B12", "join C12", "join D12", "hit A12 B12");
        // The pause lets wall-clock time pass. The empty run then ticks and collects the action
        // bar countdown, which reads 29 or 30 of the 30 s default.
        Thread.sleep(200);
        out.addAll(run());
        // A plain hit deals 4 damage, leaving 16 of 20 health.
        has(out, "[damage] B12 takes 4.0, health 16.0");
        assertTrue(CombatTracker.isInCombat(id("A12")) && CombatTracker.isInCombat(id("B12")));
        // Each side is recorded as the other's last attacker.
        assertEquals(id("A12"), CombatTracker.getLastAttacker(id("B12")));
        assertEquals(id("B12"), CombatTracker.getLastAttacker(id("A12")));
        assertTrue(out.stream().anyMatch(l -> l.matches("\\[actionbar -> B12\\] - (29|30) -")), out::toString);

        // Protection on C12 cancels D12's hit, so neither player enters combat, and D12 hitting
        // itself does not tag D12 either.
        AntiPvpTracker.grantProtection(player("C12"));
        out = run("hit D12 C12", "hit D12 D12");
        has(out, "[damage] C12 takes no damage");
        assertEquals(20f, player("C12").getHealth());
        assertFalse(CombatTracker.isInCombat(id("C12")) || CombatTracker.isInCombat(id("D12")));
        // With a source built from null, allowDamage returns true even for the protected C12, and
        // it still does not start combat.
        assertTrue(ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(player("C12"), new class_1282(null), 4f));
        assertFalse(CombatTracker.isInCombat(id("C12")));
    }

    @Test
    void deathInCombatCostsHeartAndProtectsKiller() {
        // A hit of 20 kills B13 from full health.
        List<String> out = run("join A13", "join B13", "join C13", "join D13", "join E13", "hit A13 B13 20");
        has(out, "[broadcast] B13 hat ein Herz an A13 verloren",
                "[broadcast] A13 hat 300 Sekunden PvP-Schutz erhalten!",
                "[payload] combatmod:hearts_update -> B13: HeartsUpdatePayload[hearts=2]");
        // A normal heart loss strikes one cosmetic lightning; elimination in the next test strikes
        // three non-cosmetic ones.
        assertEquals(1, count(out, "[entity] lightning (cosmetic) at"));
        assertEquals(2, hearts(id("B13")));
        // The death clears combat for both players and gives the killer 300 s of protection.
        assertFalse(CombatTracker.isInCombat(id("A13")) || CombatTracker.isInCombat(id("B13")));
        assertTrue(AntiPvpTracker.hasProtection(id("A13")));

        // A kill outside combat costs no heart and strikes no lightning.
        out = run("kill C13");
        assertEquals(3, hearts(id("C13")));
        assertFalse(any(out, "lightning") || any(out, "verloren"), out::toString);

        // With custom death messages off, the heart is still lost and the lightning still strikes,
        // but nothing is broadcast and the killer gets no protection.
        out = run("gamerule showCustomDeathMessages false", "hit D13 E13 20", "gamerule showCustomDeathMessages true");
        assertEquals(2, hearts(id("E13")));
        assertEquals(1, count(out, "[entity] lightning (cosmetic) at"));
        assertFalse(any(out, "verloren") || any(out, "PvP-Schutz"), out::toString);
        assertFalse(AntiPvpTracker.hasProtection(id("D13")));
    }

    @Test
    void lastHeartEliminatesOpToSpectatorAndKicksOthers() {
        // B14 and C14 are set to 1 so that one fatal hit takes their last heart.
        run("join A14", "join B14", "join C14 op", "hearts set B14 1", "hearts set C14 1");
        List<String> out = run("hit A14 B14 20");
        has(out, "[broadcast] B14 hat alle Herzen verloren und ist damit ausgeschieden",
                "[kick] B14: Du hast alle Herzen verloren / Danke fürs Mitspielen!");
        assertEquals(3, count(out, "[entity] lightning at"));
        // The eliminated non-op B14 gets no hearts payload and no game mode change; only the kick
        // follows.
        assertEquals(0, count(out, "[payload] combatmod:hearts_update -> B14"));
        assertEquals(0, count(out, "[gamemode]"));
        assertNull(player("B14"));

        // Op C14 is switched to field_9219 instead of being kicked.
        out = run("hit A14 C14 20");
        has(out, "[broadcast] C14 hat alle Herzen verloren und ist damit ausgeschieden", "[gamemode] C14: field_9219");
        assertFalse(any(out, "[kick]"), out::toString);
        assertEquals(class_1934.field_9219, player("C14").field_13974.method_14257());
    }

    @Test
    void combatLogoutCostsHeart() {
        run("join A15", "join B15", "join C15", "join D15", "join E15", "hearts set E15 1");
        UUID b = id("B15"), c = id("C15"), e = id("E15");
        // Leaving while tagged counts as a heart lost to the last attacker, marked Combat-Logout,
        // and the attacker gets protection.
        List<String> out = run("hit A15 B15", "leave B15");
        has(out, "[broadcast] B15 hat ein Herz an A15 verloren (Combat-Logout)",
                "[broadcast] A15 hat 300 Sekunden PvP-Schutz erhalten!");
        assertEquals(1, count(out, "[entity] lightning (cosmetic) at"));
        assertEquals(2, hearts(b));
        assertTrue(AntiPvpTracker.hasProtection(id("A15")));
        assertFalse(CombatTracker.isInCombat(id("A15")) || CombatTracker.isInCombat(b));

        // Leaving while untagged costs nothing.
        out = run("leave C15");
        assertEquals(3, hearts(c));
        assertFalse(any(out, "lightning") || any(out, "verloren"), out::toString);

        // A combat logout on the last heart eliminates E15 with three lightnings and stores 0.
        out = run("hit D15 E15", "leave E15");
        has(out, "[broadcast] E15 hat alle Herzen verloren und ist damit ausgeschieden");
        assertEquals(3, count(out, "[entity] lightning at"));
        assertEquals(0, hearts(e));
    }
}
