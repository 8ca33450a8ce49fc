// Stand-in for Minecraft 1.16.5.
package net.minecraft.world.biome;

import net.minecraft.util.RegistryKey;

public abstract class Biomes {
    public static final RegistryKey<Biome> PLAINS = RegistryKey.of("plains");
    public static final RegistryKey<Biome> DESERT = RegistryKey.of("desert");
    public static final RegistryKey<Biome> SNOWY_TUNDRA = RegistryKey.of("snowy_tundra");
    public static final RegistryKey<Biome> TAIGA = RegistryKey.of("taiga");
}
