/*
 * Drives placed Cubic Villager trader blocks through a Game harness and checks the trading rules
 * by filling slots, advancing ticks and reading stacks back. Each trading test builds its trader
 * with the trader helper, which replaces the offers and selects the first one, then asserts what
 * was taken from the price slots and what reached slot 2. Checks later in a test depend on stacks
 * left by earlier steps, so the steps within one test must run in their written order.
 */
package a1lic.cubicvillager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a1lic.cubicvillager.tileentity.TraderTileEntity;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

import org.junit.jupiter.api.Test;

/** The rules the trading rests on: prices, the product slot, the slot map, levels and intervals. */
class TradingRulesTest {
    /**
     * JUnit 5 creates a new test instance for each test method by default, so every test gets its
     * own Game and world.
     */
    private final Game game = new Game();

    /**
     * Every offer made here yields one item of the product, so each completed trade adds exactly
     * one to the product slot.
     */
    private static MerchantOffer offer(ItemStack first, ItemStack second, Item product) {
        return new MerchantOffer(first, second, new ItemStack(product), 0, 12, 1, 0.05F, 0);
    }

    /** A placed Cubic Villager with these offers, the first one selected. */
    private TraderTileEntity trader(MerchantOffer... offers) {
        TraderTileEntity trader = game.trader(game.placeTrader());
        trader.villagerOffers = new MerchantOffers();
        for (MerchantOffer offer : offers) trader.villagerOffers.add(offer);
        // Called only after the new list is filled, so index 0 names its first offer.
        trader.setTradeIndex(0);
        return trader;
    }

    @Test
    void twoDifferentPricesAreBothTakenAndOneItemInBothIsTakenAsTheirSum() {
        TraderTileEntity trader = trader(offer(new ItemStack(Items.WHEAT, 2), new ItemStack(Items.APPLE, 1), Items.EMERALD),
                offer(new ItemStack(Items.WHEAT, 3), new ItemStack(Items.WHEAT, 2), Items.BREAD));
        trader.func_70299_a(0, new ItemStack(Items.WHEAT, 2));
        game.tickTo(40);
        assertEquals(2, trader.func_70301_a(0).func_190916_E(), "waits for the second price");
        trader.func_70299_a(1, new ItemStack(Items.APPLE, 1));
        game.tickTo(40);
        assertTrue(trader.func_70301_a(0).func_190926_b());
        assertTrue(trader.func_70301_a(1).func_190926_b());
        assertEquals("1 minecraft:emerald", trader.func_70304_b(2).toString());

        // Switches to the second offer, which asks for 3 wheat and 2 wheat, so wheat has to be
        // present as the sum, 5.
        trader.setTradeIndex(1);
        trader.func_70299_a(0, new ItemStack(Items.WHEAT, 4));
        game.tickTo(40);
        assertEquals(4, trader.func_70301_a(0).func_190916_E(), "4 wheat is short of 3 + 2");
        // With slot 3 there are 7 wheat in all; the 5 taken are all 4 from slot 0 and 1 from slot
        // 3, which leaves 2 there.
        trader.func_70299_a(3, new ItemStack(Items.WHEAT, 3));
        game.tickTo(40);
        assertTrue(trader.func_70301_a(0).func_190926_b());
        assertEquals(2, trader.func_70301_a(3).func_190916_E());
        assertEquals("1 minecraft:bread", trader.func_70301_a(2).toString());
    }

    @Test
    void theProductWaitsWhileItsSlotHoldsAnotherItemOrWouldOverflow() {
        TraderTileEntity trader = trader(offer(new ItemStack(Items.WHEAT, 1), ItemStack.field_190927_a, Items.EMERALD));
        trader.func_70299_a(0, new ItemStack(Items.WHEAT, 10));
        // Bread already in the product slot blocks an emerald product, so all 10 wheat stay.
        trader.func_70299_a(2, new ItemStack(Items.BREAD, 1));
        game.tickTo(40);
        assertEquals(10, trader.func_70301_a(0).func_190916_E());
        // A full stack of 64 emeralds leaves no room for one more, so nothing is traded.
        trader.func_70299_a(2, new ItemStack(Items.EMERALD, 64));
        game.tickTo(40);
        assertEquals(10, trader.func_70301_a(0).func_190916_E());
        // With 63 there is room for exactly one: wheat drops from 10 to 9, the stack reaches 64,
        // and trading then stops again.
        trader.func_70299_a(2, new ItemStack(Items.EMERALD, 63));
        game.tickTo(40);
        assertEquals(9, trader.func_70301_a(0).func_190916_E());
        assertEquals(64, trader.func_70301_a(2).func_190916_E());
    }

