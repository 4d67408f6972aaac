/*
 * Checks that stored hearts and name-to-UUID entries outlast a server stop. A new MinecraftServer
 * on the same world folder is created and FragHeartsManager.get reads from it. Kai joined and Offy
 * never did, so both online and offline names are covered.
 */
package com.brilalio.combatmod.hearts;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class FragHeartsManagerTest {
    @Test
    void heartsAndNamesSurviveRestart() {
        TestHost.run("join Kai", "hearts set Kai 2", "hearts set Offy 1");
        TestHost.SERVER.stop();
        FragHeartsManager m = FragHeartsManager.get(new MinecraftServer(TestHost.GAME_DIR.resolve("world")));
        for (String name : new String[] {"Kai", "Offy"}) {
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            assertEquals(id, m.getOfflinePlayerUuid(name));
            assertEquals(name.equals("Kai") ? 2 : 1, m.getHearts(id));
        }
    }
}
