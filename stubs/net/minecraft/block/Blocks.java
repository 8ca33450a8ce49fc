// Stand-in for Minecraft 1.16.5.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block EMERALD_BLOCK = register("emerald_block");

    private static Block register(String name) {
        // All three share one material and colour, unlike Minecraft's distinct ones.
        Block block = new Block(AbstractBlock.Properties.func_200949_a(Material.field_151576_e, MaterialColor.field_151650_B));
        ForgeRegistries.BLOCKS.register(block.setRegistryName(new ResourceLocation(name)));
        return block;
    }
}
