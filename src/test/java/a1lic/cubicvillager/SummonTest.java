/*
 * Checks the round trip between a villager entity and the Cubic Villager item. The wand captures a
 * villager into an item stack that carries its type, profession, level, experience, offers and
 * inventory. Placing that item either builds a trader block holding the same data or, on top of
 * two stacked emerald blocks, spawns the villager itself and removes the blocks. It also checks
 * how the two decorative blocks face and what they drop. Each test uses a fresh Game, with helpers
 * that set blocks directly and list the villagers in the world.
 */
package a1lic.cubicvillager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a1lic.cubicvillager.block.IBlockItem;
import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.VillagerData;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

import org.junit.jupiter.api.Test;

/** Villagers turned into items and back, and the decorative blocks. */
class SummonTest {
    private final Game game = new Game();

    /**
     * A villager with fixed, easy-to-check data: a taiga fisherman at level 3 with 80 experience,
     * one offer of 6 cod for 1 emerald, and 4 bread in inventory slot 1. Every round-trip
     * assertion below compares against these values.
     */
    private VillagerEntity fisherman() {
        VillagerEntity villager = new VillagerEntity(EntityType.field_200756_av, game.world);
        villager.func_213753_a(new VillagerData(VillagerType.TAIGA, VillagerProfession.FISHERMAN, 3));
        villager.func_213761_t(80);
        villager.func_213706_dY().add(new MerchantOffer(new ItemStack(Items.COD, 6), ItemStack.field_190927_a, new ItemStack(Items.EMERALD), 0, 12, 5, 0.05F, 0));
        villager.func_213715_ed().func_70299_a(1, new ItemStack(Items.BREAD, 4));
        return villager;
    }

    private List<Entity> villagers() {
        return game.world.getEntities().stream().filter(entity -> entity instanceof VillagerEntity).collect(Collectors.toList());
    }

    private void emeraldBlocks(BlockPos... positions) {
        for (BlockPos pos : positions) game.world.setBlockState(pos, Blocks.EMERALD_BLOCK.func_176223_P());
    }

    @Test
    void theWandTurnsAVillagerIntoAnItemThatPlacesTheSameVillagerBack() {
        VillagerEntity villager = fisherman();
        ItemStack item = game.capture(villager);
        assertFalse(villager.func_70089_S());
        assertTrue(villagers().isEmpty());
        assertSame(RegistryHandler.blockTrader.func_199767_j(), item.func_77973_b());
        List<ITextComponent> tooltip = new ArrayList<>();
        item.func_77973_b().addInformation(item, game.world, tooltip, null);
        // The Exp line pairs the stored 80 with 150, the upper limit of level 3.
        assertEquals(Arrays.asList("Type: biome.minecraft.taiga", "Profession: entity.minecraft.villager.fisherman", "Level: merchant.level.3", "Exp: 80 / 150"),
                tooltip.stream().map(ITextComponent::getString).collect(Collectors.toList()));

        BlockPos pos = game.place(item, Game.GROUND);
        // One tick is needed after placement before the tile entity holds the villager data, as in
        // Game.placeTrader.
        game.world.tick();
        TraderTileEntity trader = game.trader(pos);
        assertSame(VillagerProfession.FISHERMAN, trader.villagerProfession);
        assertSame(VillagerType.TAIGA, trader.villagerType);
        assertEquals(80, trader.getExp());
        assertEquals("1 minecraft:emerald", trader.villagerOffers.get(0).func_222200_d().toString());
        // The bread from slot 1 of the villager's inventory comes back in slot 4 of the trader.
        assertEquals("4 minecraft:bread", trader.func_70301_a(4).toString());

        // A wandering trader can be captured too, but its item's Rglr flag is false.
        assertFalse(game.capture(new WanderingTraderEntity(EntityType.field_220351_aK, game.world)).func_77978_p().func_74767_n("Rglr"));
        game.player.setHeldItem(net.minecraft.util.Hand.MAIN_HAND, new ItemStack(RegistryHandler.itemVillagerWand));
        // Using the wand on the player itself is refused with PASS.
        assertEquals(ActionResultType.PASS, game.player.useItemOnEntity(game.player));
    }

    @Test
    void onTwoEmeraldBlocksTheItemBecomesItsVillagerAgain() {
        BlockPos lower = new BlockPos(0, 1, 0);
        BlockPos upper = new BlockPos(0, 2, 0);
        emeraldBlocks(lower, upper);
        // The item is placed on the upper emerald block, so both blocks below the placed position
        // are emerald.
        BlockPos pos = game.place(game.capture(fisherman()), upper);

        List<Entity> villagers = villagers();
        assertEquals(1, villagers.size());
        VillagerEntity villager = (VillagerEntity) villagers.get(0);
        VillagerData data = villager.func_213700_eh();
        assertSame(VillagerType.TAIGA, data.func_221129_a());
        assertSame(VillagerProfession.FISHERMAN, data.func_221130_b());
        assertEquals(3, data.func_221132_c());
        assertEquals(80, villager.func_213708_dV());
        assertEquals("6 minecraft:cod", villager.func_213706_dY().get(0).func_222218_a().toString());
        assertEquals("4 minecraft:bread", villager.func_213715_ed().func_70301_a(1).toString());
        assertEquals(1.5D, villager.func_226278_cu_());
        // The placed block and both emerald blocks must all be air afterwards, and in survival the
        // two emerald blocks come back as dropped items.
        for (BlockPos gone : new BlockPos[] {pos, upper, lower}) assertSame(Blocks.AIR, game.world.func_180495_p(gone).func_177230_c());
        assertEquals(Arrays.asList("1 minecraft:emerald_block", "1 minecraft:emerald_block"), game.pickUp().stream().map(ItemStack::toString).collect(Collectors.toList()));
    }

    @Test
    void aCreativePlayerKeepsNoEmeraldBlocksAndOneEmeraldBlockIsNotEnough() {
        // In creative the emerald blocks are used up without drops and the held stack keeps its
        // count, so the same one-item stack is reused for the second placement.
        game.player.setCreative(true);
        emeraldBlocks(new BlockPos(0, 1, 0), new BlockPos(0, 2, 0));
        ItemStack item = new ItemStack(RegistryHandler.blockTrader);
        game.place(item, new BlockPos(0, 2, 0));
        assertEquals(1, villagers().size());
        assertTrue(game.pickUp().isEmpty());
        assertEquals(1, item.func_190916_E());

        // A single emerald block under the placement yields an ordinary trader block, and the
        // villager count stays at 1.
        emeraldBlocks(new BlockPos(5, 2, 5));
        BlockPos pos = game.place(item, new BlockPos(5, 2, 5));
        assertEquals(1, villagers().size());
        assertNotNull(game.trader(pos));
    }

    @Test
    void theVacantCubicVillagerAndTheSlabFaceThePlayerAndDropThemselves() {
        // With yaw 180 the player faces north, so each block is expected to face south, back
        // toward the player.
        game.player.field_70177_z = 180F; // facing north
        for (Block block : new Block[] {RegistryHandler.blockVillager, RegistryHandler.blockVillagerSlab}) {
            BlockPos pos = game.place(new ItemStack(block), Game.GROUND);
            assertEquals(Direction.SOUTH, game.world.func_180495_p(pos).func_177229_b(BlockStateProperties.field_208157_J));
            game.player.breakBlock(pos);
            List<ItemStack> drops = game.pickUp();
            assertEquals(1, drops.size());
            // Each block drops exactly one item, the block item it reports through IBlockItem.
            assertSame(((IBlockItem) block).getBlockItem(), drops.get(0).func_77973_b());
        }
    }
}
