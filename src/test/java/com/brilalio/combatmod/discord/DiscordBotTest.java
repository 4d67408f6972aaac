/*
 * Checks the heart-loss webhook. The config's webhook URL is pointed at a local HTTP server that
 * queues each request's content type and body in GOT. send triggers a notification, waits up to
 * five seconds for the request and returns the first embed of the JSON body. The disabled case
 * instead waits 700 ms and expects no request at all.
 */
package com.brilalio.combatmod.discord;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.config.CombatModConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DiscordBotTest {
    /**
     * Requests arrive on the HTTP server's threads, so a blocking queue hands them over to the
     * test thread.
     */
    private static final BlockingQueue<String[]> GOT = new LinkedBlockingQueue<>();

    @BeforeAll
    static void start() throws Exception {
        FabricLoader.getInstance().setGameDir(Files.createTempDirectory("discord"));
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/hook", ex -> {
            GOT.add(new String[] {ex.getRequestHeaders().getFirst("Content-Type"), new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            // 204 with a length of -1 sends a response with no body.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        http.start();
        CombatModConfig.get().discord.webhookUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/hook";
    }

    private static JsonObject send(String name, int hearts) throws Exception {
        DiscordBot.sendHeartLossNotification(name, hearts, "Bob");
        String[] req = GOT.poll(5, TimeUnit.SECONDS);
        assertEquals("application/json", req[0]);
        return JsonParser.parseString(req[1]).getAsJsonObject().getAsJsonArray("embeds").get(0).getAsJsonObject();
    }

    @Test
    void enabledPostsEscapedEmbed() throws Exception {
        CombatModConfig.get().discord.enabled = true;
        // Two hearts left gives the lost-a-heart text and one color; zero hearts gives the
        // eliminated text and a different color.
        JsonObject e = send("Ann", 2);
        assertEquals("⚔️ **Ann** lost a heart to **Bob**! Hearts remaining: ❤️ 2/3", e.get("description").getAsString());
        assertEquals(16739072, e.get("color").getAsInt());
        // A name holding a quote and a backslash must come back unchanged after JSON parsing,
        // which only works if the body escapes both characters.
        e = send("Q\"u\\x", 0);
        assertEquals("💀 **Q\"u\\x** lost their last heart to **Bob**! They are now eliminated!", e.get("description").getAsString());
        assertEquals(16711680, e.get("color").getAsInt());
    }

    @Test
    void disabledSendsNothing() throws Exception {
        CombatModConfig.get().discord.enabled = false;
        DiscordBot.sendHeartLossNotification("Ann", 1, "Bob");
        // Polling for 700 ms bounds the wait for a request that should never come.
        assertNull(GOT.poll(700, TimeUnit.MILLISECONDS));
    }
}
