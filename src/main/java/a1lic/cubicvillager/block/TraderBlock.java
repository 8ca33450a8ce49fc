/*
 * Defines the occupied trader block, a VillagerBlock subclass whose TraderTileEntity holds
 * villager data and a trade inventory. Placing a stack copies its NBT into the tile entity. If the
 * two blocks beneath are both tagged as emerald storage blocks, the tile entity instead spawns a
 * villager and all three blocks are removed. Using the block on the server pushes the tile
 * entity's update packet to the player before opening the tile entity as a container. Its loot is
 * one stack of itself that can carry the tile entity's metadata, which the client tooltip shows as
 * type, profession, level and experience.
 */
package a1lic.cubicvillager.block;

import a1lic.cubicvillager.client.render.tileentity.TraderTileEntityRenderer;
import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.AbstractVillagerEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.Tags;
import net.minecraftforge.fml.network.NetworkHooks;

public final class TraderBlock extends VillagerBlock {
    private static final String REGNAME = "cubic_villager";
    private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", REGNAME);
    private static final AbstractBlock.Properties PROPERTY = AbstractBlock.Properties.func_200949_a(Material.field_151576_e, MaterialColor.field_151650_B);
    private static final Item.Properties PROPERTY_ITEM;
    /**
     * Item form of this block, built in the constructor from PROPERTY_ITEM and registered under
     * the same RESLOC; the inherited VillagerBlock field stays null because the int constructor
     * sets it so.
     */
    private final BlockItem BLOCKITEM;

    static {
        PROPERTY.func_200947_a(SoundType.field_185848_a);
        PROPERTY.func_200948_a(0.8F, 30.0F);

        PROPERTY_ITEM = new Item.Properties();
        PROPERTY_ITEM.func_200916_a(RegistryHandler.CREATIVE_TAB);
        // The item form is drawn by TraderTileEntityRenderer.ISTER, which matters because the
        // block itself reports BlockRenderType.INVISIBLE.
        PROPERTY_ITEM.setISTER(() -> TraderTileEntityRenderer.ISTER::new);
    }

    /**
     * The six arguments describe a box inset 0.1 on each horizontal side and spanning the full
     * height from 0 to 1.
     */
    private final VoxelShape SHAPE = VoxelShapes.func_197873_a(0.1D, 0.D, 0.1D, 0.9D, 1D, 0.9D);

