// Stand-in for Minecraft 1.16.5.
package net.minecraft.network.play;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;

/** The server's end of a player's connection: packets reach the player's client at once. */
public class ServerPlayNetHandler {
    private final ServerPlayerEntity player;
    private final NetworkManager netManager = new NetworkManager();

    public ServerPlayNetHandler(ServerPlayerEntity player) { this.player = player; }

    public void func_147359_a(IPacket<?> packet) {
        // Every other packet is dropped here, and this one reaches the client twin at once rather
        // than over a network.
        if (!(packet instanceof SUpdateTileEntityPacket)) return;
        SUpdateTileEntityPacket update = (SUpdateTileEntityPacket) packet;
        TileEntity te = player.client.field_70170_p.func_175625_s(update.getPos());
        if (te != null) te.onDataPacket(netManager, new SUpdateTileEntityPacket(update.getPos(), update.func_148853_f(), update.func_148857_g().copy()));
    }
}
