// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    private final int permissionLevel;
    private final boolean hasMod;
    public final class_3225 field_13974 = new class_3225();

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel, boolean hasMod) {
        super(server.getOverworld(), profile);
        this.permissionLevel = permissionLevel;
        this.hasMod = hasMod;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public boolean method_64475(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** Whether the client has the mod, so it takes the mod's payloads. */
    public boolean hasMod() {
        return hasMod;
    }

    /** Sets the mode and tells the client over this player's connection; false when the mode does not change. */
    public boolean method_7336(class_1934 mode) {
        if (field_13974.gameMode == mode) {
            return false;
        }
        field_13974.gameMode = mode;
        Main.print("[gamemode] " + method_7334().getName() + ": " + mode.name());
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(method_5667())) {
            client.field_1761.gameMode = mode;
        }
        return true;
    }
}
