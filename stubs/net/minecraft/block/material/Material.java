// Stand-in for Minecraft 1.16.5.
package net.minecraft.block.material;

/**
 * Has no properties in this stub, unlike Minecraft's Material.
 */
public final class Material {
    public static final Material field_151576_e = new Material();
    public static final Material field_215711_w = new Material();
}
