// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen {
    protected final T field_147002_h;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;

    public ContainerScreen(T container, PlayerInventory inventory, ITextComponent title) {
        super(title);
        this.field_147002_h = container;
    }

    public T getContainer() { return field_147002_h; }

    @Override protected void func_231160_c_() {
        field_147003_i = (field_230708_k_ - field_146999_f) / 2;
        field_147009_r = (field_230709_l_ - field_147000_g) / 2;
    }

    /** Background, buttons, then the foreground moved to the window's corner. */
    @Override public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        func_230450_a_(matrix, partialTicks, mouseX, mouseY);
        super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
        // Passes the matrix untranslated, unlike Minecraft, which first shifts it to the window's
        // corner and also draws every slot's stack.
        func_230451_b_(matrix, mouseX, mouseY);
    }

    protected abstract void func_230450_a_(MatrixStack matrix, float partialTicks, int mouseX, int mouseY);

    protected void func_230451_b_(MatrixStack matrix, int mouseX, int mouseY) {
    }

    protected void func_230459_a_(MatrixStack matrix, int mouseX, int mouseY) {
    }
}
