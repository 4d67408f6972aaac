/*
 * Sets up the client side: client networking is initialized first, then a HeartHudOverlay instance
 * is registered on HudRenderCallback.EVENT, and keybinds are registered last.
 */
package com.brilalio.combatmod;

import com.brilalio.combatmod.client.HeartHudOverlay;
import com.brilalio.combatmod.client.KeybindManager;
import com.brilalio.combatmod.network.ClientNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class CombatModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientNetworking.initClient();
        HudRenderCallback.EVENT.register(new HeartHudOverlay());
        KeybindManager.register();

        CombatMod.LOGGER.info("Combat Mod Client initialized!");
    }
}
