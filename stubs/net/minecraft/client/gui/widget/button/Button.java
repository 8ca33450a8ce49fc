// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui.widget.button;

import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public class Button extends Widget {
    protected final Button.IPressable onPress;

    public Button(int x, int y, int width, int height, ITextComponent title, Button.IPressable onPress) {
        super(x, y, width, height, title);
        this.onPress = onPress;
    }

    public void func_230930_b_() { onPress.onPress(this); }

    @Override public void onClick(double mouseX, double mouseY) { func_230930_b_(); }

    public interface IPressable {
        void onPress(Button button);
    }
}
