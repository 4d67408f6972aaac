/*
 * Registers the grave block entity type as combatmod:grave_block_entity, bound to
 * ModBlocks.GRAVE_BLOCK. It must be called after that block is assigned, as ModBlocks.register
 * does. GRAVE_BLOCK_ENTITY stays null until then, and GraveBlockEntity's constructor passes it to
 * super.
 */
package com.brilalio.combatmod.block.entity;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.block.ModBlocks;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {
    public static class_2591<GraveBlockEntity> GRAVE_BLOCK_ENTITY;

    public static void register() {
        GRAVE_BLOCK_ENTITY = class_2378.method_10230(
                class_7923.field_41181,
                class_2960.method_60655(CombatMod.MOD_ID, "grave_block_entity"),
                FabricBlockEntityTypeBuilder.create(GraveBlockEntity::new, ModBlocks.GRAVE_BLOCK).build()
        );

        CombatMod.LOGGER.info("Block Entities registered");
    }
}
