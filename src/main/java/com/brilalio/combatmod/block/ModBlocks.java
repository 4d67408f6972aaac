/*
 * Builds and registers the grave block under the combatmod:grave_block key, then registers the
 * block entity types. The same key is given to the settings through method_63500 and to the
 * registry call, so the two always match.
 */
package com.brilalio.combatmod.block;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.block.entity.ModBlockEntities;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModBlocks {

    public static class_2248 GRAVE_BLOCK;

    public static void register() {
        class_2960 blockId = class_2960.method_60655(CombatMod.MOD_ID, "grave_block");
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, blockId);

        GRAVE_BLOCK = new GraveBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9629(1.0f, 3600000.0f)
                .method_9626(class_2498.field_11544)
                .method_51369()
                .method_22488()
                .method_45477()
                .method_50012(class_3619.field_15972)
                .method_63500(blockKey)
        );

        class_2378.method_39197(class_7923.field_41175, blockKey, GRAVE_BLOCK);

        // Must come after the block registration: ModBlockEntities builds its type from
        // ModBlocks.GRAVE_BLOCK, which stays null until the assignment above runs.
        ModBlockEntities.register();

        CombatMod.LOGGER.info("Grave Block registered");

    }
}
