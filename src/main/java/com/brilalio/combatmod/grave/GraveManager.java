package com.brilalio.combatmod.grave;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.block.ModBlocks;
import com.brilalio.combatmod.block.entity.GraveBlockEntity;
import com.brilalio.combatmod.config.CombatModConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Manages the grave system for player deaths.
 * Handles creating graves, tracking expiration, and cleanup.
 */
public class GraveManager {
    /**
     * One grave per world and position. A second grave at the same spot replaces the earlier
     * entry.
     */
    private static final Map<class_3218, Map<class_2338, GraveInfo>> trackedGraves = new HashMap<>();
    /**
     * Holds positions this class is removing right now. A permit is added just before the block is
     * removed and cleared right after.
     */
    private static final Map<class_3218, Set<class_2338>> removalPermits = new HashMap<>();
    /**
     * Shared across all worlds. It makes tickGraves do work on every 20th call.
     */
    private static int tickCounter = 0;

    private static class GraveInfo {
        final class_2371<class_1799> items;
        final UUID ownerId;
        final String ownerName;
        /**
         * A value of 0 or less means the grave never expires by time. The field is refreshed from
         * the block entity while one exists.
         */
        long expirationTime;

        GraveInfo(class_2371<class_1799> items, UUID ownerId, String ownerName,
                long expirationTime) {
            this.items = items;
            this.ownerId = ownerId;
            this.ownerName = ownerName;
            this.expirationTime = expirationTime;
        }
    }

