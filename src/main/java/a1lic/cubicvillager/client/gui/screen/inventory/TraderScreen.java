/*
 * Draws the trading GUI for a TraderTileEntity. The left column holds up to seven offer rows and a
 * scrollbar; the right side holds labels and a villager XP bar. In each frame, render draws the
 * background, the XP bar, the visible offer items and tooltips. The foreground pass draws text
 * whose level line switches between level name and experience-to-next-level. Scrolling and
 * dragging change topIndex, the first visible offer, and each of the seven fixed buttons stands
 * for offer buttonIndex + topIndex. Clicking a button stores the selection on the tile entity and
 * sends it to the server in a TradeIndexMessage.
 */
package a1lic.cubicvillager.client.gui.screen.inventory;

import a1lic.cubicvillager.inventory.container.TraderContainer;
import a1lic.cubicvillager.network.TradeIndexMessage;
import a1lic.cubicvillager.tileentity.TraderTileEntity;
import a1lic.cubicvillager.tool.network.PacketTool;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class TraderScreen extends ContainerScreen<TraderContainer> {
	private static final ResourceLocation TRADER_SCREEN = new ResourceLocation("cubicvillager", "textures/gui/container/trader_block.png");
	private final String traderTitle;
	private final String traderSelect;
	private final String traderInventory;
	private final String playerInventory;
	private final String maxLevel;
	private final String profession;
	private final String[] levelNames;
	private final TraderTileEntity trader;
	/**
	 * Holds the seven row buttons built in init, in index order; render walks them for tooltips
	 * and visibility.
	 */
	private final List<TradeButton> buttons;
	/**
	 * Fetched in init, so every draw helper depends on init having run first.
	 */
	private TextureManager manager;

	/** Which Merchant offer is selected. */
	private int selectedIndex;
	/** Index of top visible offer. */
	private int topIndex;
	/**
	 * Set only by a mouse press on the scrollbar strip while more than seven offers exist;
	 * mouseDragged scrolls only while it is true.
	 */
	private boolean inDrag;

	//レベル名表示用カウンター
	private int levelRankTick;
	/**
	 * World game time at which levelRankTick last advanced, so the counter moves once per game
	 * tick rather than once per frame.
	 */
	private long lastRenderedTick;
	//次レベルの経験値表示をキャッシュ
	private int cachedExpValue;
	private String cachedNextLevel;
	/**
	 * Latest MatrixStack handed in by a render call; the helper draw methods use it instead of
	 * taking it as a parameter.
	 */
	private MatrixStack stack;

	public TraderScreen(final TraderContainer screenContainer, final PlayerInventory inv, final ITextComponent titleIn) {
		super(screenContainer, inv, titleIn);

		this.traderTitle = I18n.func_135052_a("container.cubicvillager.trader");
		this.traderSelect = I18n.func_135052_a("container.cubicvillager.tradersel");
		this.traderInventory = I18n.func_135052_a("container.cubicvillager.traderinv");
		this.playerInventory = I18n.func_135052_a("container.inventory");

		this.maxLevel = I18n.func_135052_a("container.cubicvillager.maxlv");
		// Starting at -1 means the first pass with a non-negative experience value always builds
		// the next-level text.
		this.cachedExpValue = -1;

		this.trader = screenContainer.trader;
		if(this.trader.isRegularVillager) {
			final ResourceLocation regname = this.trader.villagerProfession.getRegistryName();
			assert regname != null;
			final String regNamespace = regname.func_110624_b();
			final String regPath = regname.func_110623_a();
			// For example a registry name minecraft:farmer gives the key
			// entity.minecraft.villager.farmer.
			final String profession = String.format("entity.%s.villager.%s", regNamespace, regPath);
			this.profession = I18n.func_135052_a(profession);
		} else {
			this.profession = I18n.func_135052_a("entity.minecraft.wandering_trader");
		}

		this.levelNames = new String[5];
		// Loads keys merchant.level.1 to merchant.level.5, so index 0 holds the name for level 1.
		for(int levelnum = 0; levelnum < 5; levelnum++) {
			final String levelName = String.format("merchant.level.%d", 1 + levelnum);
			this.levelNames[levelnum] = I18n.func_135052_a(levelName);
		}

		this.buttons = new ArrayList<>(7);

		// The background blit uses this value as its width in pixels.
		this.field_146999_f = 276;
	}

	/**
	 * Draw the first buy slot item. render with discount price if present
	 */
	private void drawFirstItem(final ItemStack discountItem, final ItemStack normalItem, final int x, final int y) {
		//割引価格があるときは割引価格を描画
		this.field_230707_j_.func_180450_b(discountItem, x, y);

		//定価と割引価格が同じ場合は取引回数を描画
		if(normalItem.func_190916_E() == discountItem.func_190916_E()) {
			// Equal counts mean no discount, so only the normal count overlay is drawn.
			this.field_230707_j_.func_175030_a(this.field_230712_o_, discountItem, x, y);
			//定価と割引価格が異なる場合
		} else {
			int count = normalItem.func_190916_E();
			//定価の商品個数を描画（個数が1の場合も数量表示を描画）
			this.field_230707_j_.func_180453_a(this.field_230712_o_, normalItem, x, y, count == 1 ? "1" : null);
			//割引価格についても同様
			count = discountItem.func_190916_E();
			// The discounted count goes 14 pixels right of the normal count, over the same single
			// item image drawn above.
			this.field_230707_j_.func_180453_a(this.field_230712_o_, discountItem, x + 14, y, count == 1 ? "1" : null);
			//赤い変更点を描画
			this.manager.func_110577_a(TRADER_SCREEN);
			final int offset = this.func_230927_p_();
			//張り付けアイテムの描画より大きめのｚ値しなければ、アイテムに描画が上書きされる。
			this.func_230926_e_(offset + 300);
			// Red 9x2 mark taken from texture (0, 176), placed under the normal count.
			this.func_238464_a_(this.stack, x + 7, y + 12, offset + 300, 0.0F, 176.0F, 9, 2, 256, 512);
			// Restore the blit offset so later blits use their usual depth.
			this.func_230926_e_(offset);
		}
	}

	/**
	 * Draw the not available mark
	 */
	private void drawNotAvailable(final MerchantOffer offer, final int x, final int y) {
		RenderSystem.enableBlend();

		this.manager.func_110577_a(TRADER_SCREEN);
		final int offset = this.func_230927_p_();
		//取引不能アイコンの描画
		final boolean notAvailable = offer.func_222217_o();
		//取引不能の場合はテクスチャのX位置を変更
		final float srcX = notAvailable ? 25.0F : 15.0F;
		// The icon sits 60 pixels right of x; render passes the GUI left edge, which places it
		// between the buy items and the sell item.
		this.func_238464_a_(this.stack, x + 5 + 35 + 20, y + 3, offset, srcX, 171.0F, 10, 9, 256, 512);
	}

	//スクロールバーの描画
	private void drawScrollbar(final MerchantOffers offers) {
		// overflow counts offers beyond six, so the largest topIndex, size - 7, equals overflow -
		// 1.
		final int overflow = offers.size() - 6;
		int barY = 0;
		final int offset = this.func_230927_p_();
		// With seven or fewer offers overflow is at most 1 and the thumb stays at the top.
		if(overflow > 1) {
			// With 10 offers: overflow 4, spare = 139 - (27 + 417 / 4) = 8, step = 1 + 2 + 34 =
			// 37, so topIndex 0, 1, 2 put the thumb at 0, 37, 74, and the last position 3 snaps to
			// 113, the track bottom.
			final int spare = 139 - (27 + (overflow - 1) * 139 / overflow);
			final int step = 1 + spare / overflow + 139 / overflow;
			final int stepY = Math.min(113, this.topIndex * step);
			if(this.topIndex == overflow - 1) {
				barY = 113;
			} else {
				barY = stepY;
			}
		}

		this.func_238464_a_(this.stack, this.field_147003_i + 94, this.field_147009_r + 18 + barY, offset, 0.0F, 199.0F, 6, 27, 256, 512);
	}

	/**
	 * Turns the pressed row into an offer index through topIndex; pressing the offer that is
	 * already selected clears the selection to -1. The local tile entity is updated and the same
	 * index is sent to the server.
	 */
	private void handleTradeButton(final Button button) {
		if(!(button instanceof TradeButton)) return;
		int newIndex = ((TradeButton) button).buttonIndex + this.topIndex;
		if(this.selectedIndex == newIndex) {
			newIndex = -1;
		}
		this.selectedIndex = newIndex;
		this.trader.setTradeIndex(this.selectedIndex);

		final TradeIndexMessage msg = new TradeIndexMessage(this.trader, this.selectedIndex);
		PacketTool.CHANNEL.sendToServer(msg);
	}

	/**
	 * Draws the panel background from the 256x512 texture at the GUI origin, at full GUI size,
	 * with blending off.
	 */
	@Override
	protected void func_230450_a_(final MatrixStack stack, final float partialTicks, final int mouseX, final int mouseY) {
		this.stack = stack;
		//背景の描画
		RenderSystem.disableBlend();

		this.manager.func_110577_a(TRADER_SCREEN);
		final int blitOffset = this.func_230927_p_();
		this.func_238464_a_(this.stack, this.field_147003_i, this.field_147009_r, blitOffset, 0.0F, 0.0F, this.field_146999_f, this.field_147000_g, 256, 512);
	}

	/**
	 * Each centred label uses 107 + (102 - width) / 2 in integers, which centres it over the
	 * 102-pixel column that also holds the XP bar.
	 */
	@Override
	protected void func_230451_b_(final MatrixStack stack, final int mouseX, final int mouseY) {
		this.stack = stack;
		//GUI上の文字列の描画
		int width;
		//"取引"等
		width = this.field_230712_o_.func_78256_a(this.traderTitle);
		this.field_230712_o_.func_238421_b_(this.stack, this.traderTitle, 107.0F + (102 - width) / 2, 6.0F, 0);
		//"注文商品選択"等
		width = this.field_230712_o_.func_78256_a(this.traderSelect);
		this.field_230712_o_.func_238421_b_(this.stack, this.traderSelect, 4.0F + (97 - width) / 2, 6.0F, 0);
		//"村人用持ち物"
		this.field_230712_o_.func_238421_b_(this.stack, this.traderInventory, 215.0F, 6.0F, 0);
		//商人のタイトル
		width = this.field_230712_o_.func_78256_a(this.profession);
		this.field_230712_o_.func_238421_b_(this.stack, this.profession, 107.0F + (102 - width) / 2, 47.0F, 0);
		//商人のレベル表示
		if(this.trader.isRegularVillager) {
			// levelRankTick cycles through 0..99, so the level name shows for 50 game ticks and
			// the experience text for the next 50.
			if(this.levelRankTick < 50) {
				int levelnum = this.trader.getVillagerLevelFromExp();
				// Clamping to 1..5 keeps the levelNames index in range.
				if(levelnum < 1) {
					levelnum = 1;
				} else if(levelnum > 5) {
					levelnum = 5;
				}
				width = this.field_230712_o_.func_78256_a(this.levelNames[levelnum - 1]);
				this.field_230712_o_.func_238421_b_(this.stack, this.levelNames[levelnum - 1], 107.0F + (102 - width) / 2, 57.0F, 0);
			} else {
				//次レベルまでの経験値が変わっているときだけ変更
				final int currentExp = this.trader.villagerExp;
				final int currentLevel = this.trader.getVillagerLevelFromExp();
				// At level five or above the max-level text is used and the exp cache is left
				// alone.
				if(currentLevel >= 5) {
					this.cachedNextLevel = this.maxLevel;
				} else {
					// The formatted text is rebuilt only when villagerExp differs from the value
					// at the last rebuild.
					if(currentExp != this.cachedExpValue) {
						this.cachedExpValue = currentExp;
						final int leftToNext = this.trader.getVillagerLeftToNextLevel();
						this.cachedNextLevel = I18n.func_135052_a("container.cubicvillager.nextlv", leftToNext);
					}
				}
				width = this.field_230712_o_.func_78256_a(this.cachedNextLevel);
				this.field_230712_o_.func_238421_b_(this.stack, this.cachedNextLevel, 107.0F + (102 - width) / 2, 57.0F, 0);
			}
		} else {
			//遍歴商人の場合は最大レベル表示
			width = this.field_230712_o_.func_78256_a(this.maxLevel);
			this.field_230712_o_.func_238421_b_(this.stack, this.maxLevel, 107.0F + (102 - width) / 2, 57.0F, 0);
		}
		//ワールドのティックが進んだときだけレベル表示用カウンターを進める
		assert this.field_230706_i_ != null && this.field_230706_i_.field_71441_e != null;
		final long currentTick = this.field_230706_i_.field_71441_e.func_82737_E();
		// Advances at most once per distinct game time, however many frames are drawn, and wraps
		// to 0 at 100.
		if(currentTick > this.lastRenderedTick) {
			++this.levelRankTick;
			if(this.levelRankTick >= 100) {
				this.levelRankTick = 0;
			}
			this.lastRenderedTick = currentTick;
		}
		//プレイヤーの持ち物ラベル
		this.field_230712_o_.func_238421_b_(this.stack, this.playerInventory, 107.0F, 73.0F, 0);
	}

	@Override
	protected void func_231160_c_() {
		super.func_231160_c_();
		assert this.field_230706_i_ != null;
		this.manager = this.field_230706_i_.func_110434_K();

		int y = this.field_147009_r + 18;

		this.buttons.clear();
		this.selectedIndex = this.trader.getTradeIndex(); // 選択商品を更新

		for(int index = 0; index < 7; ++index) {
			//注文ボタンの作成、追加
			final TradeButton button = new TradeButton(this.field_147003_i + 5, y, index, this::handleTradeButton);
			this.buttons.add(button);
			y += 20;
		}

		for(final TradeButton button : this.buttons) {
			this.func_230480_a_(button);
		}
	}

	/**
	 * For scrollbar
	 */
	@Override
	public boolean func_231044_a_(final double mouseX, final double mouseY, final int mouseButton) {
		this.inDrag = false;
		final MerchantOffers offers = this.trader.villagerOffers;
		final int offerCount = offers.size();
		if(offerCount > 7) {
			//スクロールバーがクリックされたか判定
			final double hitboxLeft = this.field_147003_i + 94;
			final double hitboxRight = hitboxLeft + 6;
			final double hitboxTop = this.field_147009_r + 18;
			final double hitboxBottom = hitboxTop + 140;

			if(mouseX > hitboxLeft && mouseX < hitboxRight && mouseY > hitboxTop && mouseY <= hitboxBottom) this.inDrag = true;
		}
		return super.func_231044_a_(mouseX, mouseY, mouseButton);
	}

	/**
	 * For scrollbar
	 */
	@Override
	public boolean func_231045_a_(final double mouseX, final double mouseY, final int activeButton, double dragX, double dragY) {
		if(!this.inDrag) return super.func_231045_a_(mouseX, mouseY, activeButton, dragX, dragY);
		final MerchantOffers offers = this.trader.villagerOffers;
		final int offerCount = offers.size();
		final int hitboxTop = this.field_147009_r + 18;
		final int hitboxBottom = hitboxTop + 139;
		// Maps the mouse to 0..1 along the 112 pixels the thumb centre can travel (139 minus the
		// 27-pixel thumb, shifted by half the thumb). It then scales to 0..offerCount - 7 and adds
		// 0.5 to round. With 10 offers and the mouse 69.5 below the track top: (69.5 - 13.5) / 112
		// = 0.5, then 0.5 * 3 + 0.5 = 2, so topIndex becomes 2.
		float hitboxYRatio = ((float) mouseY - hitboxTop - 13.5F) / (hitboxBottom - hitboxTop - 27.0F);
		hitboxYRatio = hitboxYRatio * (offerCount - 7) + 0.5F;
		this.topIndex = MathHelper.func_76125_a((int) hitboxYRatio, 0, offerCount - 7);
		return true;
	}

	@Override
	public boolean func_231043_a_(final double mouseX, final double mouseY, final double scrollDelta) {
		final int size = this.trader.villagerOffers.size();
		if(size > 7) {
			final int overflow = size - 7;
			this.topIndex = (int) (this.topIndex - scrollDelta);
			this.topIndex = MathHelper.func_76125_a(this.topIndex, 0, overflow);
		}
		return true;
	}

	@Override
	public void func_230430_a_(final MatrixStack stack, final int mouseX, final int mouseY, final float partialTick) {
		this.stack = stack;
		//この段階でdrawGuiContainerBackgroundLayerが実行される。
		this.func_230446_a_(this.stack);
		super.func_230430_a_(this.stack, mouseX, mouseY, partialTick);
		//経験値バーの描画
		this.manager.func_110577_a(TRADER_SCREEN);
		final int blitOffset = this.func_230927_p_();
		int xpBarPosX = this.field_147003_i + 107;
		int xpBarPosY = this.field_147009_r + 66;
		this.func_238464_a_(this.stack, xpBarPosX, xpBarPosY, blitOffset, 0.0F, 186.0F, 102, 5, 256, 512);
		int xp, level;
		if(this.trader != null && this.trader.isRegularVillager) {
			xp = this.trader.villagerExp;
			level = this.trader.getVillagerLevelFromExp();
		} else {
			// Traders that are not regular villagers count as level 1 with no experience, which
			// still draws a 4-pixel translucent segment up to 10.
			xp = 0;
			level = 1;
		}
		if(xp > 250) {
			xp = 250;
		}
		int nextAt;
		// Experience at which the next level begins; level 5 and above get 0, so no next-level
		// segment is drawn.
		switch(level) {
			case 1:
				nextAt = 10;
				break;
			case 2:
				nextAt = 70;
				break;
			case 3:
				nextAt = 150;
				break;
			case 4:
				nextAt = 250;
				break;
			default:
				nextAt = 0;
				break;
		}

		// Scale is 100 pixels for 250 experience: xp 35 gives 14 pixels, and at level 2 nextAt 70
		// gives 28, so a 14-pixel translucent segment follows the filled part.
		final int width = (int) (100.0F * xp / 250.0F);
		final int nextWidth;
		if(nextAt > 0) {
			nextWidth = (int) (100.0F * nextAt / 250.0F);
		} else {
			nextWidth = 0;
		}
		//経験値ゲージの描画
		xpBarPosX++;
		xpBarPosY++;
		this.func_238464_a_(this.stack, xpBarPosX, xpBarPosY, blitOffset, 1.0F, 192.0F, width, 3, 256, 512);
		if(nextWidth > 0) {
			//次レベルまでの範囲を半透明で描画
			RenderSystem.enableBlend();
			this.func_238464_a_(this.stack, xpBarPosX + width, xpBarPosY, blitOffset, width + 103.0F, 192.0F, nextWidth - width, 3, 256, 512);
			RenderSystem.disableBlend();
		}

		if(this.trader != null) {
			final MerchantOffers offers = this.trader.villagerOffers;
			this.drawScrollbar(offers);

			final int offerCount = offers.size();
			int drawindex = 0;
			int drawY = this.field_147009_r + 17;

			for(final MerchantOffer merchantoffer : offers) {
				// With more than seven offers only offers topIndex to topIndex + 6 are drawn;
				// drawY advances only for drawn rows, so the first visible offer lands in row 0.
				if(offerCount <= 7 || drawindex >= this.topIndex && drawindex < 7 + this.topIndex) {
					final ItemStack buyItemA = merchantoffer.func_222218_a();
					final ItemStack discountedBuyItemA = merchantoffer.func_222205_b();
					final ItemStack buyItemB = merchantoffer.func_222202_c();
					final ItemStack sellItem = merchantoffer.func_222200_d();
					this.field_230707_j_.field_77023_b = 100.0F; //どこにdrawしようが最前面に描画されるｚ値
					int drawX = this.field_147003_i + 10;
					final int drawItemY = drawY + 2;
					// Items go at x + 10, x + 40 for an optional second buy item, and x + 73 for
					// the sell item; TradeButton's tooltip zones follow these offsets.
					this.drawFirstItem(discountedBuyItemA, buyItemA, drawX, drawItemY);

					if(!buyItemB.func_190926_b()) {
						drawX += 30;
						this.field_230707_j_.func_180450_b(buyItemB, drawX, drawItemY);
						this.field_230707_j_.func_175030_a(this.field_230712_o_, buyItemB, drawX, drawItemY);
					}

					this.drawNotAvailable(merchantoffer, this.field_147003_i, drawItemY);
					drawX = this.field_147003_i + 73;
					this.field_230707_j_.func_180450_b(sellItem, drawX, drawItemY);
					this.field_230707_j_.func_175030_a(this.field_230712_o_, sellItem, drawX, drawItemY);
					this.field_230707_j_.field_77023_b = 0.0F; //元に戻す。
					drawY += 20;
				}
				++drawindex;

			}

			for(final TradeButton button : this.buttons) {
				if(button.func_230449_g_()) {
					button.func_230443_a_(this.stack, mouseX, mouseY);
				}
				// Rows past the last offer hide their buttons; the superclass has already drawn
				// buttons this frame, so the flag shows from the next frame.
				button.field_230694_p_ = button.buttonIndex < offerCount;
			}
		}

		//マウスカーソル上の描画
		this.func_230459_a_(this.stack, mouseX, mouseY);
	}

	@OnlyIn(Dist.CLIENT)
	protected class TradeButton extends Button {
		final int buttonIndex;

		public TradeButton(final int posX, final int posY, final int index, final Button.IPressable onPress) {
			super(posX, posY, 89, 20, StringTextComponent.field_240750_d_, onPress);
			this.buttonIndex = index;
			this.field_230694_p_ = false;
		}

		//選択中の取引は常にホバー状態として扱う
		@Override
		public boolean func_230449_g_() {
			// selectedIndex - topIndex is the selected offer's row on screen; a selection of -1 or
			// one scrolled out of view matches no row, since buttonIndex is 0..6.
			if(TraderScreen.this.selectedIndex - TraderScreen.this.topIndex == this.buttonIndex) {
				return true;
			} else {
				return super.func_230449_g_();
			}
		}

		/**
		 * Chooses the tooltip by horizontal zone within the row: under 20 pixels from its left
		 * gives the discounted first buy item, 30 to 50 gives the second buy item if present, past
		 * 65 gives the sell item, and the gaps show nothing. The size check skips rows past the
		 * last offer.
		 */
		public void func_230443_a_(final MatrixStack stack, final int mouseX, final int mouseY) {
			if(TraderScreen.this.trader == null) return;
			final MerchantOffers offers = TraderScreen.this.trader.villagerOffers;
			final int indexOnScreen = this.buttonIndex + TraderScreen.this.topIndex;
			if(this.field_230692_n_ && offers.size() > indexOnScreen) {

				final MerchantOffer offer = offers.get(indexOnScreen);

				if(mouseX < this.field_230690_l_ + 20) {
					final ItemStack discountedBuyItemA = offer.func_222205_b();
					TraderScreen.this.func_230457_a_(stack, discountedBuyItemA, mouseX, mouseY);
				} else if(mouseX < this.field_230690_l_ + 50 && mouseX > this.field_230690_l_ + 30) {
					final ItemStack buyItemB = offer.func_222202_c();
					if(!buyItemB.func_190926_b()) {
						TraderScreen.this.func_230457_a_(stack, buyItemB, mouseX, mouseY);
					}
				} else if(mouseX > this.field_230690_l_ + 65) {
					final ItemStack sellItem = offer.func_222200_d();
					TraderScreen.this.func_230457_a_(stack, sellItem, mouseX, mouseY);
				}
			}
		}
	}
}
