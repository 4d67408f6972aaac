package com.brilalio.combatmod.client;

import com.brilalio.combatmod.CombatMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Manages mod keybindings
 * Allows players to toggle heart visibility via a keybinding
 */
@Environment(EnvType.CLIENT)
public class KeybindManager {
    
    /**
     * Set by register before the tick listener is added, and the listener reads it every client
     * tick.
     */
    private static class_304 toggleHeartsKey;
    
    /**
     * Registers all keybindings and event listeners
     */
    public static void register() {
        // Key 'H' for toggling heart display
        // GLFW_KEY_H = 72
        toggleHeartsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.combatmod.toggle_hearts",
            class_3675.class_307.field_1668,
            72,
            "category.combatmod"
        ));
        
        // Register client tick event to check for key presses
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (toggleHeartsKey.method_1436()) {
                // The toggle happens even with no player present; only the chat feedback needs
                // one.
                HeartHudOverlay.toggleVisibility();
                
                // Show feedback message to player
                if (client.field_1724 != null) {
                    // Read after the toggle, so the message reports the new state.
                    String status = HeartHudOverlay.isVisible() ? "shown" : "hidden";
                    client.field_1724.method_7353(
                        class_2561.method_43470("Hearts are now " + status)
                            .method_27692(class_124.field_1054),
                        true
                    );
                }
                
                // Logged whether or not a player was present to receive the message.
                CombatMod.LOGGER.info("Hearts display toggled: " + HeartHudOverlay.isVisible());
            }
        });
        
        CombatMod.LOGGER.info("Keybindings registered");
    }
}
