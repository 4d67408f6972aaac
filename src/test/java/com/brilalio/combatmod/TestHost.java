package com.brilalio.combatmod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod from fabric.mod.json on the stand-in host, once per test JVM (each test class
 * gets its own JVM), in a new game dir.
 */
public final class TestHost {
    public static final Path GAME_DIR = createGameDir();
    public static final MinecraftServer SERVER = start();

    private static Path createGameDir() {
        try {
            return Files.createTempDirectory("combatmod");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MinecraftServer start() {
        try {
            return Main.start(GAME_DIR);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs console lines, then three ticks for the tasks they queued; returns what was printed. */
    public static List<String> run(String... lines) {
        int from = Main.OUTPUT.size();
        for (String line : lines) {
            Main.console(SERVER, line);
        }
        ticks(3);
        synchronized (Main.OUTPUT) {
            return new ArrayList<>(Main.OUTPUT.subList(from, Main.OUTPUT.size()));
        }
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            SERVER.tick();
        }
    }

    public static class_3222 player(String name) {
        return SERVER.method_3760().method_14566(name);
    }
}
