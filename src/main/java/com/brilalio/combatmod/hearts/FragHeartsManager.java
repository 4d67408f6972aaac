package com.brilalio.combatmod.hearts;

import com.brilalio.combatmod.CombatMod;
import com.brilalio.combatmod.network.Networking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_26;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Verwaltet das Frag-Herzen-System.
 * Speichert die Herzen aller Spieler persistent über Server-Neustarts.
 */
public class FragHeartsManager extends class_18 {
    /**
     * The saved state is stored and looked up under this key, so renaming it makes existing heart
     * data unreachable and every player starts over at 3.
     */
    private static final String NAME = "combatmod_fraghearts";

    // UUID -> Anzahl Herzen (0-3, Standard: 3)
    private final Map<UUID, Integer> hearts = new HashMap<>();

    // UUID -> Spielername (für Offline-Spieler Unterstützung)
    private final Map<UUID, String> playerNames = new HashMap<>();

    /**
     * Holt oder erstellt den FragHeartsManager für den Server.
     */
    public static FragHeartsManager get(MinecraftServer server) {
        // Manuelles Laden über PersistentStateManager
        class_26 manager = server.method_3847(class_1937.field_25179).method_17983();

        // Always resolved through the same world's state manager, so every caller on one server
        // shares one instance. A fresh state is empty, so everyone reads as 3 hearts.
        return manager.method_17924(
            new class_18.class_8645<>(
                FragHeartsManager::new,  // Constructor ohne Parameter für New State
                FragHeartsManager::fromNbt,  // NBT-Loader
                null  // DataFixTypes
            ),
            NAME
        );
    }

    /**
     * Initialisiert den FragHeartsManager (dummy methode für Registration)
     */
    public static void init() {
        CombatMod.LOGGER.info("FragHeartsManager initialized");
    }

    /**
     * Holt die aktuelle Herzenanzahl eines Spielers.
     * Standard ist 3 Herzen.
     */
    public int getHearts(UUID playerId) {
        // A player without an entry counts as 3. Nothing is stored until setHearts runs, so
        // removing an entry restores full hearts.
        return hearts.getOrDefault(playerId, 3);
    }

    /**
     * Setzt die Herzenanzahl eines Spielers.
     * Die Anzahl wird auf 0-3 begrenzt.
     */
    public void setHearts(UUID playerId, int amount) {
        // Clamp to 0-3, so addHearts and removeHearts need no bounds checks. Example: 2 + 5 stores
        // 3, and 1 - 4 stores 0.
        amount = Math.max(0, Math.min(3, amount));
        hearts.put(playerId, amount);
        method_80(); // Markiert als dirty für Persistierung
    }

    /**
     * Holt die UUID eines Offline-Spielers anhand des Namens.
     * Kann null zurückgeben, wenn nicht gefunden.
     */
    public UUID getOfflinePlayerUuid(String playerName) {
        // Linear, case-insensitive scan. If two UUIDs share a name, differing only in case, which
        // one is returned depends on HashMap order. Returns null when no name matches.
        for (Map.Entry<UUID, String> entry : playerNames.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(playerName)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Holt den Spielernamen für eine UUID (für Offline-Spieler Unterstützung)
     */
    public String getPlayerName(UUID playerId) {
        // Players never registered or synced come back as "Unknown".
        return playerNames.getOrDefault(playerId, "Unknown");
    }

    /**
     * Registriert den Spielernamen für eine UUID.
     */
    public void registerPlayerName(UUID playerId, String playerName) {
        playerNames.put(playerId, playerName);
        method_80(); // Markiert als dirty für Persistierung
    }

    /**
     * Fügt Herzen hinzu.
     */
    public void addHearts(UUID playerId, int amount) {
        int current = getHearts(playerId);
        setHearts(playerId, current + amount);
    }

    /**
     * Entfernen Herzen.
     */
    public void removeHearts(UUID playerId, int amount) {
        // A negative amount here adds hearts.
        addHearts(playerId, -amount);
    }

    /**
     * Serialisiert die Daten zu NBT zum Speichern.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2487 heartsNbt = new class_2487();
        class_2487 namesNbt = new class_2487();

        // Compound keys are strings, so UUIDs go through toString() here and UUID.fromString()
        // when loading.
        for (Map.Entry<UUID, Integer> entry : hearts.entrySet()) {
            String key = entry.getKey().toString();
            int value = entry.getValue();
            heartsNbt.method_10569(key, value);
        }

        for (Map.Entry<UUID, String> entry : playerNames.entrySet()) {
            String key = entry.getKey().toString();
            String name = entry.getValue();
            namesNbt.method_10582(key, name);
        }

        nbt.method_10566("hearts", heartsNbt);
        nbt.method_10566("names", namesNbt);

        return nbt;
    }

    /**
     * Laden die Daten aus NBT.
     */
    public static FragHeartsManager fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        FragHeartsManager manager = new FragHeartsManager();

        // A missing section leaves that map empty. A bad UUID key skips only that entry, with a
        // warning, so the rest still loads.
        if (nbt.method_10545("hearts")) {
            class_2487 heartsNbt = nbt.method_10562("hearts");
            for (String key : heartsNbt.method_10541()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    int value = heartsNbt.method_10550(key);
                    // Loaded values are not clamped. A stored value outside 0-3 stays as-is until
                    // the next setHearts.
                    manager.hearts.put(uuid, value);
                } catch (IllegalArgumentException e) {
                    CombatMod.LOGGER.warn("Invalid UUID in heart data: " + key);
                }
            }
        }

        if (nbt.method_10545("names")) {
            class_2487 namesNbt = nbt.method_10562("names");
            for (String key : namesNbt.method_10541()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    String name = namesNbt.method_10558(key);
                    manager.playerNames.put(uuid, name);
                } catch (IllegalArgumentException e) {
                    CombatMod.LOGGER.warn("Invalid UUID in name data: " + key);
                }
            }
        }

        return manager;
    }

    /**
     * Synchronisiert die Herzen zum Client-HUD.
     */
    public void syncToPlayer(class_3222 player) {
        // Every sync refreshes the stored name and marks the state for saving, so a renamed player
        // is found under the new name.
        int hearts = getHearts(player.method_5667());
        // Registriere auch den Namen für zukünftige Offline-Zugriffe
        playerNames.put(player.method_5667(), player.method_5477().getString());
        method_80(); // Markiert als dirty

        Networking.sendHeartsUpdate(player, hearts);
    }

    /**
     * Synchronisiert allen verbundenen Spielern.
     */
    public void syncToAllPlayers(MinecraftServer server) {
        // Visits only currently connected players, and also refreshes each of their names.
        for (class_3222 player : server.method_3760().method_14571()) {
            syncToPlayer(player);
        }
    }
}
