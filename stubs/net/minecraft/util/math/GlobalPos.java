// Stand-in for Minecraft 1.16.5.
package net.minecraft.util.math;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

/**
 * No equals here, unlike the game: positions compare by identity.
 */
public final class GlobalPos {
    private final RegistryKey<World> dimension;
    private final BlockPos pos;

    private GlobalPos(RegistryKey<World> dimension, BlockPos pos) {
        this.dimension = dimension;
        this.pos = pos;
    }

    public static GlobalPos of(RegistryKey<World> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }

    public BlockPos func_218180_b() { return pos; }
}
