/*
 * Stores a grave's 54-slot inventory together with its owner's id and name, its creation time and
 * its expiration time, and writes all of these to and reads them from NBT. The slot methods change
 * the list directly and mark the entity dirty, and method_5443 accepts every player. A
 * ReadOnlyGraveScreenHandler is returned as its menu, and sided access exposes no slots, so only
 * code holding this object changes the contents.
 */
package com.brilalio.combatmod.block.entity;

import com.brilalio.combatmod.screen.ReadOnlyGraveScreenHandler;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class GraveBlockEntity extends class_2586 implements class_3908, class_1263, class_1278 {
    /**
     * 9 * 6 = 54 slots, each starting as class_1799.field_8037; the list size never changes, so
     * slot indices run from 0 to 53.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(9 * 6, class_1799.field_8037);

    private UUID ownerId;
    private String ownerName = "";
    /**
     * Set from the wall clock when the object is built, then overwritten by method_11014 when
     * saved data is loaded.
     */
    private long creationTime = System.currentTimeMillis();
    /**
     * Starts at 0, so isExpired returns true until setExpirationTime stores a later
     * epoch-millisecond time.
     */
    private long expirationTime;

    public GraveBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.GRAVE_BLOCK_ENTITY, pos, state);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);

        // OwnerId is written only when it is set; method_11014 reads it back only if the tag
        // exists, and otherwise keeps the current ownerId.
        if (ownerId != null) {
            nbt.method_25927("OwnerId", ownerId);
        }
        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10544("CreationTime", creationTime);
        nbt.method_10544("ExpirationTime", expirationTime);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        class_1262.method_5429(nbt, inventory, registryLookup);

        if (nbt.method_25928("OwnerId")) {
            ownerId = nbt.method_25926("OwnerId");
        }
        ownerName = nbt.method_10558("OwnerName");
        creationTime = nbt.method_10537("CreationTime");
        expirationTime = nbt.method_10537("ExpirationTime");
    }

    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : inventory) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Marks the entity dirty only when something was actually taken, unlike method_5441 and
        // method_5447, which always do.
        class_1799 result = class_1262.method_5430(inventory, slot, amount);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(inventory, slot);
        method_5431();
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        inventory.clear();
    }

    @Override
    public class_2561 method_5476() {
        // Example: ownerName "Player1" gives "Player1's Grave"; a null or empty name gives
        // "Grave".
        if (ownerName != null && !ownerName.isEmpty()) {
            return class_2561.method_43470(ownerName + "'s Grave");
        }
        return class_2561.method_43470("Grave");
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new ReadOnlyGraveScreenHandler(syncId, playerInventory, this);
    }

    public void setOwner(UUID ownerId, String ownerName) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        method_5431();
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Copies min(items.size(), 54) entries starting at index 0: a 41-entry list fills slots 0 to
     * 40 and leaves slots 41 to 53 as they were, while a 60-entry list fills all 54 slots and
     * ignores the rest.
     */
    public void setItems(class_2371<class_1799> items) {
        for (int i = 0; i < Math.min(items.size(), inventory.size()); i++) {
            inventory.set(i, items.get(i));
        }
        method_5431();
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
        method_5431();
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * Compares against System.currentTimeMillis, so expirationTime must be an absolute
     * epoch-millisecond value, not a duration.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > expirationTime;
    }

    /**
     * Returns the backing list itself, so changes made through it do not call method_5431.
     */
    public class_2371<class_1799> getInventory() {
        return inventory;
    }

    // Sided access - no automation may insert into or extract from the grave
    @Override
    public int[] method_5494(class_2350 side) {
        // Expose no slots
        return new int[0];
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Disallow inserting items
        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Disallow extracting items
        return false;
    }
}
