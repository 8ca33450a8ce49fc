// Stand-in for Forge 36.
package net.minecraftforge.common;

import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.tags.ITag;

public class Tags {
    public static class Blocks {
        /**
         * Fixed here; Forge fills this tag from data packs.
         */
        public static final ITag<Block> STORAGE_BLOCKS_EMERALD = Collections.singleton(net.minecraft.block.Blocks.EMERALD_BLOCK)::contains;
    }
}