    public TraderBlock() {
        // The int constructor of VillagerBlock is the only one a subclass may use; the no-arg one
        // throws for any class other than VillagerBlock, and this one skips the parent's
        // registration so it can be done here.
        super(0);
        this.setRegistryName(RESLOC);
        // The property set to NORTH here must be the one VillagerBlock adds in its state builder,
        // or the state change would fail.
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

    @Override
    public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
        // Without a TraderTileEntity in the loot context nothing drops at all, not even the block
        // itself.
        TileEntity te = builder.func_216019_b(LootParameters.field_216288_h);
        if (!(te instanceof TraderTileEntity)) {
            return Collections.EMPTY_LIST;
        }
        ItemStack drop = new ItemStack(this);

        // keepData stays false unless a player is the loot entity; then it is true when the wand
        // is held, and otherwise comes from the player's func_226563_dT_ result.
        boolean keepData = false;
        Entity entity = builder.func_216019_b(LootParameters.field_216281_a);
        if (entity instanceof PlayerEntity) {
            // The main hand is checked first, and the off hand only when the main hand is empty,
            // so a non-wand item in the main hand hides a wand in the off hand.
            ItemStack chk = ((LivingEntity)entity).func_184586_b(Hand.MAIN_HAND);
            if (chk.func_190926_b()) {
                chk = ((LivingEntity)entity).func_184586_b(Hand.OFF_HAND);
            }
            boolean notWand;
            if (chk.func_190926_b()) {
                notWand = true;
            } else {
                Item item = chk.func_77973_b();
                notWand = item != RegistryHandler.itemVillagerWand;
            }
            if (notWand) {
                keepData = ((PlayerEntity)entity).func_226563_dT_();
            } else {
                keepData = true;
            }
        }
        if (keepData) {
            // The tile entity's metadata goes into the dropped stack's tag, which func_180633_a
            // later reads back with readMetadatas when the stack is placed.
            CompoundNBT tag = drop.func_196082_o();
            ((TraderTileEntity)te).writeMetadatas(tag, true);

            ((TraderTileEntity)te).func_174888_l();
        }

        // Exactly one stack is returned, whether it carries metadata or not.
        List<ItemStack> list = new ArrayList<>(1);
        list.add(drop);
        return list;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void func_190948_a(ItemStack stack, IBlockReader worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        super.func_190948_a(stack,worldIn,tooltip,flagIn);
        // A stack with no tag shows only the inherited tooltip lines.
        CompoundNBT tag = stack.func_77978_p();
        if (tag == null) {
            return;
        }
        if (tag.func_74764_b("Type")) {
            String typeString = tag.func_74779_i("Type");
            // For example a Type of "minecraft:plains" becomes the key "biome.minecraft.plains",
            // which is translated and inserted into the "item.cubicvillager.type" line.
            ResourceLocation regname = new ResourceLocation(typeString);
            String regNamespace = regname.func_110624_b();
            String regPath = regname.func_110623_a();
            typeString = String.format("biome.%s.%s", regNamespace, regPath);
            typeString = I18n.func_135052_a(typeString);
            ITextComponent typeTip = new TranslationTextComponent("item.cubicvillager.type", typeString);
            tooltip.add(typeTip);
        }
        if (tag.func_74764_b("Prof")) {
            String profString = tag.func_74779_i("Prof");
            // For example a Prof of "minecraft:farmer" becomes the key
            // "entity.minecraft.villager.farmer" before translation.
            ResourceLocation regname = new ResourceLocation(profString);
            String regNamespace = regname.func_110624_b();
            String regPath = regname.func_110623_a();
            profString = String.format("entity.%s.villager.%s", regNamespace, regPath);
            profString = I18n.func_135052_a(profString);
            ITextComponent profTip = new TranslationTextComponent("item.cubicvillager.profession", profString);
            tooltip.add(profTip);
        }
        if (tag.func_74764_b("Exp")) {
            int exp = tag.func_74762_e("Exp");
            int level;
            int next;
            // The thresholds 10, 70, 150 and 250 split experience into five levels; for example
            // Exp 100 fails the first two tests, passes exp < 150, and shows level 3 with 150 as
            // the next threshold.
            if (exp < 10) {
                level = 1;
                next = 10;
            } else if (exp < 70) {
                level = 2;
                next = 70;
            } else if (exp < 150) {
                level = 3;
                next = 150;
            } else if (exp < 250) {
                level = 4;
                next = 250;
            } else {
                level = 5;
                // -1 marks the top level, which has no next threshold and picks the "exp_nonext"
                // line instead of showing a target.
                next = -1;
            }
            String levelString = String.format("merchant.level.%d", level);
            levelString = I18n.func_135052_a(levelString);
            ITextComponent levelTip = new TranslationTextComponent("item.cubicvillager.level", levelString);
            tooltip.add(levelTip);
            ITextComponent expTip;
            if (next == -1) {
                expTip = new TranslationTextComponent("item.cubicvillager.exp_nonext", exp);
            } else {
                expTip = new TranslationTextComponent("item.cubicvillager.exp", exp, next);
            }
            tooltip.add(expTip);
        }
    }

    //-------------------------------------------------------------
    // Events
    //-------------------------------------------------------------

    @Override
    public INamedContainerProvider func_220052_b(BlockState state, World worldIn, BlockPos pos) {
        // A null result means func_225533_a_ opens no screen for this position.
        TileEntity te = worldIn.func_175625_s(pos);
        return (te instanceof TraderTileEntity) ? (TraderTileEntity) te : null;
    }

    //-------------------------------------------------------------
    // Rendering
    //-------------------------------------------------------------

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        // With INVISIBLE the block model is not drawn, so the block's look is left to
        // TraderTileEntityRenderer.
        return BlockRenderType.INVISIBLE;
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        return SHAPE;
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult trace) {
        // All work happens on the server; the client branch does nothing but still returns
        // SUCCESS.
        if (worldIn instanceof ServerWorld) {
            TileEntity tile = worldIn.func_175625_s(pos);
            if (tile instanceof TraderTileEntity) {
                // The cast below relies on players in a ServerWorld being ServerPlayerEntity.
                // Sending the tile entity's update packet before openGui gives this player its
                // current data ahead of the container.
                SUpdateTileEntityPacket pkt = tile.func_189518_D_();
                assert pkt != null;
                ((ServerPlayerEntity)player).field_71135_a.func_147359_a(pkt);
            }
            INamedContainerProvider prov = this.func_220052_b(state, worldIn, pos);
            if (prov != null) {
                NetworkHooks.openGui((ServerPlayerEntity)player, prov, pos);
            }
        }
        return ActionResultType.SUCCESS;
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Placement logic runs only on the server; clients return at once.
        if (!(worldIn instanceof ServerWorld)) { return; }
        TileEntity tileentity = worldIn.func_175625_s(pos);
        if (!(tileentity instanceof TraderTileEntity)) { return; }
        // An empty stack or one with no tag leaves the new tile entity with its default metadata.
        if (!stack.func_190926_b()) {
            CompoundNBT tag = stack.func_77978_p();
            if (tag != null) {
                ((TraderTileEntity)tileentity).readMetadatas(tag);
            }
        }

        // pos1 is one block below pos and pos2 two below; both must carry the emerald storage tag
        // to trigger the conversion below.
        BlockPos pos1 = pos.func_177977_b();
        BlockPos pos2 = pos.func_177979_c(2);
        BlockState digDownState = worldIn.func_180495_p(pos1);
        Block block1 = digDownState.func_177230_c();
        digDownState = worldIn.func_180495_p(pos2);
        Block block2 = digDownState.func_177230_c();
        int emeraldCount = 0;
        boolean isEmerald = Tags.Blocks.STORAGE_BLOCKS_EMERALD.func_230235_a_(block1);
        if (isEmerald) {
            emeraldCount++;
        }
        isEmerald = Tags.Blocks.STORAGE_BLOCKS_EMERALD.func_230235_a_(block2);
        if (isEmerald) {
            emeraldCount++;
        }
        // With zero or one emerald block below, the block stays placed and
        // notifyUpdateToClient(true) sends its newly read metadata to clients.
        if (emeraldCount != 2) {
            ((TraderTileEntity)tileentity).notifyUpdateToClient(true);
            return;
        }
        // The villager is built from the tile entity's metadata and spawned before any block is
        // removed, so it is created while that data still exists.
        AbstractVillagerEntity villager = ((TraderTileEntity)tileentity).createVillagerEntity(-2);
        worldIn.func_217376_c(villager);
        // drop starts false for any placer that is not a player, so those placements destroy the
        // emerald blocks without dropping them; for a player it is the negation of func_184812_l_.
        boolean drop = placer instanceof PlayerEntity;
        if (drop) {
            drop = !((PlayerEntity)placer).func_184812_l_();
        }
        ((TraderTileEntity)tileentity).func_174888_l();
        // The trader block itself never drops; only the two emerald blocks follow the drop flag.
        worldIn.func_175655_b(pos, false);
        worldIn.func_175655_b(pos1, drop);
        worldIn.func_175655_b(pos2, drop);
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // When the block is replaced, the trade inventory's items are dropped at pos before the
        // tile entity is removed, so they are not lost with it.
        TileEntity tileentity = worldIn.func_175625_s(pos);
        if (tileentity instanceof TraderTileEntity) {
            IInventory inventory = ((TraderTileEntity) tileentity).getTradeInventory();
            InventoryHelper.func_180175_a(worldIn, pos, inventory);
        }
        if (tileentity != null) {
            worldIn.func_175713_t(pos);
        }
    }

    //-------------------------------------------------------------
    // Block Specification
    //-------------------------------------------------------------

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        // A plain IBlockReader that is not a World yields a tile entity built with a null world.
        return new TraderTileEntity(world instanceof World ? (World) world : null);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // Every state of this block has a tile entity; createTileEntity and the methods above all
        // rely on it.
        return true;
    }


}
