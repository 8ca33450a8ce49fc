// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

/** Keeps the stacks it was asked to draw; counts go to the font. */
public class ItemRenderer {
    public float field_77023_b;
    public final List<ItemStack> drawn = new ArrayList<>();

    public void func_180450_b(ItemStack stack, int x, int y) {
        if (!stack.func_190926_b()) drawn.add(stack);
    }

    public void func_175030_a(FontRenderer font, ItemStack stack, int x, int y) { func_180453_a(font, stack, x, y, null); }

    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {
        // Draws no durability bar or cooldown overlay, unlike Minecraft.
        if (stack.func_190926_b() || text == null && stack.func_190916_E() == 1) return;
        font.func_238421_b_(new MatrixStack(), text != null ? text : String.valueOf(stack.func_190916_E()), x, y, 0xFFFFFF);
    }
}
