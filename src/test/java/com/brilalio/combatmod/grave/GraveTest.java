/*
 * Drives grave behaviour through console commands on the shared server. It covers a death filling
 * a grave block, heart fragments dropping as items, graves switched off, totems, a second grave on
 * the same spot, read-only viewing, breaking and expiry. equip gives every player the same kit, so
 * ITEMS is the expected content of the first five grave slots, and lines filters output by prefix.
 * Each test joins a new player name.
 */
package com.brilalio.combatmod.grave;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import com.brilalio.combatmod.block.entity.GraveBlockEntity;
import com.brilalio.combatmod.config.CombatModConfig;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;

class GraveTest {
    /**
     * Main items come first, then armor, then offhand, with no gap where the fragment was,
     * followed by an empty slot.
     */
    static final String ITEMS = "[3 minecraft:diamond, 2 minecraft:stick, 1 minecraft:iron_helmet, 1 minecraft:shield, empty]";

    /** Joins, fills offhand, armor, then main (with a fragment), and returns the spot. */
    static class_2338 equip(String name) {
        // The fragment is given between the diamond and the stick, so the grave order shows it was
        // taken out.
        TestHost.run("join " + name, "give " + name + " minecraft:shield 1 offhand", "give " + name + " minecraft:iron_helmet 1 armor",
                "give " + name + " minecraft:diamond 3", "give " + name + " fragmentsmod:heart_fragment", "give " + name + " minecraft:stick 2");
        // The player's block position is where the grave block is expected to appear.
        return TestHost.player(name).method_24515();
    }

    static GraveBlockEntity grave(class_2338 pos) {
        // Returns null when no block entity is at pos, which graveExpiresWithItsItems relies on.
        return (GraveBlockEntity) TestHost.SERVER.getOverworld().method_8321(pos);
    }

    static List<String> lines(List<String> out, String prefix) {
        return out.stream().filter(line -> line.startsWith(prefix)).toList();
    }

    @Test
    void deathFillsGraveAndDropsFragmentsOnlyWhenGravesEnabled() {
        class_2338 pos = equip("Ann");
        List<String> out = TestHost.run("kill Ann");
        assertEquals(List.of("[block] combatmod:grave_block at " + pos), lines(out, "[block]"));
        // The fragment becomes an item entity, while every other item goes into the grave.
        assertEquals(List.of("[entity] item 1 fragmentsmod:heart_fragment at " + pos.x() + ".0 64.0 0.0"), lines(out, "[entity]"));
        assertEquals(ITEMS, grave(pos).getInventory().subList(0, 5).toString());

        pos = equip("Bob");
        // Graves are disabled only around this kill and turned back on before the asserts, so
        // later kills see the default.
        CombatModConfig.get().graves.enableGraves = false;
        out = TestHost.run("kill Bob");
        CombatModConfig.get().graves.enableGraves = true;
        assertEquals(List.of(), lines(out, "[block]"));
        String at = " at " + pos.x() + ".0 64.0 0.0";
        // With graves off, every item drops in inventory order: the main items including the
        // fragment, then armor, then offhand.
        assertEquals(List.of("[entity] item 3 minecraft:diamond" + at, "[entity] item 1 fragmentsmod:heart_fragment" + at,
                "[entity] item 2 minecraft:stick" + at, "[entity] item 1 minecraft:iron_helmet" + at,
                "[entity] item 1 minecraft:shield" + at), lines(out, "[entity]"));
    }

    @Test
    void totemInHandKeepsTheInventoryForTheTotem() {
        TestHost.run("join Fay", "give Fay minecraft:totem_of_undying 1 offhand", "give Fay minecraft:diamond 3");
        class_3222 fay = TestHost.player("Fay");
        // allowDeath returns true with the totem in hand, and both stacks read afterwards still
        // hold the diamonds and the totem, so nothing was moved out for a grave.
        assertTrue(ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(fay, new class_1282(null), 20));
        assertEquals("3 minecraft:diamond", fay.method_6047().toString());
        assertEquals("1 minecraft:totem_of_undying", fay.method_6079().toString());
    }

