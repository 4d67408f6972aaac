// Stand-in for the game's launcher and Fabric Loader: loads the mod, runs the server and the local client, reads console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2535;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3324;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_8792;

public class Main {
    /** Every line printed, in order, for tests to read. */
    public static final List<String> OUTPUT = Collections.synchronizedList(new ArrayList<>());

    private static final Map<UUID, class_2338> SPAWNS = new HashMap<>();

    public static void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    /** Starts in run/, ticks 20 times a second and takes one console line at a time from standard input. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Path.of("run"));
        Thread serverThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    server.tick();
                    // Sleeps a fixed 50 ms after each tick, so ticks run slower than 20 a second
                    // whenever a tick takes time; Minecraft counts tick time against its 50 ms
                    // budget.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "Server thread");
        serverThread.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("stop")) {
            String[] words = line.strip().split(" +");
            if (words[0].equals("wait")) {
                Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
            } else if (!words[0].isEmpty()) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                String consoleLine = line.strip();
                server.execute(() -> {
                    try {
                        console(server, consoleLine);
                    } finally {
                        done.complete(null);
                    }
                });
                done.get();
                Thread.sleep(150);
            }
        }
        CompletableFuture<Void> stopped = new CompletableFuture<>();
        server.execute(() -> {
            server.stop();
            stopped.complete(null);
        });
        stopped.get();
        serverThread.interrupt();
        print("[stop] server stopped");
        System.exit(0);
    }

    /** Fabric Loader's part: calls the main, then the client entrypoints of fabric.mod.json; then the server starts. */
    public static MinecraftServer start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject mod;
        try (var in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("No fabric.mod.json on the classpath");
            }
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entry must be a plain class name and both lists must exist, while Fabric Loader
        // also takes objects with an adapter and a value and treats a missing list as empty.
        for (JsonElement entry : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        // Callbacks get null for the registry access and the environment, where Fabric API passes
        // both.
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        print("[start] " + mod.get("name").getAsString() + " " + mod.get("version").getAsString() + " loaded, server started");
        return server;
    }

