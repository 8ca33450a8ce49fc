// Stand-in for Minecraft 1.16.5.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class AbstractBlock extends ForgeRegistryEntry<Block> {
    protected final AbstractBlock.Properties properties;

    public AbstractBlock(AbstractBlock.Properties properties) { this.properties = properties; }

    public static class Properties {
        public final Material material;
        public final MaterialColor color;
        public SoundType sound;
        public float hardness;
        public float resistance;

        private Properties(Material material, MaterialColor color) {
            this.material = material;
            this.color = color;
        }

        public static AbstractBlock.Properties func_200949_a(Material material, MaterialColor color) { return new AbstractBlock.Properties(material, color); }

        public AbstractBlock.Properties func_200947_a(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public AbstractBlock.Properties func_200948_a(float hardness, float resistance) {
            this.hardness = hardness;
            // Resistance is stored as given in this stub; Minecraft clamps a negative resistance
            // to zero.
            this.resistance = resistance;
            return this;
        }
    }
}
