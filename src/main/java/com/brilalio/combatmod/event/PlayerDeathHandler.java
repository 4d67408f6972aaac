package com.brilalio.combatmod.event;

import com.brilalio.combatmod.config.CombatModConfig;
import com.brilalio.combatmod.grave.GraveManager;
import com.brilalio.combatmod.util.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * Handles player death for grave creation.
 * Collects and removes items before death drops are processed, so items go to the grave instead of being dropped on the ground.
 */
public class PlayerDeathHandler {

    /**
     * Uses ALLOW_DEATH because it fires before vanilla drops the inventory, so items can be moved
     * first. Returning false would cancel the death.
     */
    public static void register() {
        // Use ALLOW_DEATH to intercept before death drops are processed
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            if (entity instanceof class_3222 player) {
                return handlePlayerDeath(player, damageSource);
            }
            // Non-player deaths are never affected.
            return true;
        });
    }

    /**
     * Always returns true, so the death always proceeds. The order matters: copy the stacks,
     * create the grave, spawn fragment drops, and only then clear the inventory, so nothing is
     * lost before it is placed.
     */
    private static boolean handlePlayerDeath(class_3222 player, class_1282 damageSource) {
        CombatModConfig config = CombatModConfig.get();

        // Check if graves are disabled
        if (!config.graves.enableGraves) {
            // With graves off, the inventory is left untouched and vanilla death drops apply.
            return true;
        }

        // A totem of undying in either hand saves the player after this event, so it and the
        // inventory must stay where they are.
        if (player.method_6047().method_31574(class_1802.field_8288) || player.method_6079().method_31574(class_1802.field_8288)) {
            return true;
        }

        // Collect all items from player inventory for grave
        List<class_1799> graveItems = new ArrayList<>();
        List<class_1799> dropItems = new ArrayList<>();

        // Collect main inventory
        for (int i = 0; i < player.method_31548().field_7547.size(); i++) {
            class_1799 stack = player.method_31548().field_7547.get(i);
            if (!stack.method_7960()) {
                // Stacks tagged as fragments are never put in a grave. They are dropped at the
                // death position instead.
                if (stack.method_31573(ModTags.Items.FRAGMENTS_ITEMS)) {
                    dropItems.add(stack.method_7972());
                } else {
                    graveItems.add(stack.method_7972());
                }
            }
        }

        // Collect armor
        for (int i = 0; i < player.method_31548().field_7548.size(); i++) {
            class_1799 stack = player.method_31548().field_7548.get(i);
            if (!stack.method_7960()) {
                if (stack.method_31573(ModTags.Items.FRAGMENTS_ITEMS)) {
                    dropItems.add(stack.method_7972());
                } else {
                    graveItems.add(stack.method_7972());
                }
            }
        }

        // Collect offhand
        for (int i = 0; i < player.method_31548().field_7544.size(); i++) {
            class_1799 stack = player.method_31548().field_7544.get(i);
            if (!stack.method_7960()) {
                if (stack.method_31573(ModTags.Items.FRAGMENTS_ITEMS)) {
                    dropItems.add(stack.method_7972());
                } else {
                    graveItems.add(stack.method_7972());
                }
            }
        }

        // Create grave if there are items to store
        if (!graveItems.isEmpty()) {
            // The three loops run main, then armor, then offhand. That is the slot order in the
            // grave, which keeps only the first 54 entries.
            GraveManager.createGrave(player, graveItems);
        }

        // Drop fragment items on the ground instead of storing them in the grave
        for (class_1799 stack : dropItems) {
            // Each drop spawns at the player's exact coordinates with no added offset.
            class_1542 itemEntity = new class_1542(
                player.method_37908(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                stack
            );
            player.method_37908().method_8649(itemEntity);
        }

        // Clear player inventory to prevent vanilla death drops
        player.method_31548().method_5448();

        // Return true to allow the player to die (but items are already in grave)
        return true;
    }
}
