/*
 * Half-height villager block. It keeps VillagerBlock's behaviour and takes the cubic_villager_slab
 * registry name. Its default state faces north, and it reports a lower-half box as its shape for
 * every state. Each instance also builds its own BlockItem under the same registry name, placed in
 * the mod's creative tab, and hands it out through getBlockItem.
 */
package a1lic.cubicvillager.block;

import a1lic.cubicvillager.event.RegistryHandler;

import net.minecraft.block.BlockState;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

public final class VillagerSlabBlock extends VillagerBlock {
    private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", "cubic_villager_slab");
    private static final Item.Properties PROPERTY_ITEM;
    private static final VoxelShape SHAPE = VoxelShapes.func_197873_a(0.D, 0.D, 0.D, 1D, 0.5D, 1D);
    private final BlockItem BLOCKITEM;

    static {
        // The creative tab is read once, when this class is initialised, so it has to exist by
        // then for the item to show up in it.
        PROPERTY_ITEM = new Item.Properties();
        PROPERTY_ITEM.func_200916_a(RegistryHandler.CREATIVE_TAB);
    }

    public VillagerSlabBlock() {
        super(0);
        this.setRegistryName(RESLOC);
        // Starts from the state container's base state and replaces the default. with() throws if
        // the state container built for this block lacks the facing property.
        BlockState state = this.field_176227_L.func_177621_b();
        state = state.func_206870_a(BlockStateProperties.field_208157_J, Direction.NORTH);
        this.func_180632_j(state);

        BLOCKITEM = new BlockItem(this, PROPERTY_ITEM);
        BLOCKITEM.setRegistryName(RESLOC);
    }

    @Override
    public BlockItem getBlockItem() {
        return BLOCKITEM;
    }

    /**
     * The box spans x and z from 0 to 1 and y from 0 to 0.5. It is the same for every state, so
     * the facing never rotates it.
     */
    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }
}
