// Stand-in for Minecraft 1.16.5.
package net.minecraft.block.material;

/**
 * Carries no colour value in this stub, unlike Minecraft's.
 */
public class MaterialColor {
    public static final MaterialColor field_151650_B = new MaterialColor();
}
