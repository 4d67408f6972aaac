/*
 * Checks that a grave block entity's owner, items, expiry and creation time survive writing to NBT
 * and reading back. It also checks that reading NBT without an owner id leaves the current owner
 * in place. Every entity is built at a fixed position with a null second argument.
 */
package com.brilalio.combatmod.block.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import java.util.UUID;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class GraveBlockEntityTest {
    /**
     * Reading TestHost.SERVER runs TestHost's static start before any grave entity is built.
     */
    private static final Object HOST = TestHost.SERVER;
    private static final class_2338 POS = new class_2338(1, 2, 3);

    @Test
    void nbtRoundTrip() {
        GraveBlockEntity g = new GraveBlockEntity(POS, null);
        UUID id = UUID.randomUUID();
        g.setOwner(id, "Ann");
        // The list has 41 empty slots. Only slots 0 and 40 get items, so slot 1 must read back
        // empty.
        class_2371<class_1799> items = class_2371.method_10213(41, class_1799.field_8037);
        items.set(0, new class_1799(class_1792.byId("minecraft:diamond"), 3));
        items.set(40, new class_1799(class_1792.byId("minecraft:shield"), 1));
        g.setItems(items);
        g.setExpirationTime(12345L);
        class_2487 nbt = g.createNbt();
        // CreationTime in the NBT is overwritten with 77 before reading, so reading 77 back proves
        // that read takes the stored value.
        nbt.method_10544("CreationTime", 77L);
        GraveBlockEntity r = new GraveBlockEntity(POS, null);
        r.read(nbt);
        assertEquals(id, r.getOwnerId());
        assertEquals("Ann", r.getOwnerName());
        assertEquals(12345L, r.getExpirationTime());
        assertEquals(77L, r.createNbt().method_10537("CreationTime"));
        assertEquals("3 minecraft:diamond", r.method_5438(0).toString());
        assertEquals("1 minecraft:shield", r.method_5438(40).toString());
        assertTrue(r.method_5438(1).method_7960());
    }

    @Test
    void missingOwnerIdKeepsExistingOwner() {
        GraveBlockEntity noOwner = new GraveBlockEntity(POS, null);
        // An ownerless grave writes no OwnerId key, which makes its NBT the missing-id input for
        // the read below.
        assertFalse(noOwner.createNbt().method_25928("OwnerId"));
        GraveBlockEntity g = new GraveBlockEntity(POS, null);
        UUID id = UUID.randomUUID();
        g.setOwner(id, "Ann");
        g.read(noOwner.createNbt());
        assertEquals(id, g.getOwnerId());
    }
}
