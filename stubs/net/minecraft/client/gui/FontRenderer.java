// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

/** Keeps the text it was asked to draw. */
public class FontRenderer {
    public final List<String> drawn = new ArrayList<>();

    public int func_78256_a(String text) { return text.length() * 6; }

    public int func_238421_b_(MatrixStack matrix, String text, float x, float y, int color) {
        drawn.add(text);
        return (int) x + func_78256_a(text);
    }
}
