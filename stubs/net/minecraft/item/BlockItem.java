// Stand-in for Minecraft 1.16.5.
package net.minecraft.item;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    /** Places the block as a player's use of this item does. */
    public ActionResultType place(BlockItemUseContext context) {
        // Unlike the game, nothing checks that the spot is replaceable or the state can stand
        // there, and no sound plays; only a null state fails.
        BlockState state = block.func_196258_a(context);
        if (state == null) return ActionResultType.FAIL;
        context.world.setBlockState(context.pos, state);
        block.func_180633_a(context.world, context.pos, state, context.player, context.stack);
        if (!context.player.func_184812_l_()) context.stack.shrink(1);
        return ActionResultType.SUCCESS;
    }

    @Override public void addInformation(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        block.func_190948_a(stack, world, tooltip, flag);
    }
}
