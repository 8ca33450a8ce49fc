// Stand-in for Minecraft 1.16.5.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.util.UUID;

import net.minecraft.util.math.BlockPos;

public class PacketBuffer extends UnpooledHeapByteBuf {
    public PacketBuffer() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

    public PacketBuffer func_179252_a(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID func_179253_g() { return new UUID(readLong(), readLong()); }

    public PacketBuffer func_179255_a(BlockPos pos) {
        // The game packs a position into one long; here it is three ints.
        writeInt(pos.func_177958_n());
        writeInt(pos.func_177956_o());
        writeInt(pos.func_177952_p());
        return this;
    }

    public BlockPos func_179259_c() { return new BlockPos(readInt(), readInt(), readInt()); }
}
