// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui {
    public int field_230690_l_;
    public int field_230691_m_;
    protected int field_230688_j_;
    protected int field_230689_k_;
    protected boolean field_230692_n_;
    public boolean field_230693_o_ = true;
    public boolean field_230694_p_ = true;
    protected final ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.field_230688_j_ = width;
        this.field_230689_k_ = height;
        this.message = message;
    }

    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        // Hover here also needs field_230693_o_ set, and nothing is drawn; Minecraft's render
        // takes hover from the bounds alone while the widget is visible, then draws it.
        if (field_230694_p_) field_230692_n_ = isMouseOver(mouseX, mouseY);
    }

    public boolean func_230449_g_() { return field_230692_n_; }

    public void func_230443_a_(MatrixStack matrix, int mouseX, int mouseY) {
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_230693_o_ && field_230694_p_ && mouseX >= field_230690_l_ && mouseY >= field_230691_m_ && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) { return false; }
}
