// Stand-in for Minecraft 1.16.5.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.LogicalSide;

/** The server's world, with its copy on the client that block changes reach. */
public class ServerWorld extends World {
    public final ClientWorld client;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public ServerWorld(RegistryKey<World> dimension, RegistryKey<Biome> biome) {
        super(dimension, biome, false);
        this.client = new ClientWorld(dimension, biome);
    }

    public List<ServerPlayerEntity> func_217369_A() { return players; }

    public Entity func_217461_a(UUID id) {
        for (Entity entity : entities) if (entity.func_110124_au().equals(id)) return entity;
        return null;
    }

    @Override public void setBlockState(BlockPos pos, BlockState state) {
        super.setBlockState(pos, state);
        // Block changes reach the client world at once here; in the game they go by packet.
        client.setBlockState(pos, state);
    }

    /** One game tick. */
    public void tick() {
        client.setGameTime(++gameTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        tickTileEntities();
        // Only living entities that are alive advance their tick count and post a living update;
        // the game ticks every entity.
        for (Entity entity : new ArrayList<>(entities)) {
            if (!(entity instanceof LivingEntity) || !entity.func_70089_S()) continue;
            entity.field_70173_aa++;
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent((LivingEntity) entity));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
        client.tickTileEntities();
    }
}
