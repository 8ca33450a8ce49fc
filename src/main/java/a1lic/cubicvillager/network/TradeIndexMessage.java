/*
 * Asks the server to set the trade index of the trader tile entity at a block position and then
 * have that entity notify clients; the lookup uses the sending player's world.
 */
package a1lic.cubicvillager.network;

import a1lic.cubicvillager.tileentity.TraderTileEntity;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * Trade index change packet.
 *
 */
public final class TradeIndexMessage {
	private BlockPos pos;
	private int index;
	
	public TradeIndexMessage() {
		super();
	}
	public TradeIndexMessage(TraderTileEntity trader, int index) {
		super();
		this.pos = trader.func_174877_v();
		this.index = index;
	}
	public TradeIndexMessage(PacketBuffer buf) {
		super();
		this.pos = buf.func_179259_c();
		// The index travels as 16 bits, so only values from -32768 to 32767 round-trip; 40000, for
		// example, arrives as -25536.
		this.index = buf.readShort();
	}
	
	public void encode(PacketBuffer buf) {
		buf.func_179255_a(this.pos);
		buf.writeShort(this.index);
	}
	public void handle(Supplier<NetworkEvent.Context> sup) {
		NetworkEvent.Context ctx = sup.get();
		ServerPlayerEntity sender = ctx.getSender();
		assert sender != null;
		ctx.enqueueWork(() -> {
			ServerWorld world = (ServerWorld) sender.field_70170_p;
			TileEntity te = world.func_175625_s(this.pos);
			// Nothing happens when the position holds no trader tile entity, including when it
			// holds no tile entity at all.
			if(!(te instanceof TraderTileEntity)) return;
			((TraderTileEntity) te).setTradeIndex(this.index);
			((TraderTileEntity) te).notifyUpdateToClient(false);
		});
		
		ctx.setPacketHandled(true);
	}
}