    /**
     * Creates a grave at the player's death location.
     * Called during ALLOW_DEATH, before death drops are processed.
     */
    public static void createGrave(class_3222 player, List<class_1799> items) {
        if (!CombatModConfig.get().graves.enableGraves) {
            return;
        }

        if (items.isEmpty()) {
            return; // No items to put in grave
        }

        class_3218 world = player.method_51469();
        class_2338 feet = player.method_24515();
        // A block already at the feet, such as a slab, a carpet or an earlier grave, is kept: the
        // grave goes to the first air above it.
        while (!world.method_8320(feet).method_26215()) {
            feet = feet.method_10084();
        }
        class_2338 pos = feet;

        // Create a 54-slot list for the items
        class_2371<class_1799> itemList = class_2371.method_10213(54, class_1799.field_8037);

        // Only the first 54 items are kept, and unused slots stay empty.
        for (int i = 0; i < Math.min(items.size(), 54); i++) {
            itemList.set(i, items.get(i));
        }

        // Track the grave and place the grave block
        long duration = CombatModConfig.get().graves.graveDurationSeconds * 1000L;
        // The 1000L multiplier keeps the math in long, so large second values don't overflow int.
        // For example, 3600 s gives 3,600,000 ms.
        long expirationTime = System.currentTimeMillis() + duration;

        // Tracking starts before the block entity is filled, so expiry works even if the fill
        // below fails.
        trackedGraves.computeIfAbsent(world, k -> new HashMap<>()).put(pos,
                new GraveInfo(itemList, player.method_5667(),
                        player.method_7334().getName(), expirationTime));
        // The block entity is filled in a task on the server queue rather than straight away.
        // Owner, items and expiry are set there from the same values as the tracking entry.
        world.method_8652(pos, ModBlocks.GRAVE_BLOCK.method_9564(), 3);

        // Fill the BlockEntity through the server's task queue
        world.method_8503().execute(() -> {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof GraveBlockEntity graveEntity) {
                graveEntity.setOwner(player.method_5667(), player.method_7334().getName());
                graveEntity.setItems(itemList);
                graveEntity.setExpirationTime(expirationTime);
                graveEntity.method_5431();

                CombatMod.LOGGER.info("Grave created for {} with {} items at {}",
                        player.method_5477().getString(), items.size(), pos);
            } else {
                // If the block entity isn't ready yet, look it up once more
                class_2586 retryBlockEntity = world.method_8321(pos);
                if (retryBlockEntity instanceof GraveBlockEntity retryGraveEntity) {
                    retryGraveEntity.setOwner(player.method_5667(), player.method_7334().getName());
                    retryGraveEntity.setItems(itemList);
                    retryGraveEntity.setExpirationTime(expirationTime);
                    retryGraveEntity.method_5431();

                    CombatMod.LOGGER.info("Grave created (retry) for {} with {} items at {}",
                            player.method_5477().getString(), items.size(), pos);
                } else {
                    CombatMod.LOGGER.warn("Grave block placed but BlockEntity not available for {} at {}",
                            player.method_5477().getString(), pos);
                }
            }
        });
    }

    /**
     * The permit must exist before the block is removed.
     */
    private static void permitRemoval(class_3218 world, class_2338 pos) {
        removalPermits.computeIfAbsent(world, k -> new HashSet<>()).add(pos);
    }

    /**
     * Drops the world's set once it is empty, so the map never holds empty sets.
     */
    public static void clearRemovalPermit(class_3218 world, class_2338 pos) {
        Set<class_2338> permits = removalPermits.get(world);
        if (permits != null) {
            permits.remove(pos);
            if (permits.isEmpty()) {
                removalPermits.remove(world);
            }
        }
    }

    /**
     * Like clearRemovalPermit, it drops the world's map once no graves are left in it.
     */
    public static void removeGraveTracking(class_3218 world, class_2338 pos) {
        Map<class_2338, GraveInfo> map = trackedGraves.get(world);
        if (map != null) {
            map.remove(pos);
            if (map.isEmpty()) {
                trackedGraves.remove(world);
            }
        }
    }

    /**
     * Ticks all graves and removes expired ones.
     */
    public static void tickGraves(MinecraftServer server) {
        // Runs at most once per 20 calls, which is once per second at 20 ticks per second.
        tickCounter++;
        if (tickCounter < 20)
            return;
        tickCounter = 0;

        // Process tracked graves
        for (Map.Entry<class_3218, Map<class_2338, GraveInfo>> entry : new HashMap<>(trackedGraves).entrySet()) {
            // Both loops walk over copies, so entries removed while blocks are taken away do not
            // break the iteration.
            class_3218 world = entry.getKey();
            Map<class_2338, GraveInfo> graveMap = entry.getValue();
            List<class_2338> toRemove = new ArrayList<>();

            for (Map.Entry<class_2338, GraveInfo> gEntry : new HashMap<>(graveMap).entrySet()) {
                class_2338 pos = gEntry.getKey();
                GraveInfo info = gEntry.getValue();

                // Check if the tracked expiration time has passed
                if (info.expirationTime > 0 && System.currentTimeMillis() > info.expirationTime) {
                    // The block is removed only if it is still a grave, so another block placed
                    // there is kept. Tracking is dropped either way.
                    permitRemoval(world, pos);
                    if (world.method_8320(pos).method_26204() == ModBlocks.GRAVE_BLOCK) {
                        world.method_8650(pos, false);
                        world.method_8544(pos);
                    }
                    clearRemovalPermit(world, pos);
                    toRemove.add(pos);
                    CombatMod.LOGGER.info("Grave expired and completely removed at {}", pos);
                    continue;
                }

                // While the block entity exists, its expiration time is the source of truth for
                // the tracked value.
                if (world.method_8321(pos) instanceof GraveBlockEntity graveEntity) {
                    if (graveEntity.method_5442()) {
                        // Grave is empty, remove it
                        permitRemoval(world, pos);
                        world.method_8650(pos, false);
                        world.method_8544(pos);
                        clearRemovalPermit(world, pos);
                        toRemove.add(pos);
                        CombatMod.LOGGER.info("Grave empty and completely removed at {}", pos);
                    } else {
                        // Update tracking with the latest expiration if needed
                        info.expirationTime = graveEntity.getExpirationTime();
                    }
                } else {
                    // If the block entity isn't there yet, check if the block itself is a grave
                    if (world.method_8320(pos).method_26204() != ModBlocks.GRAVE_BLOCK) {
                        // If the block was removed for some other reason, remove it from tracking
                        toRemove.add(pos);
                        // If the block is still a grave but has no block entity yet, tracking is
                        // kept and checked again next time.
                        CombatMod.LOGGER.info("Grave block no longer present at {}, removing tracking.", pos);
                    }
                }
            }

            // graveMap is the live inner map, so removing from it updates trackedGraves directly.
            for (class_2338 p : toRemove) {
                graveMap.remove(p);
            }
            if (graveMap.isEmpty()) {
                trackedGraves.remove(world);
            }
        }
    }
}
