// Stand-in for Minecraft's ItemPlacementContext (class_1750).
package net.minecraft;

public class class_1750 {
}
