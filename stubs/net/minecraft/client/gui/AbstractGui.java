// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui {
    private int blitOffset;

    /** Draws part of the bound texture; nothing is drawn here. */
    public static void func_238464_a_(MatrixStack matrix, int x, int y, int z, float u, float v, int width, int height, int textureHeight, int textureWidth) {
    }

    public int func_230927_p_() { return blitOffset; }
    public void func_230926_e_(int offset) { blitOffset = offset; }
}
