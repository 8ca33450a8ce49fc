// Stand-in for Minecraft 1.16.5.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockItemUseContext {
    public final PlayerEntity player;
    public final World world;
    public final ItemStack stack;
    public final BlockPos pos;

    public BlockItemUseContext(PlayerEntity player, ItemStack stack, BlockPos pos) {
        this.player = player;
        // A null player throws here; Minecraft's context allows one.
        this.world = player.field_70170_p;
        this.stack = stack;
        this.pos = pos;
    }

    public Direction func_195992_f() { return Direction.fromAngle(player.field_70177_z); }
}
