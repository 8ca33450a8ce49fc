/*
 * Carries a villager UUID, a block position and an add/remove flag, and on receipt updates a
 * client-side map from villager UUID to meeting point, logging each change. The PacketBuffer
 * constructor reads the three fields back in the same order that encode writes them. handle
 * applies the change as queued work.
 */
package a1lic.cubicvillager.network;

import a1lic.cubicvillager.client.GlobalClientVar;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Meeting point modification packet.
 *
 */
public final class MeetingPointMessage {
	private static final Logger LOG = LogManager.getLogger();
	
	/**
	 * Origin position used when no position is given, so encode always has one to write; the
	 * removal branch never reads it.
	 */
	private static final BlockPos DUMMY = new BlockPos(0, 0, 0);
	private UUID villager;
	private BlockPos position;
	/**
	 * {@code true} if removing meeting point from client list.
	 */
	private boolean remove;
	
	public MeetingPointMessage() {
		super();
	}
	public MeetingPointMessage(UUID villager, BlockPos pos, boolean remove) {
		super();
		this.villager = villager;
		this.position = (pos == null) ? MeetingPointMessage.DUMMY : pos;
		this.remove = remove;
	}
	public MeetingPointMessage(PacketBuffer buf) {
		super();
		this.villager = buf.func_179253_g();
		this.position = buf.func_179259_c();
		this.remove = buf.readBoolean();
	}
	
	public void encode(PacketBuffer buf) {
		buf.func_179252_a(this.villager);
		buf.func_179255_a(this.position);
		buf.writeBoolean(this.remove);
	}
	public void handle(Supplier<NetworkEvent.Context> sup) {
		NetworkEvent.Context ctx = sup.get();
		ctx.enqueueWork(() -> {
			Minecraft mc = Minecraft.func_71410_x();
		
			// One inner map per key taken from the Minecraft instance, created empty on the first
			// message, and shared by later messages for the same key.
			final Map<UUID, BlockPos> meetingPointMap = GlobalClientVar.meetingPointMap.computeIfAbsent(mc.field_71441_e, theWorld -> new HashMap<>());
			StringBuilder sb = new StringBuilder(128);
			if(this.remove) {
				// Removal returns the old position for the log, or null when the villager had
				// none, which is logged as DEL:NOT EXISTED.
				BlockPos removePos = meetingPointMap.remove(this.villager);
				if(removePos == null) {
					sb.append("DEL:NOT EXISTED");
				} else {
					sb.append("DEL:X=");
					sb.append(removePos.func_177958_n());
					sb.append(",Y=");
					sb.append(removePos.func_177956_o());
					sb.append(",Z=");
					sb.append(removePos.func_177952_p());
				}
			} else {
				// Adding for a UUID already present replaces its previous position.
				meetingPointMap.put(this.villager, this.position);
				sb.append("ADD:X=");
				sb.append(this.position.func_177958_n());
				sb.append(",Y=");
				sb.append(this.position.func_177956_o());
				sb.append(",Z=");
				sb.append(this.position.func_177952_p());
			}
		
			sb.append(",UUID=");
			sb.append(this.villager.toString());
			MeetingPointMessage.LOG.info(sb.toString());
		});
		
		// Marked handled at once, while the queued work runs later.
		ctx.setPacketHandled(true);
	}
}
