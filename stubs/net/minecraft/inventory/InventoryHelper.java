// Stand-in for Minecraft 1.16.5.
package net.minecraft.inventory;

import net.minecraft.block.Block;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class InventoryHelper {
    /** Drops each stack of the inventory as an item entity, leaving the stacks there empty. */
    public static void func_180175_a(World world, BlockPos pos, IInventory inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            if (!inventory.func_70301_a(i).func_190926_b()) Block.spawnAsEntity(world, pos, inventory.func_70301_a(i).split(Integer.MAX_VALUE));
        }
    }
}
