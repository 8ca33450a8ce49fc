// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.player;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player on the server, with its twin on the client; its actions are done as the game does them for a user. */
public class ServerPlayerEntity extends PlayerEntity {
    public final ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler(this);
    public final ClientPlayerEntity client;

    /**
     * The constructor takes only a world, builds a client twin and points the Minecraft client
     * singleton at that twin and its world; the game's ServerPlayerEntity takes a server, world,
     * game profile and interaction manager, and the server never sets client fields.
     */
    public ServerPlayerEntity(ServerWorld world) {
        super(world);
        this.client = new ClientPlayerEntity(world.client, this);
        join(world);
    }

    private void join(ServerWorld world) {
        field_70170_p = world;
        client.field_70170_p = world.client;
        world.func_217369_A().add(this);
        Minecraft.func_71410_x().field_71441_e = world.client;
        Minecraft.func_71410_x().field_71439_g = client;
    }

    /** Right-click on a face of a block: the block's own action first, else the held block item places its block. */
    public ActionResultType rightClickBlock(BlockPos pos, Direction face) {
        BlockState state = field_70170_p.func_180495_p(pos);
        ItemStack held = func_184586_b(Hand.MAIN_HAND);
        if (!func_226563_dT_() || held.func_190926_b()) {
            ActionResultType result = state.func_177230_c().func_225533_a_(state, field_70170_p, pos, this, Hand.MAIN_HAND, new BlockRayTraceResult(pos, face));
            if (result != ActionResultType.PASS) return result;
        }
        if (!(held.func_77973_b() instanceof BlockItem)) return ActionResultType.PASS;
        return ((BlockItem) held.func_77973_b()).place(new BlockItemUseContext(this, held, pos.offset(face)));
    }

    /** Breaks a block; unless creative, its drops fall as item entities. */
    public void breakBlock(BlockPos pos) {
        BlockState state = field_70170_p.func_180495_p(pos);
        TileEntity te = field_70170_p.func_175625_s(pos);
        field_70170_p.setBlockState(pos, Blocks.AIR.func_176223_P());
        if (func_184812_l_()) return;
        LootContext.Builder builder = new LootContext.Builder((ServerWorld) field_70170_p).withParameter(LootParameters.field_216288_h, te).withParameter(LootParameters.field_216281_a, this);
        for (ItemStack drop : state.func_177230_c().func_220076_a(state, builder)) Block.spawnAsEntity(field_70170_p, pos, drop);
    }

    public ActionResultType useItemOnEntity(LivingEntity target) {
        ItemStack held = func_184586_b(Hand.MAIN_HAND);
        return held.func_77973_b().func_111207_a(held, this, target, Hand.MAIN_HAND);
    }

    public void changeDimension(ServerWorld destination) {
        ServerWorld from = (ServerWorld) field_70170_p;
        from.func_217369_A().remove(this);
        join(destination);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.func_234923_W_(), destination.func_234923_W_()));
    }
}
