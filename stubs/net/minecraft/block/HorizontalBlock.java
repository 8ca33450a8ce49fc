// Stand-in for Minecraft 1.16.5.
package net.minecraft.block;

public abstract class HorizontalBlock extends Block {
    /**
     * Lacks Minecraft's static horizontal facing property.
     */
    protected HorizontalBlock(AbstractBlock.Properties properties) { super(properties); }
}
