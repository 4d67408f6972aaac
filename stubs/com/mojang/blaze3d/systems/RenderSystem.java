// Stand-in for blaze3d's RenderSystem (no-ops: no renderer here).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void disableBlend() {
    }
}
