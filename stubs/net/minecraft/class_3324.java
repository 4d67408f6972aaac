// Stand-in for Minecraft's PlayerManager (class_3324).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(player -> player.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() {
        return players;
    }

    /**
     * Only prints the message and ignores the overlay flag, while Minecraft sends the message to
     * every player.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        Main.print("[broadcast] " + message.getString());
    }

    /** Adds the player, broadcasts the join message, fires JOIN. */
    public void method_14570(class_2535 connection, class_3222 player, class_8792 clientData) {
        players.add(player);
        method_43514(class_2561.method_43470(player.method_7334().getName() + " joined the game").method_27692(class_124.field_1054), false);
        // JOIN gets null for the packet sender, where Fabric API passes one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
    }

    /** The player leaves: DISCONNECT fires, then the player is taken off the list. */
    public void remove(class_3244 handler) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, server);
        players.remove(handler.field_14140);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(handler.field_14140.method_5667())) {
            client.field_1724 = null;
        }
    }

    /** A dead player comes back: a new player object with the same profile and connection takes the old one's place. */
    public class_3222 respawn(class_3222 old, class_2338 spawn) {
        class_3222 player = new class_3222(server, old.method_7334(), old.getPermissionLevel(), old.hasMod());
        player.method_24203(spawn.x(), spawn.y(), spawn.z());
        player.field_13974.gameMode = old.field_13974.method_14257();
        player.field_13987 = old.field_13987;
        old.field_13987.field_14140 = player;
        players.set(players.indexOf(old), player);
        old.remove();
        return player;
    }
}
