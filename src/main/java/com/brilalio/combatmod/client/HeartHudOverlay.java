package com.brilalio.combatmod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1921;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

/**
 * Client-side HUD overlay for displaying fragment hearts (3 hearts in 2-1 configuration)
 * positioned above the player's health bar.
 */
public class HeartHudOverlay implements HudRenderCallback {
    /**
     * Both textures are drawn at the same spots, with the filled one on top of the empty one.
     */
    private static final class_2960 FILLED_HEART = class_2960.method_60655("combatmod", "textures/heart/heart_full.png");
    private static final class_2960 EMPTY_HEART = class_2960.method_60655("combatmod", "textures/heart/heart_empty.png");
    
    // Centralized configuration variables for easy tuning
    // Scale factor for the heart display (1.0 = default size, 0.5 = half size, 2.0 = double size)
    private static final float HEART_SCALE = 1.1f;
    
    // Offset from health bar position (adjust to move hearts)
    private static final int HEART_OFFSET_X = 0; // Horizontal offset
    private static final int HEART_OFFSET_Y = 0; // Vertical offset (positive = down, negative = up)
    
    /**
     * Volatile so a value written from another thread is seen by the next HUD frame without
     * locking. setFragHearts keeps it in 0..3.
     */
    private static volatile int fragHearts = 0;
    private static volatile boolean visible = true;

    public static void setFragHearts(int v) {
        // Clamps into 0..3, e.g. 5 becomes 3 and -1 becomes 0.
        fragHearts = Math.max(0, Math.min(3, v));
    }
    
    public static int getFragHearts() {
        return fragHearts;
    }

    public static void toggleVisibility() {
        visible = !visible;
    }
    
    public static boolean isVisible() {
        return visible;
    }
    
    public static void setVisible(boolean v) {
        visible = v;
    }

    @Override
    public void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null)
            return;
            
        // Don't render while the HUD is hidden
        if (client.field_1690.field_1842)
            return;
            
        // Check if hearts are visible
        if (!visible)
            return;
            
        // With no interaction manager the mode stays null. Null matches neither excluded mode, so
        // the hearts are drawn.
        class_1934 gameMode = client.field_1761 != null ?
            client.field_1761.method_2920() : null;
        if (gameMode == class_1934.field_9220 || gameMode == class_1934.field_9219)
            return;

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        
        // Blend is enabled for the textures' transparency. The shader color is reset to white so a
        // tint left by earlier HUD drawing doesn't color the hearts. Blend is turned off again at
        // the end.
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        
        class_4587 matrices = drawContext.method_51448();
        matrices.method_22903();
        
        // The X and Y math below divides by HEART_SCALE to undo this scale, so the hearts stay
        // centred on the real screen.
        matrices.method_22905(HEART_SCALE, HEART_SCALE, 1.0f);
        
        final int size = 9;
        final int spacing = 2;
        final int rowSpacing = 8;
        
        // Calculate positions for 2-1 layout
        int topWidth = size * 2 + spacing;
        // Centres the 20-wide top pair. A 400-wide screen at scale 1.1 gives (363.6 - 20) / 2,
        // truncated to 171.
        int topX = (int)((width / HEART_SCALE - topWidth) / 2.0f) + HEART_OFFSET_X;
        
        // Original position calculation + manual adjustments (-1 and offset)
        int topY = (int)((height - 52) / HEART_SCALE) + HEART_OFFSET_Y - 1;
        
        // The single bottom heart is centred on its own. The same screen gives (363.6 - 9) / 2,
        // truncated to 177.
        int bottomX = (int)((width / HEART_SCALE - size) / 2.0f) + HEART_OFFSET_X;
        // Rows are 8 apart while hearts are 9 tall, so the bottom heart overlaps the top row by
        // one unit.
        int bottomY = topY + rowSpacing;
        
        // Clamped again so the three draw branches below never see a value outside 0..3.
        int fragCount = Math.max(0, Math.min(3, fragHearts));
        
        // Draw empty hearts first (background)
        drawTextureSimple(drawContext, EMPTY_HEART, topX, topY, size, size);
        drawTextureSimple(drawContext, EMPTY_HEART, topX + size + spacing, topY, size, size);
        drawTextureSimple(drawContext, EMPTY_HEART, bottomX, bottomY, size, size);
        
        // Overlay filled hearts based on fragment count
        if (fragCount >= 1) {
            // Filled hearts go on the same coordinates as the empties, so drawing the empties
            // after them would hide the filled ones.
            drawTextureSimple(drawContext, FILLED_HEART, topX, topY, size, size);
        }
        if (fragCount >= 2) {
            drawTextureSimple(drawContext, FILLED_HEART, topX + size + spacing, topY, size, size);
        }
        if (fragCount >= 3) {
            drawTextureSimple(drawContext, FILLED_HEART, bottomX, bottomY, size, size);
        }
        
        matrices.method_22909();
        RenderSystem.disableBlend();
    }

    /**
     * Draws the whole texture once: u and v start at 0 and the texture size passed equals the
     * drawn size.
     */
    private void drawTextureSimple(class_332 context, class_2960 texture, int x, int y, int width, int height) {
        context.method_25290(class_1921::method_62277, texture, x, y,
                     0.0f, 0.0f, width, height, width, height);
    }
}
