// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

/** Binds a texture read from assets/NAMESPACE/PATH on the classpath. */
public class TextureManager {
    public BufferedImage bound;

    public void func_110577_a(ResourceLocation location) {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
            // Throws, unlike Minecraft, which logs and binds a placeholder for a missing texture.
            if (in == null) throw new IllegalStateException("Missing texture " + location);
            bound = ImageIO.read(in);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + location, e);
        }
    }
}
