/*
 * Tests the trader screen end to end. A right-click on the trader opens the server container and
 * the client screen, and rendering records every string and item stack drawn by the test font and
 * item renderers. Mouse clicks, scrolls and drags go straight to the screen's own input methods,
 * at coordinates measured from its top-left corner. Each test starts from a freshly placed trader
 * whose server and client tile entities are kept apart, so each check reads the side a change must
 * reach.
 */
package a1lic.cubicvillager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import a1lic.cubicvillager.client.gui.screen.inventory.TraderScreen;
import a1lic.cubicvillager.inventory.container.TraderContainer;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

/** The trader screen, from the player's right-click through the screen's own methods. */
class TraderScreenTest {
    // the 276 x 166 screen in the middle of the 427 x 240 window
    private static final int LEFT = 75;
    /**
     * TOP is (240 - 166) / 2 = 37, and LEFT is (427 - 276) / 2 = 75.5 rounded down to 75.
     */
    private static final int TOP = 37;
    private final Game game = new Game();
    private final Minecraft minecraft = Minecraft.func_71410_x();
    private final BlockPos pos = game.placeTrader();
    private final TraderTileEntity trader = game.trader(pos);
    private final TraderTileEntity client = game.clientTrader(pos);

    private TraderScreen open() {
        game.player.rightClickBlock(pos, Direction.UP);
        return (TraderScreen) minecraft.field_71462_r;
    }

