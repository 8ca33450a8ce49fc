// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public abstract class RenderType extends RenderState {
    /**
     * Always null here, unlike Minecraft.
     */
    public static RenderType func_228640_c_(ResourceLocation texture) { return null; }
}
