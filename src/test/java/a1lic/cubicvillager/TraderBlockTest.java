/*
 * Takes the Cubic Villager block through a player's use: placing it, the villager it becomes on
 * the server and its copy on the client, timed trades that take a price from an input slot and put
 * the product in slot 2, level-ups that add offers, the hopper item handler's slot rules, and what
 * breaking it drops. The server trader and the client trader are separate tile entities, so tests
 * of syncing read both. Trades follow game time, so tests call tickTo(40) to land on a trade tick
 * instead of counting ticks from placement.
 */
package a1lic.cubicvillager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.merchant.villager.VillagerTrades;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.biome.Biomes;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** The Cubic Villager in a world, as a player meets it. */
class TraderBlockTest {
    @Test
    void placedItFacesThePlayerAndBecomesAVillagerOfTheBiomeOnBothSides() {
        // A desert world, so the trader's villager type must come from the biome it is placed in.
        Game game = new Game(Biomes.DESERT);
        game.player.field_70177_z = 90F; // facing west
        ItemStack stack = new ItemStack(RegistryHandler.blockTrader, 2);
        BlockPos pos = game.place(stack, Game.GROUND);
        // With yaw 90 the player faces west, so the block faces east toward the player, and one of
        // the two items in the stack is used.
        assertEquals(Direction.EAST, game.world.func_180495_p(pos).func_177229_b(BlockStateProperties.field_208157_J));
        assertEquals(1, stack.func_190916_E());
        game.world.tick();

        TraderTileEntity trader = game.trader(pos);
        assertSame(VillagerType.DESERT, trader.villagerType);
        // The profession is random, so any profession with a trade table is accepted, along with
        // one or two starting offers.
        assertTrue(VillagerTrades.field_221239_a.containsKey(trader.villagerProfession));
        assertEquals(1, trader.getVillagerLevelFromExp());
        assertTrue(trader.villagerOffers.size() == 1 || trader.villagerOffers.size() == 2);
        TraderTileEntity client = game.clientTrader(pos);
        assertSame(trader.villagerType, client.villagerType);
        assertSame(trader.villagerProfession, client.villagerProfession);
        // Offers are compared by their product text, since the server and the client hold separate
        // offer objects.
        assertEquals(sold(trader.villagerOffers), sold(client.villagerOffers));
    }

    private static List<String> sold(MerchantOffers offers) {
        return offers.stream().map(offer -> offer.func_222200_d().toString()).collect(Collectors.toList());
    }

    @Test
    void itTakesThePriceAndPutsTheProductOnceEveryFortyTicksAtLevelOne() {
        Game game = new Game();
        BlockPos pos = game.placeTrader();
        TraderTileEntity trader = game.trader(pos);
        MerchantOffer offer = trader.villagerOffers.get(0);
        // Slots 0 and 7 each get exactly one price; the first trade tick must take the one in slot
        // 0 and put the product in slot 2.
        trader.func_70299_a(0, Game.price(offer, 1));
        trader.func_70299_a(7, Game.price(offer, 1));
        trader.setTradeIndex(0);
        game.tickTo(40);
        assertEquals(offer.func_222200_d().func_190916_E(), trader.func_70301_a(2).func_190916_E());
        assertSame(offer.func_222200_d().func_77973_b(), trader.func_70301_a(2).func_77973_b());
        assertTrue(trader.func_70301_a(0).func_190926_b());
        // For 39 ticks after the first trade nothing more is taken; the 40th tick takes the price
        // in slot 7 and doubles the product count in slot 2.
        game.tick(39);
        assertFalse(trader.func_70301_a(7).func_190926_b());
        game.tick(1);
        assertTrue(trader.func_70301_a(7).func_190926_b());
        assertEquals(2 * offer.func_222200_d().func_190916_E(), trader.func_70301_a(2).func_190916_E());
    }

    @Test
    void eachTradeGivesItsOffersExpAndCrossingTenAddsTheNextLevelsOffersForTheOpenScreen() {
        Game game = new Game();
        BlockPos pos = game.placeTrader();
        TraderTileEntity trader = game.trader(pos);
        TraderTileEntity client = game.clientTrader(pos);
        MerchantOffer offer = trader.villagerOffers.get(0);
        int exp = offer.func_222210_n();
        // Starting at 11 - 2e, where e is the offer's exp, and paying two prices gives 11 - e
        // after the first trade and 11 after the second, which must reach level 2. For example,
        // with e = 2 the exp goes 7, 9, 11.
        trader.setExp(11 - 2 * exp);
        // The screen is opened before trading, so the client copy is what an open screen shows.
        game.player.rightClickBlock(pos, Direction.UP);
        trader.func_70299_a(0, Game.price(offer, 2));
        trader.setTradeIndex(0);
        int levelOneOffers = trader.villagerOffers.size();
        MerchantOffers clientOffers = client.villagerOffers;

        game.tickTo(40);
        assertEquals(11 - exp, trader.getExp());
        assertEquals(11 - exp, client.getExp());
        // The same MerchantOffers instance on the client shows that the first trade sent only the
        // exp, not a new offer list.
        assertSame(clientOffers, client.villagerOffers, "while the level holds only the exp is sent");

        game.tickTo(40);
        assertEquals(11, trader.getExp());
        assertEquals(2, trader.getVillagerLevelFromExp());
        assertTrue(trader.villagerOffers.size() > levelOneOffers);
        assertEquals(sold(trader.villagerOffers), sold(client.villagerOffers));
    }

    @Test
    void hoppersInsertIntoEverySlotButTheProductAndExtractOnlyTheProduct() {
        Game game = new Game();
        TraderTileEntity trader = game.trader(game.placeTrader());
        // The handler is taken from the UP side, the side a hopper above would use.
        IItemHandler handler = trader.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.UP).orElse(null);

