// Stand-in for Minecraft 1.16.5.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockRayTraceResult {
    public final BlockPos pos;
    public final Direction face;

    public BlockRayTraceResult(BlockPos pos, Direction face) {
        this.pos = pos;
        this.face = face;
    }
}
