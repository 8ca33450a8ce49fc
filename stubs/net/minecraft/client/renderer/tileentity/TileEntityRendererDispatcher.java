// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.tileentity;

public class TileEntityRendererDispatcher {
}
