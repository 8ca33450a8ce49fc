/*
 * Container for a trader block entity, used on both server and client. It adds the trader's eleven
 * slots first and the player's thirty-six after them. Container indices 0-10 therefore belong to
 * the trader, 11-37 to the main inventory and 38-46 to the hotbar. On the client Forge builds it
 * through factory, which finds the trader at the block position read from the open packet. Whether
 * it stays open is left to the trader's own usability check.
 */
package a1lic.cubicvillager.inventory.container;

import a1lic.cubicvillager.tileentity.TraderTileEntity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.extensions.IForgeContainerType;

/**
 * Container of the Cubic Villager: the trader's 11 slots and the player's 36.
 *
 */
public final class TraderContainer extends Container {
	private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", "cubic_villager");
	/**
	 * IForgeContainerType.create makes the client call factory with the extra buffer the server
	 * sent when it opened the screen.
	 */
	public static final ContainerType<TraderContainer> ENTRY = IForgeContainerType.create(TraderContainer::factory);

	static {
		// The registry name is set during class initialisation, before ENTRY can be registered.
		// RESLOC is declared above this block, so it already holds its value here.
		TraderContainer.ENTRY.setRegistryName(TraderContainer.RESLOC);
	}

	public final TraderTileEntity trader;

	/**
	 * Client side factory: the trader at the position the server wrote.
	 */
	public static TraderContainer factory(final int windowId, final PlayerInventory inv, final PacketBuffer data) {
		// The buffer must start with the block position the server wrote. The block entity found
		// there is cast to TraderTileEntity, so any other type throws ClassCastException.
		final TraderTileEntity trader = (TraderTileEntity) inv.field_70458_d.field_70170_p.func_175625_s(data.func_179259_c());
		return new TraderContainer(windowId, inv, trader);
	}

	public TraderContainer(final int windowId, final PlayerInventory inv, final TraderTileEntity trader) {
		super(TraderContainer.ENTRY, windowId);
		this.trader = trader;
		//代金 (0, 1) と商品 (2)
		this.func_75146_a(new Slot(trader, 0, 110, 27));
		this.func_75146_a(new Slot(trader, 1, 136, 27));
		// The goods slot refuses every item put into it, so players can only take from it.
		this.func_75146_a(new Slot(trader, 2, 188, 27) {
			@Override
			public boolean func_75214_a(final ItemStack stack) {
				return false;
			}
		});
		//村人用持ち物 (3 - 10)
		for(int index = 0; index < 8; ++index) {
			// Three columns 18 pixels apart, filled in rows of 3, 3 and 2. For example, index 5
			// gives x = 216 + 2*18 = 252 and y = 18 + 1*18 = 36.
			this.func_75146_a(new Slot(trader, 3 + index, 216 + index % 3 * 18, 18 + index / 3 * 18));
		}
		//プレイヤーの持ち物
		for(int row = 0; row < 3; ++row) {
			for(int column = 0; column < 9; ++column) {
				// Player inventory indices 9-35 cover the three main rows. Row 2, column 8 is
				// index 35, at x = 108 + 8*18 = 252 and y = 84 + 2*18 = 120.
				this.func_75146_a(new Slot(inv, column + row * 9 + 9, 108 + column * 18, 84 + row * 18));
			}
		}
		for(int column = 0; column < 9; ++column) {
			// Hotbar indices 0-8 sit on one row at y 142. They are added after the main rows, so
			// they take container slots 38-46.
			this.func_75146_a(new Slot(inv, column, 108 + column * 18, 142));
		}
	}

	@Override
	public boolean func_75145_c(final PlayerEntity player) {
		// Delegates to the trader inventory; when it returns false, Minecraft closes the screen
		// for that player.
		return this.trader.func_70300_a(player);
	}
}