    /** One console line, run on the server thread. */
    public static void console(MinecraftServer server, String line) {
        String[] words = line.split(" +");
        class_3324 players = server.method_3760();
        class_3218 world = server.getOverworld();
        class_3222 player = words.length > 1 ? players.method_14566(words[1]) : null;
        if (player == null && List.of("leave", "hit", "kill", "give", "use", "click", "break", "as").contains(words[0])) {
            print("[error] " + (words.length > 1 ? words[1] : "?") + " is not online");
            return;
        }
        switch (words[0]) {
            case "join" -> join(server, words[1], List.of(words).contains("op"), List.of(words).contains("nomod"));
            case "leave" -> players.remove(player.field_13987);
            case "hit" -> {
                class_3222 victim = players.method_14566(words[2]);
                if (victim == null) {
                    print("[error] " + words[2] + " is not online");
                    return;
                }
                damage(victim, new class_1282(player), words.length > 3 ? Float.parseFloat(words[3]) : 4.0f);
            }
            case "kill" -> die(player, new class_1282(null), player.getHealth(), false);
            case "give" -> {
                class_2371<class_1799> part = switch (words.length > 4 ? words[4] : "main") {
                    case "armor" -> player.method_31548().field_7548;
                    case "offhand" -> player.method_31548().field_7544;
                    default -> player.method_31548().field_7547;
                };
                int slot = part.indexOf(class_1799.field_8037);
                if (slot < 0) {
                    print("[error] no free slot");
                    return;
                }
                part.set(slot, new class_1799(class_1792.byId(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                print("[inventory] " + words[1] + " slot " + slot + ": " + part.get(slot));
            }
            case "use" -> {
                class_2338 pos = pos(words);
                world.method_8320(pos).onUse(world, pos, player);
            }
            case "click" -> {
                class_1703 screen = player.currentScreenHandler;
                if (screen == null) {
                    print("[error] " + words[1] + " has no screen open");
                    return;
                }
                screen.method_7593(Integer.parseInt(words[2]), 0, class_1713.field_7790, player);
                print("[click] " + words[1] + " slot " + words[2] + ", cursor: " + screen.cursorStack);
            }
            case "break" -> {
                class_2338 pos = pos(words);
                class_2680 state = world.method_8320(pos);
                state.method_26204().method_9576(world, pos, state, player);
                world.method_8650(pos, false);
            }
            case "gamerule" -> {
                if (server.method_3767().set(words[1], Boolean.parseBoolean(words[2]))) {
                    print("[gamerule] " + words[1] + " = " + Boolean.parseBoolean(words[2]));
                } else {
                    print("[error] no game rule " + words[1]);
                }
            }
            case "key" -> class_304.press(Integer.parseInt(words[1]));
            case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), null);
            case "as" -> command(server, new class_2168(server, words[1], player.getPermissionLevel()), line.split(" +", 3)[2]);
            default -> command(server, new class_2168(server, "Server", 4), line);
        }
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    private static void command(MinecraftServer server, class_2168 source, String command) {
        try {
            server.getCommandDispatcher().execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(e.getMessage());
        }
    }

    /** An offline-mode login: the UUID comes from the name; the first player with the mod is the local client's. */
    private static void join(MinecraftServer server, String name, boolean op, boolean noMod) {
        if (server.method_3760().method_14566(name) != null) {
            print("[error] " + name + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(server, profile, op ? 4 : 0, !noMod);
        // Each player gets its own spawn, 4 blocks apart along x, unlike Minecraft's shared world
        // spawn.
        class_2338 spawn = new class_2338(4 * (SPAWNS.size() + 1), 64, 0);
        SPAWNS.put(profile.getId(), spawn);
        player.method_24203(spawn.x(), spawn.y(), spawn.z());
        new class_3244(player);
        class_310 client = class_310.method_1551();
        if (!noMod && client.field_1724 == null) {
            client.field_1724 = new class_746(server.getOverworld(), profile);
            client.field_1761 = new class_636(player.field_13974.method_14257());
        }
        server.method_3760().method_14570(new class_2535(), player, new class_8792());
    }

    /** ALLOW_DAMAGE, then the damage; at 0 health the player dies. */
    private static void damage(class_3222 victim, class_1282 source, float amount) {
        String name = victim.method_7334().getName();
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(victim, source, amount)) {
            print("[damage] " + name + " takes no damage");
            return;
        }
        victim.getDamageTracker().onDamage(source);
        // Health drops by the full amount, with none of Minecraft's armor or other reductions.
        victim.setHealth(Math.max(0, victim.getHealth() - amount));
        print("[damage] " + name + " takes " + amount + ", health " + victim.getHealth());
        if (victim.getHealth() <= 0) {
            die(victim, source, amount, true);
        }
    }

    /** ALLOW_DEATH, a totem of undying in a hand (not for kill, as /kill passes totems), the death message, the drops of what is left, then the respawn with COPY_FROM and AFTER_RESPAWN. */
    private static void die(class_3222 player, class_1282 source, float amount, boolean totems) {
        if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(player, source, amount)) {
            player.setHealth(1);
            print("[death] " + player.method_7334().getName() + " did not die");
            return;
        }
        for (class_2371<class_1799> hand : List.of(player.method_31548().field_7547, player.method_31548().field_7544)) {
            // Only slot 0 of the main list stands for the main hand, while Minecraft checks the
            // selected hotbar slot.
            if (totems && hand.get(0).method_31574(class_1802.field_8288)) {
                hand.set(0, class_1799.field_8037);
                player.setHealth(1);
                print("[death] " + player.method_7334().getName() + " is saved by a totem of undying");
                return;
            }
        }
        MinecraftServer server = player.method_5682();
        server.method_3760().method_43514(player.getDamageTracker().method_5548(), false);
        // Everything drops whatever the game rules say, and the respawn follows at once; in
        // Minecraft, keepInventory keeps the items and the player chooses when to respawn.
        for (List<class_1799> part : List.of(player.method_31548().field_7547, player.method_31548().field_7548, player.method_31548().field_7544)) {
            for (class_1799 stack : part) {
                if (!stack.method_7960()) {
                    player.method_37908().method_8649(new class_1542(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321(), stack));
                }
            }
        }
        player.method_31548().method_5448();
        class_3222 respawned = server.method_3760().respawn(player, SPAWNS.get(player.method_5667()));
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, respawned, false);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, false);
    }
}
