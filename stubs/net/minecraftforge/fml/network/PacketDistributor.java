// Stand-in for Forge 36.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>();

    /**
     * Target only holds the player; Forge's target sends packets itself.
     */
    public PacketDistributor.PacketTarget with(Supplier<T> input) { return new PacketDistributor.PacketTarget((ServerPlayerEntity) input.get()); }

    public static class PacketTarget {
        public final ServerPlayerEntity player;

        PacketTarget(ServerPlayerEntity player) { this.player = player; }
    }
}
