// Stand-in for Forge 36.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/** Messages are encoded behind their index, decoded and handled at once on the other side. */
public class SimpleChannel {
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(type, codec);
    }

    /** To a player's client; only this machine's client is there to receive it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // A message aimed at any other player's client is dropped silently here, whereas Forge
        // sends it over that player's connection.
        if (target.player.client == Minecraft.func_71410_x().field_71439_g) deliver(message, null);
    }

    /**
     * The message is delivered within this process, with the local player's server entity as
     * sender, whereas Forge writes the packet to the server connection.
     */
    public <M> void sendToServer(M message) { deliver(message, Minecraft.func_71410_x().field_71439_g.server); }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayerEntity sender) {
        PacketBuffer buffer = new PacketBuffer();
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        buffer.writeByte(codec.index);
        codec.encoder.accept(message, buffer);
        Codec<Object> receiver = (Codec<Object>) byIndex.get((int) buffer.readByte());
        Object received = receiver.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        receiver.handler.accept(received, () -> context);
    }

    private static final class Codec<M> {
        final int index;
        final BiConsumer<M, PacketBuffer> encoder;
        final Function<PacketBuffer, M> decoder;
        final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        Codec(int index, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.index = index;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }
    }
}