    private void render(TraderScreen screen) {
        // Both recorders are cleared first, so each check sees only what this render drew.
        minecraft.fontRenderer.drawn.clear();
        minecraft.itemRenderer.drawn.clear();
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0F);
    }

    private static long visibleButtons(TraderScreen screen) {
        // Counts the children whose visible flag is set; the tests compare this with the number of
        // offers, up to seven.
        return screen.children().stream().filter(button -> button.field_230694_p_).count();
    }

    private static void clickButton(TraderScreen screen, int row) {
        // Clicks the centre of row r: 15 in from the left and 18 + 20r + 10 down from the top, so
        // rows are 20 pixels tall and start 18 down; row 1 is clicked at TOP + 48.
        screen.func_231044_a_(LEFT + 15, TOP + 18 + 20 * row + 10, 0);
    }

    @Test
    void rightClickOpensTheContainerOnTheServerAndTheScreenOnTheClient() {
        TraderScreen screen = open();
        TraderContainer container = (TraderContainer) game.player.field_71070_bA;
        assertSame(trader, container.trader);
        assertSame(client, screen.getContainer().trader);
        // 11 trader slots plus the player's 36 inventory slots.
        assertEquals(11 + 36, container.inventorySlots.size());
        // Slot 2 holds products, so the container refuses even an emerald there.
        assertFalse(container.inventorySlots.get(2).func_75214_a(new ItemStack(Items.EMERALD)));
        assertTrue(container.func_75145_c(game.player));
        render(screen);
        // The texture bound during rendering must be 512 by 256.
        assertEquals(512, minecraft.func_110434_K().bound.getWidth());
        assertEquals(256, minecraft.func_110434_K().bound.getHeight());
    }

    @Test
    void renderingShowsTheLabelsTheLevelAndAButtonWithItsItemsForEachOffer() {
        TraderScreen screen = open();
        render(screen);
        assertTrue(minecraft.fontRenderer.drawn.containsAll(Arrays.asList("Trade", "Select Order", "Villager's", "container.inventory",
                "entity.minecraft.villager." + client.villagerProfession, "merchant.level.1")));
        assertEquals(client.villagerOffers.size(), visibleButtons(screen));
        for (MerchantOffer offer : client.villagerOffers) assertTrue(minecraft.itemRenderer.drawn.contains(offer.func_222200_d()));

        // After fifty ticks with no trade selected, the level text must read 10 exp to next level.
        for (int i = 0; i < 50; i++) {
            game.world.tick();
            render(screen);
        }
        assertTrue(minecraft.fontRenderer.drawn.contains("10 exp to next level"));
        // At 250 exp the screen must show Max Level.
        trader.setExp(250);
        render(screen);
        assertTrue(minecraft.fontRenderer.drawn.contains("Max Level"));
    }

    @Test
    void clickingATradeButtonSelectsItsOfferOnTheServerAndClickingAgainStops() {
        TraderScreen screen = open();
        render(screen);
        clickButton(screen, 0);
        // The click sets the index on both sides without waiting for a tick.
        assertEquals(0, client.getTradeIndex());
        assertEquals(0, trader.getTradeIndex());
        MerchantOffer offer = trader.villagerOffers.get(0);
        trader.func_70299_a(0, Game.price(offer, 1));
        game.tickTo(40);
        assertSame(offer.func_222200_d().func_77973_b(), trader.func_70301_a(2).func_77973_b());

        // Clicking the selected row again sets -1, meaning no trade is selected.
        clickButton(screen, 0);
        assertEquals(-1, client.getTradeIndex());
        assertEquals(-1, trader.getTradeIndex());
    }

    @Test
    void moreThanSevenOffersScrollAndAClickPicksTheOfferShownUnderTheButton() {
        // Nine copies make ten offers, more than the seven buttons shown.
        for (int i = 0; i < 9; i++) trader.villagerOffers.add(trader.villagerOffers.get(0));
        trader.notifyUpdateToClient(true);
        TraderScreen screen = open();
        render(screen);
        assertEquals(7, visibleButtons(screen));

        // One notch of the wheel moves the list down by one, so row 0 now shows offer 1.
        screen.func_231043_a_(200, 100, -1);
        clickButton(screen, 0);
        assertEquals(1, trader.getTradeIndex());

        // Pressing the scrollbar at x 97 and dragging to 69.5 below the list top, halfway down its
        // 139 pixels, must show offset (10 - 7 + 1) / 2 = 2 in row 0.
        screen.func_231044_a_(LEFT + 97, TOP + 20, 0);
        screen.func_231045_a_(LEFT + 97, TOP + 18 + 69.5, 0, 0, 50);
        clickButton(screen, 0);
        assertEquals((trader.villagerOffers.size() - 7 + 1) / 2, trader.getTradeIndex(), "half way down shows the middle of the list");
        screen.func_231044_a_(LEFT + 97, TOP + 20, 0);
        // Dragging to the bottom of the track shows the last seven offers, so row 1 holds offer 10
        // - 6 = 4.
        screen.func_231045_a_(LEFT + 97, TOP + 18 + 139, 0, 0, 137);
        clickButton(screen, 1);
        assertEquals(trader.villagerOffers.size() - 6, trader.getTradeIndex());
    }

    @Test
    void aPriceRaisedByDemandShowsBothCounts() {
        trader.villagerOffers.clear();
        // 20 wheat with demand 10 and multiplier 0.05 becomes 20 + floor(20 * 10 * 0.05) = 30, so
        // both 20 and 30 are drawn.
        trader.villagerOffers.add(new MerchantOffer(new ItemStack(Items.WHEAT, 20), ItemStack.field_190927_a, new ItemStack(Items.EMERALD), 0, 12, 1, 0.05F, 10));
        trader.notifyUpdateToClient(true);
        render(open());
        assertTrue(minecraft.fontRenderer.drawn.containsAll(Arrays.asList("20", "30")));
    }

    @Test
    void tradesOnTheServerReachTheOpenScreen() {
        MerchantOffer offer = trader.villagerOffers.get(0);
        // The trade starts one trade short of 10 exp and reaches it, so more offers must appear as
        // buttons on the open screen, up to seven.
        trader.setExp(10 - offer.func_222210_n());
        TraderScreen screen = open();
        render(screen);
        long before = visibleButtons(screen);
        clickButton(screen, 0);
        trader.func_70299_a(0, Game.price(offer, 1));
        game.tickTo(40);
        assertEquals(10, client.getExp());
        render(screen);
        assertEquals(Math.min(7, trader.villagerOffers.size()), visibleButtons(screen));
        assertTrue(visibleButtons(screen) > before);
    }
}
