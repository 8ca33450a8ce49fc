// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

/** A screen: its buttons get the clicks, drags and scrolls over them. */
public abstract class Screen extends AbstractGui {
    protected final ITextComponent title;
    protected final List<Widget> buttons = new ArrayList<>();
    protected Minecraft field_230706_i_;
    protected ItemRenderer field_230707_j_;
    protected FontRenderer field_230712_o_;
    public int field_230708_k_;
    public int field_230709_l_;

    protected Screen(ITextComponent title) { this.title = title; }

    public final void func_231158_b_(Minecraft minecraft, int width, int height) {
        field_230706_i_ = minecraft;
        field_230707_j_ = minecraft.itemRenderer;
        field_230712_o_ = minecraft.fontRenderer;
        field_230708_k_ = width;
        field_230709_l_ = height;
        buttons.clear();
        func_231160_c_();
    }

    public List<Widget> children() { return buttons; }

    protected void func_231160_c_() {
    }

    protected <T extends Widget> T func_230480_a_(T button) {
        buttons.add(button);
        return button;
    }

    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        for (Widget button : buttons) button.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
    }

    /**
     * Draws nothing, unlike Minecraft's dimmed background.
     */
    public void func_230446_a_(MatrixStack matrix) {
    }

    protected void func_230457_a_(MatrixStack matrix, ItemStack stack, int x, int y) {
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        for (Widget widget : buttons) if (widget.func_231044_a_(mouseX, mouseY, button)) return true;
        return false;
    }

    /**
     * Any widget under the mouse gets the drag here. Minecraft sends it only to the focused widget
     * that took a left click.
     */
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        for (Widget widget : buttons) if (widget.isMouseOver(mouseX, mouseY) && widget.func_231045_a_(mouseX, mouseY, button, dragX, dragY)) return true;
        return false;
    }

    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        for (Widget widget : buttons) if (widget.isMouseOver(mouseX, mouseY) && widget.func_231043_a_(mouseX, mouseY, delta)) return true;
        return false;
    }
}
