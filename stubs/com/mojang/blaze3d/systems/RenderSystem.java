// Stand-in for Mojang's libraries of Minecraft 1.16.5.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() { }
    public static void disableBlend() { }
}
