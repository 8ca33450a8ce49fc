// Stand-in for Minecraft 1.16.5.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;

/** The client: its world, its player, its screen and what draws. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientWorld field_71441_e;
    public ClientPlayerEntity field_71439_g;
    public Screen field_71462_r;
    public final FontRenderer fontRenderer = new FontRenderer();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final EntityRendererManager renderManager = new EntityRendererManager();

    public static Minecraft func_71410_x() { return INSTANCE; }

    public TextureManager func_110434_K() { return textureManager; }
    public EntityRendererManager func_175598_ae() { return renderManager; }

    /** Shows a screen in a 427 x 240 window. */
    public void displayGuiScreen(Screen screen) {
        field_71462_r = screen;
        // In this stub, null just clears the screen; Minecraft closes the old screen first and may
        // show the main menu instead of none.
        if (screen != null) screen.func_231158_b_(this, 427, 240);
    }
}