        ItemStack emeralds = new ItemStack(Items.EMERALD, 5);
        // Slot 2, the product slot, refuses input and returns the very stack it was given.
        assertSame(emeralds, handler.insertItem(2, emeralds, false));
        assertTrue(handler.insertItem(4, new ItemStack(Items.WHEAT, 10), true).func_190926_b());
        assertTrue(trader.func_70301_a(4).func_190926_b(), "simulating changes nothing");
        handler.insertItem(4, new ItemStack(Items.WHEAT, 10), false);
        // Slot 4 already holds 10 wheat, so 60 more fills it to 64 and the other 6 are returned.
        ItemStack rest = handler.insertItem(4, new ItemStack(Items.WHEAT, 60), false);
        assertEquals(64, trader.func_70301_a(4).func_190916_E());
        assertEquals(6, rest.func_190916_E());
        ItemStack apple = new ItemStack(Items.APPLE);
        // An apple offered to slot 4 comes back whole, because the slot already holds wheat.
        assertSame(apple, handler.insertItem(4, apple, false));

        trader.func_70299_a(2, new ItemStack(Items.BREAD, 5));
        // Nothing can be taken from slot 4; only slot 2 can be drained.
        assertTrue(handler.extractItem(4, 10, false).func_190926_b());
        // Simulated extraction reports 3 but leaves all 5 bread; the real extractions then take 3,
        // and then the last 2 even though 10 are asked for.
        assertEquals(3, handler.extractItem(2, 3, true).func_190916_E());
        assertEquals(5, trader.func_70301_a(2).func_190916_E());
        assertEquals(3, handler.extractItem(2, 3, false).func_190916_E());
        assertEquals(2, handler.extractItem(2, 10, false).func_190916_E());
        assertTrue(trader.func_70301_a(2).func_190926_b());
    }

    @Test
    void aPlainBreakDropsABareItemAndTheTradersInventory() {
        Game game = new Game();
        BlockPos pos = game.placeTrader();
        game.trader(pos).func_70299_a(5, new ItemStack(Items.APPLE, 3));
        // Breaking it without sneaking and with an empty hand drops the inventory first, then a
        // block item with no tag, and removes the tile entity.
        game.player.breakBlock(pos);
        List<ItemStack> drops = game.pickUp();
        assertEquals(2, drops.size());
        assertEquals("3 minecraft:apple", drops.get(0).toString());
        assertSame(RegistryHandler.blockTrader.func_199767_j(), drops.get(1).func_77973_b());
        assertNull(drops.get(1).func_77978_p());
        assertNull(game.world.func_175625_s(pos));
    }

    @Test
    void sneakingOrHoldingTheWandKeepsTheVillagerAndPlacingItBringsItBack() {
        Game game = new Game();
        List<ItemStack> kept = new ArrayList<>();
        // Runs twice, first sneaking with an empty hand, then standing with the wand; both times
        // the dropped item's tag must keep the villager's data.
        for (boolean sneak : new boolean[] {true, false}) {
            BlockPos pos = game.placeTrader();
            TraderTileEntity trader = game.trader(pos);
            // 75 exp lies within level 3, as the tooltip's 75 / 150 below shows.
            trader.setExp(75);
            trader.func_70299_a(5, new ItemStack(Items.APPLE, 3));
            game.player.setSneaking(sneak);
            game.player.setHeldItem(Hand.MAIN_HAND, sneak ? ItemStack.field_190927_a : new ItemStack(RegistryHandler.itemVillagerWand));
            game.player.breakBlock(pos);
            List<ItemStack> drops = game.pickUp();
            assertEquals("3 minecraft:apple", drops.get(0).toString());
            CompoundNBT tag = drops.get(1).func_77978_p();
            for (String key : new String[] {"Rglr", "Type", "Prof", "Exp", "Ofer", "Sel", "Items"}) assertTrue(tag.func_74764_b(key), key);
            assertEquals(trader.villagerProfession.getRegistryName().toString(), tag.func_74779_i("Prof"));
            assertEquals(75, tag.func_74762_e("Exp"));
            kept.add(drops.get(1));
        }
        // Reset so the later placement is made while standing.
        game.player.setSneaking(false);

        List<ITextComponent> tooltip = new ArrayList<>();
        ItemStack item = kept.get(0);
        item.func_77973_b().addInformation(item, game.world, tooltip, null);
        // The expected key is built from the stored profession name by swapping its prefix, so
        // minecraft:farmer becomes entity.minecraft.villager.farmer.
        String profession = item.func_77978_p().func_74779_i("Prof").replace("minecraft:", "entity.minecraft.villager.");
        assertEquals(Arrays.asList("Type: biome.minecraft.plains", "Profession: " + profession, "Level: merchant.level.3", "Exp: 75 / 150"),
                tooltip.stream().map(ITextComponent::getString).collect(Collectors.toList()));

        // The offers stored in the tag are read first, so the placed trader's offers can be
        // compared with them.
        MerchantOffers offers = new MerchantOffers(item.func_77978_p().func_74775_l("Ofer"));
        BlockPos pos = game.place(item, new BlockPos(5, 1, 5));
        game.world.tick();
        TraderTileEntity back = game.trader(pos);
        // The profession's string form is the bare name, so adding the prefix must rebuild the key
        // taken from the tag.
        assertEquals(profession, "entity.minecraft.villager." + back.villagerProfession);
        assertEquals(75, back.getExp());
        assertEquals(sold(offers), sold(back.villagerOffers));
        assertNotNull(game.clientTrader(pos));
    }
}
