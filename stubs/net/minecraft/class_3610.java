// Stand-in for Minecraft's FluidState (class_3610).
package net.minecraft;

public class class_3610 {
}
