/*
 * Contract for blocks that expose the BlockItem used to place them.
 */
package a1lic.cubicvillager.block;

import net.minecraft.item.BlockItem;

public interface IBlockItem {
    public BlockItem getBlockItem();
}
