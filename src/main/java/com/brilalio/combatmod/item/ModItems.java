/*
 * Creates the block item for the grave block under the combatmod namespace, registers it in the
 * item registry and stores it in a static field. register reads ModBlocks.GRAVE_BLOCK when it is
 * called, so that field must already hold the block.
 */
package com.brilalio.combatmod.item;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.block.ModBlocks;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Registriert benutzerdefinierte Items für die Combat-Mod.
 */
public class ModItems {

    // Block-Items für interaktive Blöcke
    public static class_1792 GRAVE_BLOCK_ITEM;

    /**
     * Registriert alle benutzerdefinierten Items.
     */
    public static void register() {
        // Grabstein Block-Item
        class_2960 graveBlockId = class_2960.method_60655("combatmod", "grave_block");
        // The same key goes into the item settings and into the registry call, so the item is
        // built with the id it is registered under.
        class_5321<class_1792> graveBlockKey = class_5321.method_29179(class_7924.field_41197, graveBlockId);

        GRAVE_BLOCK_ITEM = new class_1747(ModBlocks.GRAVE_BLOCK, new class_1792.class_1793()
            .method_63686(graveBlockKey));

        class_2378.method_39197(class_7923.field_41178, graveBlockKey, GRAVE_BLOCK_ITEM);

        CombatMod.LOGGER.info("Items registered");
    }
}
