/*
 * Defines the vacant villager block and the shared base for TraderBlock: a horizontally oriented
 * block with its own BlockItem. The no-arg constructor is reserved for VillagerBlock itself and
 * does its registration; the int constructor is reserved for subclasses, which must register
 * themselves. Placement stores a direction derived from the placement context in the state
 * property added by the state builder, and loot is always one stack of the block.
 */
package a1lic.cubicvillager.block;

import a1lic.cubicvillager.event.RegistryHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;

public class VillagerBlock extends HorizontalBlock implements IBlockItem {
    private static final String REGNAME = "vacant_cubic_villager";
    private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", REGNAME);
    private static final AbstractBlock.Properties PROPERTY = AbstractBlock.Properties.func_200949_a(Material.field_215711_w, MaterialColor.field_151650_B);
    private static final Item.Properties PROPERTY_ITEM;
    private final BlockItem BLOCKITEM;

    static {
        PROPERTY.func_200947_a(SoundType.field_185848_a);
        PROPERTY.func_200948_a(0.8F, 30.0F);

        PROPERTY_ITEM = new Item.Properties();
        PROPERTY_ITEM.func_200916_a(RegistryHandler.CREATIVE_TAB);
    }

    public VillagerBlock() {
        super(PROPERTY);
        // Any subclass calling this constructor fails here, which keeps registration under RESLOC
        // unique to VillagerBlock.
        if (this.getClass() != VillagerBlock.class) {
            throw new InstantiationError("Can't instantiation child class!");
        }
        this.setRegistryName(RESLOC);
        BlockState state = this.field_176227_L.func_177621_b();
        state = state.func_206870_a(BlockStateProperties.field_208157_J, Direction.NORTH);
        this.func_180632_j(state);

        BLOCKITEM = new BlockItem(this, PROPERTY_ITEM);
        BLOCKITEM.setRegistryName(RESLOC);
    }

    /**
     * The int value is unused; calling this on VillagerBlock itself throws, and BLOCKITEM stays
     * null for the subclass to replace with its own.
     */
    public VillagerBlock(int tag) {
        super(PROPERTY);
        if (this.getClass() == VillagerBlock.class) {
            throw new Error();
        }
        BLOCKITEM = null;
    }

    @Override
    public BlockItem getBlockItem() {
        return BLOCKITEM;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Constructors and func_196258_a set this property, so it must be added here first.
        builder.func_206894_a(BlockStateProperties.field_208157_J);
    }

    @Override
    public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {

        // The loot context is ignored; the drop is always one plain stack of this block.
        List<ItemStack> stacks = new ArrayList<>(1);
        ItemStack drop = new ItemStack(this);
        stacks.add(drop);
        return stacks;
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // The direction from the context is passed through func_176734_d before being stored in
        // the state property.
        Direction dir = context.func_195992_f();
        dir = dir.func_176734_d();
        BlockState state = this.func_176223_P();
        state = state.func_206870_a(BlockStateProperties.field_208157_J, dir);
        return state;
    }
}
