/*
 * Single-stack wand that turns any AbstractVillagerEntity it is used on, server side, into a Cubic
 * Villager block item. It copies the villager into a new TraderTileEntity and writes that entity's
 * data into the tag of a fresh block stack. It then drops the stack where the villager stands and
 * removes the villager.
 */
package a1lic.cubicvillager.item;

import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.merchant.villager.AbstractVillagerEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;

/**
 * Villager wand: turns a villager or a wandering trader into a Cubic Villager item.
 *
 */
public final class VillagerWand extends Item {
	private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", "villager_wand");
	private static final Item.Properties PROPERTY = new Item.Properties().func_200916_a(RegistryHandler.CREATIVE_TAB).func_200917_a(1);

	public VillagerWand() {
		super(VillagerWand.PROPERTY);
		this.setRegistryName(VillagerWand.RESLOC);
	}

	@Override
	public ActionResultType func_111207_a(final ItemStack stack, final PlayerEntity player, final LivingEntity target, final Hand hand) {
		// Client worlds and other entities get PASS, so the capture runs once, on the server, and
		// other interactions can still handle the target.
		if(!(target instanceof AbstractVillagerEntity) || !(target.field_70170_p instanceof ServerWorld)) return ActionResultType.PASS;
		final TraderTileEntity trader = new TraderTileEntity((AbstractVillagerEntity) target);
		final ItemStack drop = new ItemStack(RegistryHandler.blockTrader);
		// The stack's tag is created if absent, so the written data travels with the dropped item.
		trader.writeMetadatas(drop.func_196082_o(), true);
		target.func_199701_a_(drop);
		// Removal comes after the drop, which lands at the villager's position. The wand stack
		// itself is neither used up nor damaged.
		target.func_70106_y();
		return ActionResultType.SUCCESS;
	}
}
