// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.villager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;

public final class VillagerType {
    private static final Map<RegistryKey<Biome>, VillagerType> BY_BIOME = new HashMap<>();
    public static final VillagerType DESERT = register("desert", Biomes.DESERT);
    /**
     * The game has seven types (with jungle, savanna and swamp) over many biomes; here there are
     * four, one biome each, so most biomes give plains.
     */
    public static final VillagerType field_221175_c = register("plains", Biomes.PLAINS);
    public static final VillagerType SNOW = register("snow", Biomes.SNOWY_TUNDRA);
    public static final VillagerType TAIGA = register("taiga", Biomes.TAIGA);
    private final String name;

    private VillagerType(String name) { this.name = name; }

    private static VillagerType register(String name, RegistryKey<Biome> biome) {
        VillagerType type = Registry.field_218369_K.register(new ResourceLocation(name), new VillagerType(name));
        BY_BIOME.put(biome, type);
        return type;
    }

    public static VillagerType func_242371_a(Optional<RegistryKey<Biome>> biome) { return biome.map(BY_BIOME::get).orElse(field_221175_c); }

    @Override public String toString() { return name; }
}
