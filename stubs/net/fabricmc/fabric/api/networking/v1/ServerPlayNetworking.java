// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.Main;

public final class ServerPlayNetworking {
    /** Encodes the payload with its registered codec; the local client's player gets it decoded by its receiver. */
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_8710.class_9154<class_8710> id = (class_8710.class_9154<class_8710>) payload.method_56479();
        class_9139<? super class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(id);
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        Main.print("[payload] " + id.id() + " -> " + player.method_7334().getName() + ": " + payload);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(id, codec.decode(buf), client);
        }
    }

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        // The id is ignored: any id counts as sendable to a player with the mod, whereas Fabric
        // checks each channel.
        return player.hasMod();
    }
}
