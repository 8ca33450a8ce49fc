// Stand-in for Forge 36.
package net.minecraftforge.fml.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;

public class NetworkHooks {
    private static int windowId;

    /** Opens the container on the server, then its twin and screen on the client, which read the position from the extra data. */
    public static void openGui(ServerPlayerEntity player, INamedContainerProvider provider, BlockPos pos) {
        // Shared across players; Forge counts per player.
        windowId = windowId % 100 + 1;
        Container container = provider.createMenu(windowId, player.field_71071_by, player);
        player.field_71070_bA = container;
        PacketBuffer extraData = new PacketBuffer();
        extraData.func_179255_a(pos);
        ClientPlayerEntity client = player.client;
        // Forge does this by packet.
        client.field_71070_bA = container.getType().create(windowId, client.field_71071_by, extraData);
        Minecraft.func_71410_x().displayGuiScreen(ScreenManager.create(client.field_71070_bA, client.field_71071_by, provider.func_145748_c_()));
    }
}
