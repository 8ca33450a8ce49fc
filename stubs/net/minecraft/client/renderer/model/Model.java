// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.ResourceLocation;

public abstract class Model {
    public RenderType func_228282_a_(ResourceLocation texture) { return RenderType.func_228640_c_(texture); }
}
