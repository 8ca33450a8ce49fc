// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.world;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class ClientWorld extends World {
    private final Int2ObjectMap<Entity> field_217429_b = new Int2ObjectOpenHashMap<>();

    public ClientWorld(RegistryKey<World> dimension, RegistryKey<Biome> biome) { super(dimension, biome, true); }

    @Override public boolean func_217376_c(Entity entity) {
        field_217429_b.put(entity.func_145782_y(), entity);
        return super.func_217376_c(entity);
    }
}
