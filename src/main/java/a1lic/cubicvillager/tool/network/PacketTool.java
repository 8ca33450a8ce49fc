/*
 * Creates the mod's network channel and registers both message types on it when the class is first
 * initialized; load only forces that initialization and logs it.
 */
package a1lic.cubicvillager.tool.network;

import a1lic.cubicvillager.network.MeetingPointMessage;
import a1lic.cubicvillager.network.TradeIndexMessage;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Initializes packet communication.
 *
 */
public final class PacketTool {
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", "simpch");
	private static final String VER = "1";
	
	/**
	 * Client and server each accept only a peer reporting exactly this version string, so changing
	 * VER makes peers on the old value incompatible.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(PacketTool.RESLOC, () -> PacketTool.VER, version -> PacketTool.VER.equals(version), version -> PacketTool.VER.equals(version));
	
	static {
		// Discriminators 0 and 1 identify the messages on the wire, so both sides must register
		// the same ids for the same classes.
		PacketTool.CHANNEL.registerMessage(0, TradeIndexMessage.class, TradeIndexMessage::encode, TradeIndexMessage::new, TradeIndexMessage::handle);
		PacketTool.CHANNEL.registerMessage(1, MeetingPointMessage.class, MeetingPointMessage::encode, MeetingPointMessage::new, MeetingPointMessage::handle);
	}
	
	public static void load() {
		PacketTool.LOGGER.info("Initialized");
	}
}