    @Test
    void theSlotMapFollowsSlotsChangedAfterTheOfferWasSelected() {
        TraderTileEntity trader = trader(offer(new ItemStack(Items.WHEAT, 2), ItemStack.field_190927_a, Items.EMERALD));
        // The item-handler capability is the hopper's view of the trader, and its slot numbers
        // match the slots read back by the inventory calls.
        IItemHandlerModifiable hopper = (IItemHandlerModifiable) trader.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).orElse(null);
        hopper.insertItem(6, new ItemStack(Items.WHEAT, 2), false);
        // Slot 6 gets wheat and is then overwritten with apples before any tick, so the trade must
        // go by what slot 6 holds now.
        hopper.setStackInSlot(6, new ItemStack(Items.APPLE, 5));
        game.tickTo(40);
        assertEquals(5, trader.func_70301_a(6).func_190916_E(), "apples are no price");
        assertTrue(trader.func_70301_a(2).func_190926_b());
        // 3 wheat in slot 9 covers the price of 2, which leaves 1 and yields one emerald.
        hopper.insertItem(9, new ItemStack(Items.WHEAT, 3), false);
        game.tickTo(40);
        assertEquals(1, trader.func_70301_a(9).func_190916_E());
        assertEquals(1, trader.func_70301_a(2).func_190916_E());
    }

    @Test
    void aTradeSelectedWithItsPriceInsideGoesOnWhenTheWorldIsLoadedAgain() {
        // The price goes into slot 4 before any tick, so the trade has not yet run when the tile
        // entities are reloaded.
        trader(offer(new ItemStack(Items.WHEAT, 2), ItemStack.field_190927_a, Items.EMERALD)).func_70299_a(4, new ItemStack(Items.WHEAT, 2));
        game.world.reloadTileEntities();
        // Fetched afresh after the reload at GROUND.up(), the position this test expects
        // placeTrader to have used.
        TraderTileEntity loaded = game.trader(Game.GROUND.up());
        game.tickTo(40);
        assertTrue(loaded.func_70301_a(4).func_190926_b());
        assertEquals("1 minecraft:emerald", loaded.func_70301_a(2).toString());
    }

    @Test
    void theLevelRisesAtTenSeventyOneHundredFiftyAndTwoHundredFiftyExp() {
        TraderTileEntity trader = trader();
        // Each row holds exp, the expected level and the exp left to the next level; for example,
        // 70 exp is level 3 with 150 - 70 = 80 left, and 250 exp is level 5 with 0 left.
        int[][] expLevelLeft = {{9, 1, 1}, {10, 2, 60}, {69, 2, 1}, {70, 3, 80}, {149, 3, 1}, {150, 4, 100}, {249, 4, 1}, {250, 5, 0}};
        for (int[] row : expLevelLeft) {
            trader.setExp(row[0]);
            assertEquals(row[1], trader.getVillagerLevelFromExp(), "level at " + row[0]);
            assertEquals(row[2], trader.getVillagerLeftToNextLevel(), "left at " + row[0]);
        }
    }

    @Test
    void aTopLevelVillagerTradesEveryTickAndAWanderingTraderEveryFifth() {
        TraderTileEntity trader = trader(offer(new ItemStack(Items.WHEAT, 1), ItemStack.field_190927_a, Items.EMERALD));
        // According to the level test, 250 exp is level 5, the top row there.
        trader.setExp(250);
        game.tickTo(40);
        trader.func_70299_a(0, new ItemStack(Items.WHEAT, 64));
        // With 64 wheat and a price of one wheat, a trade on every one of the 40 ticks gives 40
        // emeralds.
        game.tick(40);
        assertEquals(40, trader.func_70301_a(2).func_190916_E());

        // The captured wandering trader becomes a second trader block at (3, 1, 3); its offers are
        // added to instead of replaced, unlike in the trader helper.
        BlockPos pos = game.place(game.capture(new WanderingTraderEntity(EntityType.field_220351_aK, game.world)), new BlockPos(3, 1, 3));
        TraderTileEntity wandering = game.trader(pos);
        wandering.villagerOffers.add(offer(new ItemStack(Items.WHEAT, 1), ItemStack.field_190927_a, Items.EMERALD));
        wandering.setTradeIndex(0);
        game.tickTo(40);
        wandering.func_70299_a(0, new ItemStack(Items.WHEAT, 64));
        game.tick(40);
        // A trade on every fifth tick over the same 40 ticks gives 40 / 5 = 8 emeralds.
        assertEquals(8, wandering.func_70301_a(2).func_190916_E());
    }
}
