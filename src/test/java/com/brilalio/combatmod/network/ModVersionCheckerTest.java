/*
 * Checks the kicks made at join time: non-op players with zero hearts, and every player marked
 * nomod, op or not. kicks keeps only the kick lines, so payloads and other join output are
 * ignored.
 */
package com.brilalio.combatmod.network;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import java.util.List;
import org.junit.jupiter.api.Test;

class ModVersionCheckerTest {
    static List<String> kicks(List<String> lines) {
        return lines.stream().filter(line -> line.startsWith("[kick]")).toList();
    }

    @Test
    void nonOpWithZeroHeartsIsKickedOnJoinButOpIsNot() {
        // Zero is stored before either name joins, so the check happens at join. Cid is kicked
        // while op Dan stays.
        TestHost.run("hearts set Cid 0", "hearts set Dan 0");
        assertEquals(List.of("[kick] Cid: Du hast alle Herzen verloren / Danke fürs Mitspielen!"),
                kicks(TestHost.run("join Cid", "join Dan op")));
        assertNull(TestHost.player("Cid"));
        assertNotNull(TestHost.player("Dan"));
    }

    @Test
    void clientWithoutModIsKickedEvenAsOp() {
        String reason = ": §cDieser Server benötigt die Combat Mod! / §eBitte installiere die Mod und verbinde dich erneut.";
        // Fay has the mod and is not op, and she stays. The § codes are Minecraft formatting codes
        // inside the reason.
        assertEquals(List.of("[kick] Eve" + reason, "[kick] Gus" + reason),
                kicks(TestHost.run("join Eve nomod", "join Fay", "join Gus op nomod")));
        assertNull(TestHost.player("Eve"));
        assertNull(TestHost.player("Gus"));
        assertNotNull(TestHost.player("Fay"));
    }
}