    @Test
    void secondDeathOnTheSameSpotPutsItsGraveAbove() {
        class_2338 pos = equip("Hal");
        // Hal's second death is at the same position, so the new grave goes one block up because
        // the first grave is still there.
        TestHost.run("kill Hal", "give Hal minecraft:apple 2");
        assertEquals(List.of("[block] combatmod:grave_block at " + pos.method_10084()), lines(TestHost.run("kill Hal"), "[block]"));
        assertEquals(ITEMS, grave(pos).getInventory().subList(0, 5).toString());
        // The upper grave holds only the apples, while the lower one still holds ITEMS.
        assertEquals("2 minecraft:apple", grave(pos.method_10084()).method_5438(0).toString());
    }

    @Test
    void graveScreenIsReadOnly() {
        class_2338 pos = equip("Cid");
        TestHost.run("kill Cid");
        // The use and break commands take block coordinates, unlike the decimal entity positions
        // in the drop lines.
        String at = " " + pos.x() + " 64 0";
        // Opening the grave lists only the non-empty slots under the owner's name. Clicking slot 0
        // leaves the cursor empty because clicks are ignored.
        assertEquals(List.of("[screen -> Cid] Cid's Grave | 0: 3 minecraft:diamond | 1: 2 minecraft:stick | 2: 1 minecraft:iron_helmet | 3: 1 minecraft:shield",
                "[click] Cid slot 0, cursor: empty"), TestHost.run("use Cid" + at, "click Cid 0"));
        class_3222 cid = TestHost.player("Cid");
        assertTrue(cid.currentScreenHandler.method_7601(cid, 1).method_7960());
        GraveBlockEntity grave = grave(pos);
        assertEquals(ITEMS, grave.getInventory().subList(0, 5).toString());
        class_1799 stack = grave.method_5438(0);
        // On the grave inventory itself, method_5494 reports no slots, and method_5492 and
        // method_5493 both return false, so the stack cannot go in or out that way either.
        assertEquals(0, grave.method_5494(null).length);
        assertFalse(grave.method_5492(4, stack, null));
        assertFalse(grave.method_5493(0, stack, null));
    }

    @Test
    void breakingGraveDropsItemsAndEndsTracking() throws Exception {
        class_2338 pos = equip("Dan");
        TestHost.run("kill Dan");
        // trackedGraves is a private static map from world to a map keyed by position, read by
        // reflection to see tracking start and end.
        Field field = GraveManager.class.getDeclaredField("trackedGraves");
        field.setAccessible(true);
        Map<?, Map<?, ?>> tracked = (Map<?, Map<?, ?>>) field.get(null);
        assertTrue(tracked.get(TestHost.SERVER.getOverworld()).containsKey(pos));
        // Broken-block drops appear at the block centre, x.5 64.5 0.5, and are followed by the air
        // placement.
        String at = " at " + pos.x() + ".5 64.5 0.5";
        assertEquals(List.of("[entity] item 3 minecraft:diamond" + at, "[entity] item 2 minecraft:stick" + at,
                "[entity] item 1 minecraft:iron_helmet" + at, "[entity] item 1 minecraft:shield" + at,
                "[block] minecraft:air at " + pos), TestHost.run("break Dan " + pos.x() + " 64 0"));
        // The world's entry may be gone altogether, and getOrDefault treats that as not tracked.
        assertFalse(tracked.getOrDefault(TestHost.SERVER.getOverworld(), Map.of()).containsKey(pos));
    }

    @Test
    void graveExpiresWithItsItems() throws Exception {
        class_2338 pos = equip("Eve");
        // The 1 s duration applies only to this kill; it is reset so that later graves get 300 s.
        CombatModConfig.get().graves.graveDurationSeconds = 1;
        TestHost.run("kill Eve");
        CombatModConfig.get().graves.graveDurationSeconds = 300;
        int from = Main.OUTPUT.size();
        // Twenty ticks alone leave the grave in place, so expiry follows wall-clock time. After
        // 1.1 s the next ticks replace the block with air.
        TestHost.ticks(20);
        assertNotNull(grave(pos));
        Thread.sleep(1100);
        TestHost.ticks(20);
        assertEquals(List.of("[block] minecraft:air at " + pos), Main.OUTPUT.subList(from, Main.OUTPUT.size()));
        assertNull(grave(pos));
    }
}
