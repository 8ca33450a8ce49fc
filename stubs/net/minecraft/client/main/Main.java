// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.main;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** Starts the game stand-in with the mod class given: loads it, then runs an overworld with a player for a few ticks. */
public class Main {
    public static void main(String[] args) throws ClassNotFoundException {
        // Reads only args[0], as a class name, unlike Minecraft's entry point, which parses
        // launcher options and starts the client.
        Class<?> modClass = Class.forName(args[0]);
        ModLoader.load(modClass);
        String modId = modClass.getAnnotation(Mod.class).value();
        print("block", ForgeRegistries.BLOCKS, modId);
        print("item", ForgeRegistries.ITEMS, modId);
        print("tile entity type", ForgeRegistries.TILE_ENTITIES, modId);
        print("container type", ForgeRegistries.CONTAINERS, modId);
        ServerWorld world = new ServerWorld(World.OVERWORLD, Biomes.PLAINS);
        new ServerPlayerEntity(world);
        for (int i = 0; i < 20; i++) world.tick();
        System.out.println("Ran " + world.func_82737_E() + " ticks of " + world.func_234923_W_().func_240901_a_() + " with " + world.func_217369_A().size() + " player");
    }

    private static void print(String kind, ForgeRegistry<? extends ForgeRegistryEntry<?>> registry, String modId) {
        for (ForgeRegistryEntry<?> entry : registry.getValues()) {
            ResourceLocation name = entry.getRegistryName();
            if (name.func_110624_b().equals(modId)) System.out.println("Registered " + kind + " " + name);
        }
    }
}
