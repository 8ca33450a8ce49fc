// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The client's twin of a server player. */
public class ClientPlayerEntity extends PlayerEntity {
    public final ServerPlayerEntity server;

    public ClientPlayerEntity(ClientWorld world, ServerPlayerEntity server) {
        super(world);
        this.server = server;
    }
}
